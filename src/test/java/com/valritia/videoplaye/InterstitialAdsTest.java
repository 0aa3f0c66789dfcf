/*
 * Robolectric tests that drive the interstitial flows through real screens and direct static
 * calls, with the ad networks giving no fill. splash rebuilds the static state a splash screen
 * leaves, open builds a screen through its lifecycle and idles the main looper, and
 * checkCrossPromotion checks the shown dialog's texts, market intent and close. Because the flows
 * keep state in static fields, every test calls splash before opening a screen, and firstStart
 * also clears interstitial and back-ad fields by reflection. Expected titles follow which listing
 * index each flow picks, as traced in the tests' comments.
 */
package com.valritia.videoplaye;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.valritia.videoplaye.Activity.MoreAppsActivity;
import com.valritia.videoplaye.Activity.StartActivity;
import com.valritia.videoplaye.AdsFlowWise.AllIntertitial;
import com.valritia.videoplaye.AdsFlowWise.AllKeyList;
import com.valritia.videoplaye.AdsFlowWise.AlterNative_Ads;
import com.valritia.videoplaye.AdsFlowWise.Beta_Priority;
import com.valritia.videoplaye.AdsFlowWise.FB_Priority;
import com.valritia.videoplaye.AdsFlowWise.FirstAm;
import com.valritia.videoplaye.AdsFlowWise.FlowWiseAds;
import com.valritia.videoplaye.AdsFlowWise.Const;
import com.valritia.videoplaye.AdsWithAdmobOnly.AllAdsKeyPlace;
import com.valritia.videoplaye.AdsWithAdmobOnly.AllInterstitialAdPriority0;
import com.valritia.videoplaye.MoreApps.ExitActivity;
import com.valritia.videoplaye.MoreApps.SkipActivity;
import com.valritia.videoplaye.SDK.AppPrefs;
import com.valritia.videoplaye.SDK.CrossPlatformDatum;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.function.Consumer;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The interstitial flows (by priority, AdMob-only and alternate) as the screens call them, with ad networks that never fill.
 */
@RunWith(RobolectricTestRunner.class)
public class InterstitialAdsTest {

    /**
     * Only name, package and short description are asserted anywhere; the two URLs just fill the
     * remaining fields.
     */
    static CrossPlatformDatum app(String name, String pkg, String text) {
        CrossPlatformDatum d = new CrossPlatformDatum();
        d.setAppName(name);
        d.setPackageName(pkg);
        d.setShortDiscription(text);
        d.setLogo("http://sdk.example/logo1.png");
        d.setPromoBanner("http://sdk.example/banner.png");
        return d;
    }

    /** What the splash leaves behind: the listing's apps (one hotlink first, so cnt = 1), keys and flags. */
    static void splash(String flag, String pri) {
        AllIntertitial.videoAds = new ArrayList<>();
        // A fresh mutable list with index 0 Photo Editor and index 1 Music Player; every expected
        // title in these tests depends on this order.
        Const.crossPlatformData = new ArrayList<>(Arrays.asList(
                app("Photo Editor", "com.example.photoeditor", "Edit your photos"),
                app("Music Player", "com.example.musicplayer", "Play your music")));
        // Both counters start at 1; the FB-priority test traces rcnt choosing entry 0 at 1 and
        // entry 1 at 0.
        Const.cnt = 1;
        Const.rcnt = 1;
        AllAdsKeyPlace.NativeAddLoaded = 0;
        AllKeyList.NativeAddLoaded1 = 0;
        AllAdsKeyPlace.BG_AppID = "000000000000000";
        // No flow counts an ad as loaded at the start, so the assertFalse checks after preload
        // show the chains answered without one.
        FirstAm.FB_Flag_Load = Beta_Priority.FB_Flag_Load = FB_Priority.FB_Flag_Load = FlowWiseAds.FB_Flag_Load = false;
        // Request and loaded flags are cleared too, so a following load call starts from the
        // not-requested state.
        AllInterstitialAdPriority0.FBCreateLoadedFlag = AllInterstitialAdPriority0.FBCreateRequestFlag = false;
        AlterNative_Ads.LoadedFlag = AlterNative_Ads.RequestFlag = false;
        AppPrefs prefs = new AppPrefs(RuntimeEnvironment.getApplication());
        // Stored through AppPrefs, so a later splash call in the same test overwrites both values.
        prefs.setF_ads(flag);
        prefs.setPri(pri);
    }

