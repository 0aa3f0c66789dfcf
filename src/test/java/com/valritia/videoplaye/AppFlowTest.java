/*
 * Robolectric tests that serve the listings in stubs/adserver/data from an AdServer and run the
 * splash against it. Each later screen is then opened with the splash's intent, and its buttons
 * and back key are followed through the shadow's started-activity queue. Static state in Comman,
 * Const, AllKeyList, AllAdsKeyPlace, CommonArray and AllIntertitial is cleared before each test,
 * and the proxy properties one test changes are restored after it. Waits go through Host.settle
 * and settleUntil, and the main looper is advanced by hand to cross the splash timer.
 */
package com.valritia.videoplaye;

import android.app.Activity;
import android.content.Intent;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.valritia.videoplaye.Activity.MainActivity;
import com.valritia.videoplaye.Activity.MoreAppsActivity;
import com.valritia.videoplaye.Activity.StartActivity;
import com.valritia.videoplaye.AdsFlowWise.AllIntertitial;
import com.valritia.videoplaye.AdsFlowWise.AllKeyList;
import com.valritia.videoplaye.AdsFlowWise.Const;
import com.valritia.videoplaye.AdsWithAdmobOnly.AllAdsKeyPlace;
import com.valritia.videoplaye.MoreApps.AppDetail;
import com.valritia.videoplaye.MoreApps.Comman;
import com.valritia.videoplaye.MoreApps.ExitActivity;
import com.valritia.videoplaye.MoreApps.ExitActivity1;
import com.valritia.videoplaye.MoreApps.SkipActivity;
import com.valritia.videoplaye.MoreApps.SkipActivity1;
import com.valritia.videoplaye.MoreApps.SplashActivity;
import com.valritia.videoplaye.SDK.AppPrefs;
import com.valritia.videoplaye.SDK.CommonArray;
import com.valritia.videoplaye.SDK.MoreAppService;
import com.valritia.videoplaye.SDK.CrossPlatformDatum;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.io.File;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.Permission;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.function.BooleanSupplier;

import adserver.AdServer;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** The splash, skip, start, more-apps and exit screens, and MoreAppService. */
@RunWith(RobolectricTestRunner.class)
public class AppFlowTest {

    /**
     * The six app names in listing order; grid() demands exactly these, in this order, on every
     * grid screen.
     */
    private static final List<String> LISTED = Arrays.asList("Photo Editor", "Music Player", "File Manager",
            "Weather Now", "Notes Keeper", "Flash Light");

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private AdServer server;
    /**
     * The values from before the test, so stop() can restore whatever the server-down test
     * overrides.
     */
    private String proxyHost, proxyPort;

    @Before
    public void reset() {
        proxyHost = System.getProperty("http.proxyHost");
        proxyPort = System.getProperty("http.proxyPort");
        Comman.appDetailList.clear();
        Comman.cross.clear();
        Comman.hotlink.clear();
        Comman.acwise.clear();
        Comman.main.clear();
        Comman.click = "";
        Comman.flag = null;
        Const.crossPlatformData = new ArrayList<>();
        Const.cnt = 0;
        AllIntertitial.videoAds = null;
        AllKeyList.AM_INTERTITIAL = "";
        AllKeyList.AD_BANNER = "";
        AllKeyList.AM_OPENBETA = "";
        AllAdsKeyPlace.BG_Intertitial_KEY = "";
        AllAdsKeyPlace.BG_Native_KEY = "";
        CommonArray.Cross_platform_data = new ArrayList<>();
        CommonArray.allHotAppDataBens = new ArrayList<>();
        CommonArray.Accountwise_App = new ArrayList<>();
    }

    @After
    public void stop() {
        // JUnit makes a new instance for each test, so server is null unless this test started
        // one.
        if (server != null) {
            server.stop();
        }
        restore("http.proxyHost", proxyHost);
        restore("http.proxyPort", proxyPort);
    }

