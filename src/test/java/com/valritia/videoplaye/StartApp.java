/*
 * Runs the app from SplashActivity under Robolectric and prints the text of each screen it
 * reaches, then the text of any dialog over it. Host first gets the listing folder and every
 * regular file of the videos folder. Each round lets the screen settle, dismisses the latest
 * showing dialog, idles the main looper 7 s and builds the activity that screen started, stopping
 * when it started none.
 */
package com.valritia.videoplaye;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;

import com.valritia.videoplaye.MoreApps.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.time.Duration;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app as its host does, from the launcher activity, and prints what each screen shows:
 * mvn test -Dtest=StartApp -Dvideos=FOLDER [-Dlistings=stubs/adserver/data-video]
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        Host.adServer(new File(System.getProperty("listings", "stubs/adserver/data")));
        Host.mediaStore();
        File[] videos = new File(System.getProperty("videos", ".")).listFiles();
        // listFiles gives null for a missing folder, so the app then starts with no videos; each
        // file is added with duration 0.
        for (File f : videos == null ? new File[0] : videos) {
            if (f.isFile()) {
                Host.addVideo(f, 0);
            }
        }
        Activity screen = Robolectric.buildActivity(SplashActivity.class).setup().get();
        while (screen != null) {
            Host.settle(3000);
            System.out.println("== " + screen.getClass().getSimpleName() + ": " + Host.texts(screen));
            Dialog dialog = ShadowDialog.getLatestDialog();
            if (dialog != null && dialog.isShowing()) {
                System.out.println("   over it: " + Host.texts(dialog.getWindow().getDecorView()));
                dialog.dismiss();
            }
            shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(7));
            Intent next = shadowOf(screen).getNextStartedActivity();
            // Building from the started intent passes its extras on to the next screen.
            screen = next == null ? null : (Activity) Robolectric.buildActivity(
                    Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        }
    }
}
