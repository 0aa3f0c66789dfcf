/*
 * Skip screen: loads and shows an interstitial, rebuilds Comman.main the same way as the exit
 * screen, and shows Comman.appDetailList in a three-column grid through SkipAdapter. The skip
 * button opens StartActivity. Back opens ExitActivity and closes this screen while promoted apps
 * exist; otherwise it closes the task.
 */
package com.valritia.videoplaye.MoreApps;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valritia.videoplaye.Activity.StartActivity;
import com.valritia.videoplaye.AdsFlowWise.AllIntertitial;
import com.valritia.videoplaye.R;

import java.util.Collections;

public class SkipActivity extends AppCompatActivity {

    RecyclerView moreappdata;
    ImageView skip;

    SkipAdapter skipAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_skip);

        AllIntertitial.loadAds(SkipActivity.this);
        AllIntertitial.showAds(SkipActivity.this);

        // main is cleared before being refilled with cross, hotlink and the shuffled acwise, so
        // recreating the screen never duplicates entries.
        Comman.main.clear();
        Comman.main.addAll(Comman.cross);
        Comman.main.addAll(Comman.hotlink);
        Collections.shuffle(Comman.acwise);
        Comman.main.addAll(Comman.acwise);

        moreappdata=findViewById(R.id.moreappdata);
        skip=findViewById(R.id.skip);
        skip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                startActivity(new Intent(SkipActivity.this, StartActivity.class));
            }
        });

        skipAdapter = new SkipAdapter(Comman.appDetailList, this);
        moreappdata.setLayoutManager(new GridLayoutManager(this, 3));
        moreappdata.setAdapter(skipAdapter);
    }

    @Override
    public void onBackPressed() {
        if (!Comman.appDetailList.isEmpty()) {
            startActivity(new Intent(SkipActivity.this, ExitActivity.class));
            // finish removes this screen from the back stack, so leaving ExitActivity does not
            // land here again.
            finish();
        } else {
            finishAffinity();
        }
    }
}