    // Splash: both fetches fill the app's state; SkipActivity opens after 6 s.
    @Test
    public void splashFillsStateFromListingAndOpensSkipAfterSixSeconds() throws Exception {
        // splash() has already checked the timing; this test checks where the splash led and what
        // it stored.
        Intent next = splash();
        assertEquals(SkipActivity.class.getName(), next.getComponent().getClassName());

        AppPrefs prefs = new AppPrefs(RuntimeEnvironment.getApplication());
        // Both prefs come from the listing; before a listing is stored they read "off".
        assertEquals("on", prefs.getF_ads());
        assertEquals("AM", prefs.getPri());
        assertEquals("000000000000000_100000000000003", AllAdsKeyPlace.BG_Intertitial_KEY);
        assertEquals("000000000000000_100000000000004", AllAdsKeyPlace.BG_Native_KEY);
        assertEquals("ca-app-pub-0000000000000000/1000000003", AllKeyList.AM_INTERTITIAL);
        assertEquals("ca-app-pub-0000000000000000/1000000002", AllKeyList.AD_BANNER);
        assertEquals("ca-app-pub-0000000000000000/1000000006", AllKeyList.AM_OPENBETA);
        assertEquals("http://sdk.example/", Const.curl);
        // videoAds is set to an empty list rather than left null, as reset() made it.
        assertTrue(AllIntertitial.videoAds.isEmpty());

        // Const.crossPlatformData: hotlinks first (Const.cnt of them), then the cross and accountwise apps.
        List<String> promo = new ArrayList<>();
        for (CrossPlatformDatum d : Const.crossPlatformData) {
            promo.add(d.getAppName());
        }
        assertEquals(Arrays.asList("File Manager", "Weather Now"), promo.subList(0, 2));
        assertEquals(2, Const.cnt);
        // Compared as sets, so only the hotlink part of the order is fixed.
        assertEquals(new HashSet<>(LISTED), new HashSet<>(promo));
        // Index 1 is the second hotlink, checked by package as well as by name.
        assertEquals("com.example.weathernow", Const.crossPlatformData.get(1).getPackageName());

        // appDetailList holds all six apps in LISTED order: the two cross apps, then the two
        // hotlinks, then the two accountwise apps.
        assertEquals(LISTED, names(Comman.appDetailList));
        assertEquals(Arrays.asList("Photo Editor", "Music Player"), names(Comman.cross));
        assertEquals(Arrays.asList("File Manager", "Weather Now"), names(Comman.hotlink));
        // The order of the accountwise apps is not asserted.
        assertEquals(new HashSet<>(Arrays.asList("Notes Keeper", "Flash Light")), new HashSet<>(names(Comman.acwise)));
        assertEquals("on", Comman.flag);
        // click holds the package of the first hotlink app.
        assertEquals("com.example.filemanager", Comman.click);
    }

    // Splash, unreachable server: StartActivity, once; onFailure's callhome (on the main thread) opens nothing more.
    @Test
    public void splashWithServerDownOpensStartActivity() throws Exception {
        int closed;
        // Binding port 0 gets a free port from the system; closing the socket at once leaves
        // nothing listening there, so connections to it are refused.
        try (ServerSocket s = new ServerSocket(0)) {
            closed = s.getLocalPort();
        }
        // Routes plain HTTP through that dead port by way of the standard proxy properties, so the
        // listing request fails.
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(closed));
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Lets the refused request and its failure callback run; the 6 s timer has not fired yet,
        // so nothing has opened.
        Host.settle(3000);
        assertNull(shadowOf(splash).getNextStartedActivity());
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertEquals(StartActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertNull(shadowOf(splash).getNextStartedActivity());
        assertTrue(splash.isFinishing());
        assertTrue(Comman.appDetailList.isEmpty());
        // No listing was stored, so the default "off" remains.
        assertEquals("off", new AppPrefs(splash).getF_ads());
    }