    /** The splash's AllIntertitial.loadAds, run down to the end of every no-fill chain. */
    static void preload() {
        // The screen only supplies a context here; the idle afterwards lets each no-fill callback
        // run before the caller asserts.
        AllIntertitial.loadAds(open(StartActivity.class));
        shadowOf(getMainLooper()).idle();
    }

    static <T extends Activity> T open(Class<T> screen) {
        // setup drives the screen through creation to resume; the idle then runs whatever those
        // steps posted.
        T activity = Robolectric.buildActivity(screen).setup().get();
        shadowOf(getMainLooper()).idle();
        return activity;
    }

    static String text(Dialog dialog, int id) {
        // Casts the found view to TextView; a missing id fails with a null pointer.
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    /** The shown cross-promotion dialog: its title, text, call-to-action (market link) and close. */
    static void checkCrossPromotion(Activity screen, String title, String text, String pkg) {
        // The latest dialog of the whole test, which is why tests call ShadowDialog.reset between
        // screens.
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Fails with a null pointer if no dialog has been shown.
        assertTrue(dialog.isShowing());
        assertEquals(title, text(dialog, R.id.native_ad_title));
        assertEquals(text, text(dialog, R.id.native_ad_social_context));
        dialog.findViewById(R.id.native_ad_call_to_action).performClick();
        Intent market = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, market.getAction());
        assertEquals("market://details?id=" + pkg, market.getDataString());
        // The close button has to dismiss the dialog; whether the screen finishes is checked by
        // the callers.
        dialog.findViewById(R.id.ImgClose).performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void otherPriorityShowsCrossPromotion() {
        splash("on", "Native");
        SkipActivity skip = open(SkipActivity.class);              // showAds
        checkCrossPromotion(skip, "Music Player", "Play your music", "com.example.musicplayer");
        // Closing the showAds dialog leaves the screen open, unlike the showAds1 close below.
        assertFalse(skip.isFinishing());

        ExitActivity exit = open(ExitActivity.class);              // diffAds
        checkCrossPromotion(exit, "Music Player", "Play your music", "com.example.musicplayer");

        // showAds1: one listed app is always index 0; closing also finishes the screen
        Const.crossPlatformData = new ArrayList<>(Const.crossPlatformData.subList(0, 1));
        AllIntertitial.showAds1(exit);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Photo Editor confirms index 0 was shown, not the Music Player entry seen just before.
        assertEquals("Photo Editor", text(dialog, R.id.native_ad_title));
        dialog.findViewById(R.id.ImgClose).performClick();
        assertTrue(exit.isFinishing());
    }

    @Test
    public void admobPriorityRunsDownToCrossPromotionOrClose() {
        splash("on", "AM");
        // preload runs loadAds on its own StartActivity and idles, so both chains have answered
        // before any screen shows.
        preload();
        // False for both after the idle; the shows below then end in cross-promotion.
        assertFalse(FirstAm.FB_Flag_Load || Beta_Priority.FB_Flag_Load);   // both chains answered: no ad
        SkipActivity skip = open(SkipActivity.class);              // showAds: FirstAm
        checkCrossPromotion(skip, "Music Player", "Play your music", "com.example.musicplayer");

        // Without the reset the exit check could read the dialog left by the skip screen.
        ShadowDialog.reset();
        ExitActivity exit = open(ExitActivity.class);              // diffAds: Beta_Priority
        checkCrossPromotion(exit, "Music Player", "Play your music", "com.example.musicplayer");

        ShadowDialog.reset();
        // No idle between load and show, so the reload has not answered when showAds1 runs.
        AllIntertitial.loadAds(exit);                              // as a screen calls it
        AllIntertitial.showAds1(exit);                             // FirstAm.AD_Oncreate1: nothing ready, finish
        assertNull(ShadowDialog.getLatestDialog());
        assertTrue(exit.isFinishing());
    }

    @Test
    public void facebookPriorityRunsDownToCrossPromotionOrClose() {
        splash("on", "FB");
        preload();
        assertFalse(FB_Priority.FB_Flag_Load);                     // its chain answered: no ad
        SkipActivity skip = open(SkipActivity.class);              // showAds: FlowWiseAds, rcnt 1 -> entry 0
        checkCrossPromotion(skip, "Photo Editor", "Edit your photos", "com.example.photoeditor");

        ShadowDialog.reset();
        ExitActivity exit = open(ExitActivity.class);              // diffAds: FB_Priority, rcnt 0 -> entry 1
        checkCrossPromotion(exit, "Music Player", "Play your music", "com.example.musicplayer");

        ShadowDialog.reset();
        Const.crossPlatformData = new ArrayList<>();
        MoreAppsActivity more = open(MoreAppsActivity.class);      // nothing to promote: no dialog
        // getLatestDialog stays null here because of the reset above.
        assertNull(ShadowDialog.getLatestDialog());
        AllIntertitial.showAds1(more);                             // FlowWiseAds.AD_Oncreate1: finish
        assertTrue(more.isFinishing());
    }

    @Test
    public void admobOnlyFlowLoadsShowsAndChangesScreens() {
        // Ads flag off with AM priority; this test then calls the AdMob-only flow's methods
        // directly.
        splash("off", "AM");
        StartActivity start = open(StartActivity.class);
        AllAdsKeyPlace.LoadInterstitialAds(start);
        shadowOf(getMainLooper()).idle();
        AllAdsKeyPlace.ShowInterstitialAdsOnCreate(start);        // nothing filled: no ad
        // backAds is called on the same unfinished screen and likewise shows nothing.
        AllIntertitial.backAds(start);
        assertNull(ShadowDialog.getLatestDialog());

        // The third argument is a string flag: "false" starts MoreAppsActivity and leaves start
        // open, "true" below starts ExitActivity and finishes start.
        AllAdsKeyPlace.ShowInterstitialAds1(start, MoreAppsActivity.class, "false");
        assertEquals(MoreAppsActivity.class.getName(),
                shadowOf(start).getNextStartedActivity().getComponent().getClassName());
        assertFalse(start.isFinishing());
        AllAdsKeyPlace.ShowInterstitialAds1(start, ExitActivity.class, "true");
        assertEquals(ExitActivity.class.getName(),
                shadowOf(start).getNextStartedActivity().getComponent().getClassName());
        assertTrue(start.isFinishing());

        SkipActivity skip = open(SkipActivity.class);
        // The alternate back press with nothing filled only finishes the screen.
        AllAdsKeyPlace.BackPressWithAlternate(skip);
        assertTrue(skip.isFinishing());
    }

    @Test
    public void alternateFlowRunsDownToCrossPromotionOrClose() {
        splash("on", "AM");
        StartActivity start = open(StartActivity.class);
        // The idle lets this request answer with no fill before the show.
        AlterNative_Ads.LoadInterstitialAd(start, "false");
        shadowOf(getMainLooper()).idle();
        AlterNative_Ads.ShowAdsOnCreate(start);
        checkCrossPromotion(start, "Music Player", "Play your music", "com.example.musicplayer");

        Const.crossPlatformData = new ArrayList<>();
        // A one-element array so the lambda can record the callback.
        boolean[] closed = {false};
        AlterNative_Ads.ShowInterstitialAd(start, "false", () -> closed[0] = true);
        // Checked with no idle in between, so the callback ran inside ShowInterstitialAd.
        assertTrue(closed[0]);

        shadowOf(getMainLooper()).idle();
        AlterNative_Ads.BackPressWithAlternate(start);
        // Asserted right after the call, so the finish happens without any dialog to close.
        assertTrue(start.isFinishing());
    }

    // AdMob-only flow (AllInterstitialAdPriority0)

    @Test
    public void admobOnlyChangeWithAdsBeforeAnyLoadStillNavigates() {
        splash("off", "AM");                                       // no load issued yet
        StartActivity start = open(StartActivity.class);
        // Priority0 show with "true" before any load: the flow is expected to navigate and finish
        // anyway.
        AllAdsKeyPlace.ShowInterstitialAds1(start, MoreAppsActivity.class, "true");
        assertEquals(MoreAppsActivity.class.getName(),
                shadowOf(start).getNextStartedActivity().getComponent().getClassName());
        assertTrue(start.isFinishing());
    }

    // Ad flows part 1 (AllIntertitial, AlterNative_Ads, Beta_Priority, FB_Priority)

    @Test
    public void flows1OtherPriorityWithNoListedAppsShowsNothing() {
        splash("on", "Native");
        // The empty listing leaves both screens nothing to show.
        Const.crossPlatformData = new ArrayList<>();
        open(SkipActivity.class);                                  // showAds
        ExitActivity exit = open(ExitActivity.class);              // diffAds
        assertNull(ShadowDialog.getLatestDialog());
        AllIntertitial.showAds1(exit);                             // nothing to close: finish at once
        assertTrue(exit.isFinishing());
    }

    @Test
    public void flows1CrossPromotionCloseCallsBackAndReloads() {
        splash("on", "AM");
        StartActivity start = open(StartActivity.class);
        // One slot per flow: Beta_Priority, FB_Priority, AlterNative_Ads.
        boolean[] closed = new boolean[3];
        Beta_Priority.load_Interstitial_Ads(start, "false");
        shadowOf(getMainLooper()).idle();                          // the first cycle ends with no ad
        // A second load after the first cycle, then the show, all without an idle.
        Beta_Priority.load_Interstitial_Ads(start, "false");
        Beta_Priority.Show_Interstitial_Ads(start, "false", () -> closed[0] = true);
        // Throws if no dialog was shown, so reaching the assertion means the cross-promotion
        // appeared.
        ShadowDialog.getLatestDialog().findViewById(R.id.ImgClose).performClick();
        // The close both ran the callback and left FB_Flag_Load true.
        assertTrue(closed[0] && Beta_Priority.FB_Flag_Load);

        FB_Priority.load_Interstitial_Ads(start, "false");
        FB_Priority.Show_Interstitial_Ads(start, "false", () -> closed[1] = true);
        ShadowDialog.getLatestDialog().findViewById(R.id.ImgClose).performClick();
        assertTrue(closed[1] && FB_Priority.FB_Flag_Load);

        AlterNative_Ads.LoadInterstitialAd(start, "false");
        shadowOf(getMainLooper()).idle();
        AlterNative_Ads.ShowInterstitialAd(start, "false", () -> closed[2] = true);
        ShadowDialog.getLatestDialog().findViewById(R.id.ImgClose).performClick();
        // For the alternate flow the close leaves LoadedFlag true.
        assertTrue(closed[2] && AlterNative_Ads.LoadedFlag);
    }

    @Test
    public void flows1BackPressAfterAdNotReadyStillFinishesTheNextScreen() {
        splash("on", "AM");
        StartActivity start = open(StartActivity.class);
        Beta_Priority.load_Interstitial_Ads(start, "false");
        FB_Priority.load_Interstitial_Ads(start, "false");
        AlterNative_Ads.LoadInterstitialAd(start, "false");
        shadowOf(getMainLooper()).idle();                          // back-press ads answered: not ready
        for (int i = 0; i < 2; i++) {                              // the second back press is on a new screen
            // A fresh screen for each flow, since each back press is expected to finish its
            // screen.
            StartActivity beta = open(StartActivity.class), fb = open(StartActivity.class), alt = open(StartActivity.class);
            Beta_Priority.back_Ads_WithCounter(beta);
            FB_Priority.back_Ads_WithCounter(fb);
            AlterNative_Ads.BackPressWithAlternate(alt);
            assertTrue(beta.isFinishing() && fb.isFinishing() && alt.isFinishing());
        }
        shadowOf(getMainLooper()).idle();                          // the reloads answer before the next test
    }

    // FlowWiseAds and FirstAm: shows before the first request answers, cross-promotion close, back presses

    /** The ad state of a fresh process, before its first load: no interstitial made yet, no back ad requested. */
    static void firstStart() throws Exception {
        // The same four fields in each of the three classes; a missing one throws
        // NoSuchFieldException and fails the test.
        for (Class<?> flow : Arrays.asList(FlowWiseAds.class, FirstAm.class, Beta_Priority.class)) {
            for (String name : Arrays.asList("AM_Interstitial_AD", "FB_Interstitial_AD", "Back_Load_Flag", "Back_Request_Flag")) {
                Field field = flow.getDeclaredField(name);
                // setAccessible lets the reflective set reach fields that are not public.
                field.setAccessible(true);
                // Boolean fields become false and any other type null; static fields take null as
                // the target object.
                field.set(null, field.getType() == boolean.class ? Boolean.FALSE : null);
            }
        }
    }

    @Test
    public void flowWiseAdsShowsBeforeFirstAnswerAndCrossPromotionCloseGoesOn() throws Exception {
        // firstStart runs before splash, so splash's flag resets are applied on top of the cleared
        // fields.
        firstStart();
        splash("on", "FB");
        SkipActivity skip = open(SkipActivity.class);              // loadAds, then showAds before the chain answers
        checkCrossPromotion(skip, "Photo Editor", "Edit your photos", "com.example.photoeditor");
        AllIntertitial.showAds1(skip);                             // the close reloaded: shown again, close finishes
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The second show picks Music Player, index 1, after the first showed index 0.
        assertEquals("Music Player", text(dialog, R.id.native_ad_title));
        dialog.findViewById(R.id.ImgClose).performClick();
        assertTrue(skip.isFinishing());

        // Lets the reload started by the close answer before the state is reset again.
        shadowOf(getMainLooper()).idle();
        firstStart();                                              // showAds1 before the first answer, nothing to promote
        splash("on", "FB");
        Const.crossPlatformData = new ArrayList<>();
        // Built without the open helper, so no idle runs before loadAds and showAds1.
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        AllIntertitial.loadAds(start);
        AllIntertitial.showAds1(start);
        assertTrue(start.isFinishing());
        // Runs the pending load so nothing from this test stays queued on the looper.
        shadowOf(getMainLooper()).idle();
    }

    @Test
    public void amFlowsShowBeforeFirstAnswerAndCrossPromotionCloseReloads() throws Exception {
        firstStart();
        splash("on", "AM");
        SkipActivity skip = open(SkipActivity.class);              // loadAds, then showAds before the chain answers
        checkCrossPromotion(skip, "Music Player", "Play your music", "com.example.musicplayer");
        AllIntertitial.showAds1(skip);                             // the close reloaded: nothing ready, finish
        assertTrue(skip.isFinishing());

        // Drains the looper before resetting state for the Beta_Priority half.
        shadowOf(getMainLooper()).idle();
        firstStart();
        splash("on", "AM");
        ExitActivity exit = open(ExitActivity.class);              // loadAds, then diffAds (Beta_Priority) before the answer
        checkCrossPromotion(exit, "Music Player", "Play your music", "com.example.musicplayer");
    }

    @Test
    public void backPressFinishesEveryScreenWhileBackAdIsNotReady() throws Exception {
        firstStart();
        splash("on", "FB");
        SkipActivity skip = open(SkipActivity.class);
        FirstAm.back_Ads_WithCounter(skip);                        // before any FirstAm load
        assertTrue(skip.isFinishing());
        for (String pri : Arrays.asList("FB", "AM")) {
            // FB priority goes with FlowWiseAds' back press and AM with FirstAm's, matching the
            // priority splash sets on the next line.
            Consumer<Activity> back = pri.equals("FB") ? FlowWiseAds::back_Ads_WithCounter : FirstAm::back_Ads_WithCounter;
            splash("on", pri);
            SkipActivity below = open(SkipActivity.class);         // loadAds: back ad requested, not filled
            // A second screen above the first, so the loop can check a back press on each in turn.
            MoreAppsActivity above = open(MoreAppsActivity.class);
            back.accept(above);
            assertTrue(above.isFinishing());
            // Idles between the two back presses so the first press's posted work runs.
            shadowOf(getMainLooper()).idle();
            back.accept(below);                                    // back again, on the screen below
            assertTrue(below.isFinishing());
        }
    }
}
