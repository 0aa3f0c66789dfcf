/*
 * Home screen that starts MoreAppService as soon as it is created, then routes by button. Start
 * goes to SkipActivity1 when Comman.appDetailList holds any app and straight to MainActivity when
 * it is empty, more apps opens MoreAppsActivity, and back opens ExitActivity.
 */
package com.valritia.videoplaye.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.valritia.videoplaye.MoreApps.Comman;
import com.valritia.videoplaye.MoreApps.ExitActivity;
import com.valritia.videoplaye.MoreApps.SkipActivity1;
import com.valritia.videoplaye.R;
import com.valritia.videoplaye.SDK.MoreAppService;

/**
 * Home screen between the skip screens and the video library.
 */
public class StartActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start);

        startService(new Intent(StartActivity.this, MoreAppService.class));

        findViewById(R.id.start).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The list is filled during the splash; with no apps listed, the second skip
                // screen is bypassed.
                if (Comman.appDetailList.size() > 0) {
                    startActivity(new Intent(StartActivity.this, SkipActivity1.class));
                } else {
                    startActivity(new Intent(StartActivity.this, MainActivity.class));
                }
            }
        });

        findViewById(R.id.moreapps).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(StartActivity.this, MoreAppsActivity.class));
            }
        });
    }

    @Override
    public void onBackPressed() {
        startActivity(new Intent(StartActivity.this, ExitActivity.class));
        // Finished here, so going back from ExitActivity does not return to this screen;
        // ExitActivity's no button starts a fresh StartActivity instead.
        finish();
    }
}
