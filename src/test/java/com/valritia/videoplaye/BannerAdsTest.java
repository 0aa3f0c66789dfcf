/*
 * Robolectric tests of MainActivity's ad slots: its ban and MainContainer views plus a
 * Large_Banner slot built on a detached FrameLayout. openLibrary sets up the splash state through
 * InterstitialAdsTest.splash, registers the MediaStore provider, starts the screen and idles the
 * looper. checkCard then asserts that a slot holds one cross-promotion card whose call-to-action
 * starts a market intent. The flag-off test expects every slot empty and no dialog; each priority
 * test expects the same card in each slot.
 */
package com.valritia.videoplaye;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.valritia.videoplaye.Activity.MainActivity;
import com.valritia.videoplaye.AdsFlowWise.AllBannerAds;
import com.valritia.videoplaye.AdsFlowWise.Const;
import com.valritia.videoplaye.MoreApps.SkipActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * The banner and native slots of the video library, with ad networks that never fill; and the
 * ads flag turning everything off.
 */
@RunWith(RobolectricTestRunner.class)
public class BannerAdsTest {

    /**
     * Set per test; checkCard reads started intents from this activity, so the Large_Banner slot
     * is also built on it.
     */
    private MainActivity main;
    private ViewGroup ban, square, large;

    /** Opens the video library (Small_Banner in both forms) and a Large_Banner slot on it. */
    private void openLibrary(String flag, String pri) {
        InterstitialAdsTest.splash(flag, pri);
        Host.mediaStore();
        main = InterstitialAdsTest.open(MainActivity.class);
        ban = main.findViewById(R.id.ban);
        square = main.findViewById(R.id.MainContainer);
        // Never attached to the window, so it is reached only through the reference kept here.
        large = new FrameLayout(main);
        AllBannerAds.Large_Banner(main, large, new ImageView(main));
        // Runs work posted to the main looper, so slot contents are final before any assertion.
        shadowOf(getMainLooper()).idle();
    }

    /**
     * A slot with no view of that id gives a null pointer here, so a missing card fails the test
     * at this point.
     */
    private static String text(ViewGroup slot, int id) {
        return ((TextView) slot.findViewById(id)).getText().toString();
    }

    /** The slot holds just the cross-promotion card; its call-to-action opens the market link. */
    private void checkCard(ViewGroup slot, String title, String pkg) {
        // Exactly one child, so a card stacked on earlier content would fail this.
        assertEquals(1, slot.getChildCount());
        assertEquals(title, text(slot, R.id.primary));
        slot.findViewById(R.id.cta).performClick();
        // Takes the intent off the shadow's queue, so each check sees only its own click; null
        // here means no activity was started.
        Intent market = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, market.getAction());
        assertEquals("market://details?id=" + pkg, market.getDataString());
    }

    @Test
    public void adsFlagOffShowsNothing() {
        openLibrary("off", "Native");                    // diffAds and the banner slots
        InterstitialAdsTest.open(SkipActivity.class);    // showAds
        // The two layout slots, the detached slot and any dialog are all checked, so the off flag
        // has to silence every path.
        assertEquals(0, ban.getChildCount());
        assertEquals(0, square.getChildCount());
        assertEquals(0, large.getChildCount());
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void otherPriorityFillsSlotsWithCrossPromotion() {
        openLibrary("on", "Native");
        // each card flips Const.cnt: onCreate's cust_small (1 -> 0), onResume's cust_banner (0 -> 1),
        // then cust_large (1 -> 0)
        checkCard(square, "Photo Editor", "com.example.photoeditor");
        assertEquals("Edit your photos", text(square, R.id.secondary));
        checkCard(ban, "Music Player", "com.example.musicplayer");
        checkCard(large, "Photo Editor", "com.example.photoeditor");
        // The large card carries the description in body, where the square card uses secondary.
        assertEquals("Edit your photos", text(large, R.id.body));
    }

    @Test
    public void admobPriorityRunsDownToCrossPromotion() {
        openLibrary("on", "AM");
        checkCard(square, "Photo Editor", "com.example.photoeditor");
        checkCard(ban, "Music Player", "com.example.musicplayer");
        checkCard(large, "Photo Editor", "com.example.photoeditor");
    }

    @Test
    public void facebookPriorityRunsDownToCrossPromotion() {
        openLibrary("on", "FB");
        checkCard(square, "Photo Editor", "com.example.photoeditor");
        checkCard(ban, "Music Player", "com.example.musicplayer");
        checkCard(large, "Photo Editor", "com.example.photoeditor");

        // CommonAds with nothing to promote keeps what the slot held
        Const.crossPlatformData = new ArrayList<>();
        // Called directly, outside any lifecycle step, with the listing now empty.
        AllBannerAds.Small_Banner(main, ban);
        shadowOf(getMainLooper()).idle();
        assertEquals("Music Player", text(ban, R.id.primary));
    }
}
