/*
 * Checks the video interstitial and the proxy video cache against a local AdServer. setUp merges
 * the base and video listing folders into a temporary folder, serves it through Host and resets
 * the static ad lists and the video-ad position; tearDown stops the server. The dialog tests
 * advance only the main looper clock and read the dialog's views. The cache test fetches real
 * bytes through the proxy URL and inspects the proxy's cache folder.
 */
package com.valritia.videoplaye;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;
import android.widget.VideoView;

import com.danikula.videocache.HttpProxyCacheServer;
import com.google.gson.Gson;
import com.valritia.videoplaye.Activity.MoreAppsActivity;
import com.valritia.videoplaye.AdsFlowWise.AllIntertitial;
import com.valritia.videoplaye.AdsFlowWise.VideoIntertitialAd;
import com.valritia.videoplaye.MoreApps.Comman;
import com.valritia.videoplaye.MoreApps.SkipActivity;
import com.valritia.videoplaye.MoreApps.SplashActivity;
import com.valritia.videoplaye.SDK.MainAd;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import adserver.AdServer;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** The video interstitial and the video cache, on the ad server's video listing. */
@RunWith(RobolectricTestRunner.class)
public class VideoAdTest {

    /**
     * Requests to sdk.example are answered by the AdServer, which maps this path to ad_video.mp4
     * of the served folder; the dialog's video path and the cache listener are keyed on this URL.
     */
    private static final String VIDEO = "http://sdk.example/ad_video.mp4";

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private AdServer server;
    private File served;

    /** Serves the files of stubs/adserver/data with the video listing of stubs/adserver/data-video over them. */
    @Before
    public void setUp() throws Exception {
        // Copying data first and data-video second with REPLACE_EXISTING lets the video listing
        // overwrite any same-named file of data; a temporary copy also lets a test add files to
        // serve.
        served = tmp.newFolder("data");
        for (String dir : new String[]{"stubs/adserver/data", "stubs/adserver/data-video"}) {
            for (File f : new File(dir).listFiles()) {
                Files.copy(f.toPath(), new File(served, f.getName()).toPath(), StandardCopyOption.REPLACE_EXISTING);
            }
        }
        server = Host.adServer(served);
        // These lists and the ad position are static, so clearing them keeps a listing or position
        // left by one test out of the next.
        Comman.appDetailList.clear();
        Comman.cross.clear();
        Comman.hotlink.clear();
        Comman.acwise.clear();
        AllIntertitial.videoAds = null;
        AllIntertitial.videoAdsPos = 0;
        AllIntertitial.closeFlag = false;
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static String text(Dialog d, int id) {
        return ((TextView) d.findViewById(id)).getText().toString();
    }

    private static int shown(Dialog d, int id) {
        return d.findViewById(id).getVisibility();
    }

    /**
     * Advances the main looper clock by ms, running each delayed message that falls due in that
     * time.
     */
    private static void idle(long ms) {
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** Video interstitial: the splash reads video_ads; the next screen's showAds plays the first (portrait) one. */
    @Test
    public void splashListingOpensVideoAdOnNextScreen() throws Exception {
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The settle and 6 s of looper time let the splash load the listing and start the next
        // screen.
        Host.settle(3000);
        idle(6000);
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(SkipActivity.class.getName(), next.getComponent().getClassName());
        Activity skip = Robolectric.buildActivity(SkipActivity.class, next).setup().get();

        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d instanceof VideoIntertitialAd);
        assertTrue(d.isShowing());
        assertEquals("Video Editor", text(d, R.id.txtAppName));
        assertEquals("4.5", text(d, R.id.txtRate));
        assertEquals("3,500+", text(d, R.id.txtUsers));
        assertEquals("12,000+", text(d, R.id.txtDownload));
        assertEquals("Cut and join your clips", text(d, R.id.txtDescription));
        VideoView video = d.findViewById(R.id.videoView);
        // The view plays the proxy URL of the ad's video, so playback goes through the video
        // cache.
        assertEquals(LangaugeChange.getProxy(skip).getProxyUrl(VIDEO), shadowOf(video).getVideoPath());

        // Portrait: the close control waits for the end of the countdown, skip time + 1 s.
        idle(5500);
        // Hidden at 5.5 s and shown by 6.1 s after the dialog opened, these checks bracket the end
        // of the countdown; the timer text hides at the same point.
        assertEquals(View.GONE, shown(d, R.id.ImgClose));
        idle(600);
        assertEquals(View.VISIBLE, shown(d, R.id.ImgClose));
        assertEquals(View.GONE, shown(d, R.id.tv_timer));

        // The shadow VideoView plays nothing, so the test fires the completion listener itself to
        // reach the after-video panel.
        shadowOf(video).getOnCompletionListener().onCompletion(null);
        assertEquals(View.VISIBLE, shown(d, R.id.rlAfter));

        // The download row opens the Play Store page of the ad's package with ACTION_VIEW.
        d.findViewById(R.id.llDownload).performClick();
        Intent open = shadowOf(skip).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=com.example.videoeditor", open.getDataString());

        d.findViewById(R.id.ImgClose).performClick();
        assertFalse(d.isShowing());
        // Closing moves the position from 0 to 1, so the next ad shown would be the second one of
        // the listing.
        assertEquals(1, AllIntertitial.videoAdsPos);
    }

    /** A landscape ad gets the landscape countdown; back closes it only once the close control is due. */
    @Test
    public void landscapeAdAndBackKey() throws Exception {
        // The listing is read straight from the served JSON with Gson, without the splash, and
        // position 1 selects the landscape ad that MoreAppsActivity shows on start.
        MainAd listing = new Gson().fromJson(new FileReader(new File(served, "com.valritia.videoplayer.json")), MainAd.class);
        AllIntertitial.videoAds = new ArrayList<>(listing.getVideoAds());
        AllIntertitial.videoAdsPos = 1;
        Robolectric.buildActivity(MoreAppsActivity.class).setup();

        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d instanceof VideoIntertitialAd);
        assertEquals("Puzzle Game", text(d, R.id.txtAppName));
        assertEquals("0", text(d, R.id.txtUsers));
        assertEquals("250,000+", text(d, R.id.txtDownload));
        idle(200);
        assertTrue(text(d, R.id.tv_timer).endsWith(" seconds remaining "));

        KeyEvent back = new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK);
        // Only ACTION_UP is sent, and before the close control is due the dialog stays up.
        d.dispatchKeyEvent(back);
        assertTrue(d.isShowing());