    // Splash, listing without All_hotlink: the ad keys and prefs are still stored.
    @Test
    public void splashWithoutHotlinksStoresAdSetup() throws Exception {
        // A copy of the served listing with All_hotlink removed, written under the same file name
        // into a temporary folder that is then served instead.
        JSONObject listing = new JSONObject(new String(Files.readAllBytes(
                Paths.get("stubs/adserver/data/com.valritia.videoplayer.json")), StandardCharsets.UTF_8));
        listing.remove("All_hotlink");
        Files.write(tmp.getRoot().toPath().resolve("com.valritia.videoplayer.json"),
                listing.toString().getBytes(StandardCharsets.UTF_8));
        // splash() still waits for Const.crossPlatformData, which the cross and accountwise arrays
        // fill even without hotlinks.
        splash(tmp.getRoot());

        assertEquals("on", new AppPrefs(RuntimeEnvironment.getApplication()).getF_ads());
        assertEquals("000000000000000_100000000000003", AllAdsKeyPlace.BG_Intertitial_KEY);
        assertEquals("ca-app-pub-0000000000000000/1000000003", AllKeyList.AM_INTERTITIAL);
    }

    // Skip screen: grid, install opens the store link, skip opens StartActivity, back opens ExitActivity.
    @Test
    public void skipScreen() throws Exception {
        SkipActivity skip = open(SkipActivity.class, splash());
        RecyclerView grid = grid(skip, R.id.moreappdata);
        // Row 3 is the fourth listed app; its install button must open that app's Google Play
        // details page.
        assertStoreLink(skip, grid, 3, R.id.install, "com.example.weathernow");

        // Skip leaves the skip screen in the back stack, while back finishes it.
        skip.findViewById(R.id.skip).performClick();
        assertOpened(skip, StartActivity.class);
        assertFalse(skip.isFinishing());

        skip.onBackPressed();
        assertOpened(skip, ExitActivity.class);
        assertTrue(skip.isFinishing());
    }

    // Start screen: start leads on through SkipActivity1, more apps opens MoreAppsActivity, back opens ExitActivity.
    @Test
    public void startScreen() throws Exception {
        StartActivity start = open(StartActivity.class, splash());
        // The service is the first thing this screen starts.
        assertEquals(MoreAppService.class.getName(),
                shadowOf(start).getNextStartedService().getComponent().getClassName());

        // Apps are listed after splash(), so start goes through SkipActivity1 rather than
        // MainActivity.
        start.findViewById(R.id.start).performClick();
        assertOpened(start, SkipActivity1.class);
        start.findViewById(R.id.moreapps).performClick();
        assertOpened(start, MoreAppsActivity.class);
        start.onBackPressed();
        assertOpened(start, ExitActivity.class);
    }

    // Second skip screen: "Start Application" label, grid, skip opens MainActivity, back opens SkipActivity.
    @Test
    public void secondSkipScreen() throws Exception {
        SkipActivity1 skip1 = open(SkipActivity1.class, splash());
        assertTrue(Host.texts(skip1).contains("Start Application"));
        RecyclerView grid = grid(skip1, R.id.moreappdata);
        // Row 5 is the sixth and last listed app.
        assertStoreLink(skip1, grid, 5, R.id.install, "com.example.flashlight");

        skip1.findViewById(R.id.skip).performClick();
        assertOpened(skip1, MainActivity.class);
        skip1.onBackPressed();
        // Back on the second skip screen returns to the first one and finishes this one.
        assertOpened(skip1, SkipActivity.class);
        assertTrue(skip1.isFinishing());
    }

    // More apps: grid of listed apps, download opens the store link.
    @Test
    public void moreAppsScreen() throws Exception {
        MoreAppsActivity more = open(MoreAppsActivity.class, splash());
        // Row 0, the first listed app, uses a download button rather than an install button.
        assertStoreLink(more, grid(more, R.id.list), 0, R.id.download, "com.example.photoeditor");
    }

