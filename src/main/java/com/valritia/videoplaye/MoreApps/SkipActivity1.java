/*
 * A second skip screen that reuses the activity_skip layout and SkipAdapter, with the caption
 * changed to "Start Application". It loads and shows an interstitial, rebuilds Comman.main, and
 * lists Comman.appDetailList in three columns. Skip opens MainActivity. While promoted apps exist,
 * back moves to SkipActivity, so the back chain runs SkipActivity1, SkipActivity, then
 * ExitActivity.
 */
package com.valritia.videoplaye.MoreApps;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valritia.videoplaye.Activity.MainActivity;
import com.valritia.videoplaye.AdsFlowWise.AllIntertitial;
import com.valritia.videoplaye.R;

import java.util.Collections;

public class SkipActivity1 extends AppCompatActivity {
    RecyclerView moreappdata;
    ImageView skip;
    SkipAdapter skipAdapter;
    TextView text;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_skip);
        AllIntertitial.loadAds(SkipActivity1.this);
        AllIntertitial.showAds(SkipActivity1.this);

        Comman.main.clear();
        Comman.main.addAll(Comman.cross);
        Comman.main.addAll(Comman.hotlink);
        Collections.shuffle(Comman.acwise);
        Comman.main.addAll(Comman.acwise);

        moreappdata=findViewById(R.id.moreappdata);
        skip=findViewById(R.id.skip);
        // The shared layout must contain a view with id text. Without it, findViewById returns
        // null and setText throws.
        text=findViewById(R.id.text);
       text.setText("Start Application");

        skip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(SkipActivity1.this, MainActivity.class));
            }
        });
        skipAdapter = new SkipAdapter(Comman.appDetailList, this);
        moreappdata.setLayoutManager(new GridLayoutManager(this, 3));
        moreappdata.setAdapter(skipAdapter);

    }

    @Override
    public void onBackPressed() {
        if(!Comman.appDetailList.isEmpty()){
            startActivity(new Intent(SkipActivity1.this,SkipActivity.class));
            finish();
        }else{
            // With an empty list, the task's activities are closed instead of opening
            // SkipActivity.
            finishAffinity();
        }
    }
}
