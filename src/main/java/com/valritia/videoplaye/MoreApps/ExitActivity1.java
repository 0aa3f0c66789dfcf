/*
 * Final exit screen: it calls AllIntertitial.loadAds and then diffAds, and shows
 * Comman.appDetailList in a three-column grid. Yes and back both call finishAffinity, while no
 * starts StartActivity and leaves this screen open beneath it.
 */
package com.valritia.videoplaye.MoreApps;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valritia.videoplaye.Activity.StartActivity;
import com.valritia.videoplaye.AdsFlowWise.AllIntertitial;
import com.valritia.videoplaye.R;

/**
 * The last exit screen. Reuses the exit layout; yes and back close the app.
 */
public class ExitActivity1 extends AppCompatActivity {

    private RecyclerView lv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exit);

        AllIntertitial.loadAds(ExitActivity1.this);
        AllIntertitial.diffAds(ExitActivity1.this);

        lv = findViewById(R.id.list);
        lv.setLayoutManager(new GridLayoutManager(this, 3));
        lv.setAdapter(new ExitAdapter(Comman.appDetailList, this));

        findViewById(R.id.yes).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // finishAffinity finishes this activity and every activity beneath it in the task
                // that shares its affinity.
                finishAffinity();
            }
        });

        findViewById(R.id.no).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Not finished here, so this screen stays in the back stack under the new
                // StartActivity.
                startActivity(new Intent(ExitActivity1.this, StartActivity.class));
            }
        });
    }

    @Override
    public void onBackPressed() {
        finishAffinity();
    }
}