    // Exit flow: yes opens ExitActivity1, no opens StartActivity, back opens ExitActivity1; ExitActivity1 closes the app.
    @Test
    public void exitFlow() throws Exception {
        ExitActivity exit = open(ExitActivity.class, splash());
        // Row 4 is the fifth listed app.
        assertStoreLink(exit, grid(exit, R.id.list), 4, R.id.download, "com.example.noteskeeper");
        exit.findViewById(R.id.yes).performClick();
        assertOpened(exit, ExitActivity1.class);
        exit.findViewById(R.id.no).performClick();
        assertOpened(exit, StartActivity.class);
        exit.onBackPressed();
        // Back behaves like yes.
        assertOpened(exit, ExitActivity1.class);

        // Opened with a bare intent, the way ExitActivity's yes starts it.
        ExitActivity1 last = open(ExitActivity1.class, new Intent(exit, ExitActivity1.class));
        // Called only for its checks on the grid.
        grid(last, R.id.list);
        last.findViewById(R.id.yes).performClick();
        assertTrue(last.isFinishing());
        ExitActivity1 back = open(ExitActivity1.class, new Intent(exit, ExitActivity1.class));
        back.onBackPressed();
        assertTrue(back.isFinishing());
        // finishAffinity leaves no new screen to start.
        assertNull(shadowOf(back).getNextStartedActivity());
    }