        // Landscape: at "00", the skip time itself, the close area widens and the control shows.
        idle(2600);
        // Hidden at 2.8 s and shown by 3.2 s, with the close area widened to the new_width
        // dimension.
        assertEquals(View.GONE, shown(d, R.id.ImgClose));
        idle(400);
        assertEquals(View.VISIBLE, shown(d, R.id.ImgClose));
        assertEquals(RuntimeEnvironment.getApplication().getResources().getDimensionPixelSize(R.dimen.new_width),
                d.findViewById(R.id.rlClose).getLayoutParams().width);

        d.dispatchKeyEvent(back);
        assertFalse(d.isShowing());
        // Back now dismisses the dialog, and the position goes from 1 back to 0 rather than on to
        // 2.
        assertEquals(0, AllIntertitial.videoAdsPos);
    }

    /**
     * Reads the whole body; a refused connection or an error answer surfaces as an IOException.
     */
    private static byte[] fetch(String url) throws Exception {
        try (InputStream in = new URL(url).openStream()) {
            return in.readAllBytes();
        }
    }

    /** Video cache: the proxy URL serves the video and caches it; the cache answers once the server is gone. */
    @Test
    public void proxyServesAndCachesVideo() throws Exception {
        HttpProxyCacheServer proxy = LangaugeChange.getProxy(RuntimeEnvironment.getApplication());
        // These are copy-on-write lists because the proxy calls the listener on its own threads
        // while the test reads them.
        List<Integer> heard = new CopyOnWriteArrayList<>();
        List<File> files = new CopyOnWriteArrayList<>();
        proxy.registerCacheListener((file, url, percents) -> {
            heard.add(percents);
            files.add(file);
        }, VIDEO);
        byte[] video = Files.readAllBytes(new File("stubs/adserver/data/ad_video.mp4").toPath());

        assertArrayEquals(video, fetch(proxy.getProxyUrl(VIDEO)));
        // One fetch leaves exactly one file in the proxy's video-cache folder, equal to the video,
        // and the last event reports 100 percent for that file.
        File dir = new File(RuntimeEnvironment.getApplication().getExternalCacheDir(), "video-cache");
        File[] cached = dir.listFiles();
        assertEquals(1, cached.length);
        assertArrayEquals(video, Files.readAllBytes(cached[0].toPath()));
        assertEquals(100, (int) heard.get(heard.size() - 1));
        assertEquals(cached[0], files.get(files.size() - 1));

        // A longer video is heard in steps while it downloads.
        Files.write(new File(served, "long.mp4").toPath(), new byte[64 * 1024]);
        heard.clear();
        proxy.registerCacheListener((file, url, percents) -> heard.add(percents), "http://sdk.example/long.mp4");
        fetch(proxy.getProxyUrl("http://sdk.example/long.mp4"));
        assertTrue(heard.size() > 2 && heard.get(0) < 100);
        assertEquals(100, (int) heard.get(heard.size() - 1));

        server.stop();
        // With the server stopped, the video can only come from the cache.
        assertArrayEquals(video, fetch(proxy.getProxyUrl(VIDEO)));
        // A video neither cached nor reachable gets no answer, and leaves nothing in the cache.
        try {
            fetch(proxy.getProxyUrl("http://sdk.example/logo1.png"));
            fail();
        } catch (IOException expected) {
        }
        // Two completed files remain, the first video and long.mp4; names ending in .download are
        // left out of the count.
        assertEquals(2, dir.listFiles((d, name) -> !name.endsWith(".download")).length);
    }
}