    // Skip, second skip and exit screens with no apps listed: back finishes the task, exit's yes closes the app, start goes to the library.
    @Test
    public void screensWithoutListedApps() throws Exception {
        // Built without splash(), so Comman.appDetailList is empty and no server runs.
        SkipActivity skip = Robolectric.buildActivity(SkipActivity.class).setup().get();
        skip.onBackPressed();
        assertTrue(skip.isFinishing());
        // With no apps, back finishes the screen without opening ExitActivity.
        assertNull(shadowOf(skip).getNextStartedActivity());
        SkipActivity1 skip1 = Robolectric.buildActivity(SkipActivity1.class).setup().get();
        skip1.onBackPressed();
        assertTrue(skip1.isFinishing());
        assertNull(shadowOf(skip1).getNextStartedActivity());

        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        start.findViewById(R.id.start).performClick();
        // With the list empty, start skips the second skip screen and opens the library.
        assertOpened(start, MainActivity.class);

        ExitActivity exit = Robolectric.buildActivity(ExitActivity.class).setup().get();
        SecurityManager before = System.getSecurityManager();
        // Allows every permission but turns System.exit into a SecurityException, so the exit call
        // ends up in the catch below instead of stopping the test JVM.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        try {
            exit.findViewById(R.id.yes).performClick();
            fail("the app did not exit");
        } catch (SecurityException e) {
            // The status passed to System.exit must be 0.
            assertEquals("exit 0", e.getMessage());
        } finally {
            // Restored in finally so that later tests run with the usual manager.
            System.setSecurityManager(before);
        }
        // Besides the exit call, the screen is finishing and nothing was started.
        assertTrue(exit.isFinishing());
        assertNull(shadowOf(exit).getNextStartedActivity());
    }

    // MoreAppService: the three lists in turn, then stopSelf; an entry lacking a key keeps those before it.
    @Test
    public void moreAppServiceFillsCommonArrayAndStops() throws Exception {
        // Serves the same listing folder that splash() uses.
        server = Host.adServer(new File("stubs/adserver/data"));
        // create() runs onCreate only; the service then works on its own until it calls stopSelf.
        ServiceController<MoreAppService> service = Robolectric.buildService(MoreAppService.class).create();
        settleUntil(() -> shadowOf(service.get()).isStoppedBySelf());

        // Gson serializes the private fields under their Java names, which is how these write-only
        // beans are read back.
        JsonArray cross = new Gson().toJsonTree(CommonArray.Cross_platform_data).getAsJsonArray();
        JsonArray hot = new Gson().toJsonTree(CommonArray.allHotAppDataBens).getAsJsonArray();
        JsonArray acc = new Gson().toJsonTree(CommonArray.Accountwise_App).getAsJsonArray();
        assertEquals(Arrays.asList("101", "102", "103"), field(cross, "aId"));
        // Downloads stay strings; the middle entry carries "0".
        assertEquals(Arrays.asList("10000", "0", "10000"), field(cross, "downloads"));
        assertEquals(Arrays.asList("com.example.filemanager", "com.example.weathernow"), field(hot, "packageName"));
        assertEquals(Arrays.asList("Notes Keeper", "Calculator"), field(acc, "appName"));
        // The second accountwise entry's icon must be a full image URL.
        assertEquals("http://sdk.example/logo1.png", acc.get(1).getAsJsonObject().get("icon").getAsString());
    }

    /** Runs the splash against the stand-in: nothing opens before 6 s; returns the screen it opens then. */
    private Intent splash() throws Exception {
        return splash(new File("stubs/adserver/data"));
    }

    private Intent splash(File listings) throws Exception {
        server = Host.adServer(listings);
        // setup() runs create, start and resume, which sets off the splash's requests.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Waits until both the app list and the promo data are filled.
        settleUntil(() -> !Comman.appDetailList.isEmpty() && !Const.crossPlatformData.isEmpty());
        // Advances the main looper's clock by 5.9 s; no screen may have opened yet.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(5900));
        assertNull(shadowOf(splash).getNextStartedActivity());
        // Another 0.2 s passes the 6 s mark, so the timed start must fire within the window from
        // 5.9 to 6.1 s.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(200));
        assertTrue(splash.isFinishing());
        // Returned for open(), whose copy keeps any extras the splash put in.
        return shadowOf(splash).getNextStartedActivity();
    }

    private static <T extends Activity> T open(Class<T> type, Intent intent) throws Exception {
        // Copies the splash's intent and retargets it to type, so its extras carry over to the
        // screen under test.
        T activity = Robolectric.buildActivity(type, new Intent(intent).setClass(
                RuntimeEnvironment.getApplication(), type)).setup().get();
        Host.settle(300);
        // The AdMob stand-in chain has run to its fallback without opening anything.
        assertNull(shadowOf(activity).getNextStartedActivity());
        return activity;
    }

    /** The screen's 3-column grid shows every listed app, in the listing's order. */
    private static RecyclerView grid(Activity activity, int id) {
        RecyclerView grid = activity.findViewById(id);
        // Each grid screen must use exactly three columns.
        assertEquals(3, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        List<String> shown = new ArrayList<>(Host.texts(activity));
        // retainAll keeps duplicates and order, so equality means each name appears exactly once,
        // in listing order.
        shown.retainAll(LISTED);
        assertEquals(LISTED, shown);
        return grid;
    }

    private static void assertStoreLink(Activity activity, RecyclerView grid, int row, int button, String pkg) {
        // The row must already be laid out, or findViewHolderForAdapterPosition returns null.
        grid.findViewHolderForAdapterPosition(row).itemView.findViewById(button).performClick();
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        // The data string must be the Google Play details link ending in pkg.
        assertEquals("https://play.google.com/store/apps/details?id=" + pkg, store.getDataString());
    }

    private static void assertOpened(Activity from, Class<?> screen) {
        // getNextStartedActivity removes the intent from the shadow's queue, so repeated calls
        // check the starts one by one, in order.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
    }

    private static List<String> names(List<AppDetail> apps) {
        List<String> out = new ArrayList<>();
        for (AppDetail a : apps) {
            out.add(a.getAppname());
        }
        return out;
    }

    private static List<String> field(JsonArray items, String name) {
        List<String> out = new ArrayList<>();
        // Throws if an item lacks the named field.
        items.forEach(e -> out.add(e.getAsJsonObject().get(name).getAsString()));
        return out;
    }

    private static void settleUntil(BooleanSupplier done) throws InterruptedException {
        // At most 100 rounds of Host.settle(100); the condition is checked before each round, so a
        // condition that is already true costs no wait.
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Host.settle(100);
        }
        // Fails the test if the condition is still false after the last round.
        assertTrue("no answer in time", done.getAsBoolean());
    }

    private static void restore(String key, String value) {
        // A property that was unset is cleared, since System.setProperty rejects a null value.
        if (value == null) {
            System.clearProperty(key);
        } else {
            System.setProperty(key, value);
        }
    }
}
