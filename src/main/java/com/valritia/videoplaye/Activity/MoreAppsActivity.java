/*
 * Shows a three-column grid of other apps. onCreate makes the ad calls, then rebuilds the static
 * list Comman.main from Comman.cross, Comman.hotlink and a shuffled Comman.acwise, in that order.
 * The grid's adapter is built from Comman.appDetailList.
 */
package com.valritia.videoplaye.Activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valritia.videoplaye.AdsFlowWise.AllIntertitial;
import com.valritia.videoplaye.MoreApps.Comman;
import com.valritia.videoplaye.MoreApps.ExitAdapter;
import com.valritia.videoplaye.R;

import java.util.Collections;

public class MoreAppsActivity extends AppCompatActivity {


    private ExitAdapter adapter1;
    private RecyclerView lv;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_more_apps);

        AllIntertitial.loadAds(this);
        AllIntertitial.showAds(this);
        // Clearing first stops each new opening of this screen from appending the same entries
        // again.
        Comman.main.clear();
        Comman.main.addAll(Comman.cross);
        Comman.main.addAll(Comman.hotlink);
        // The shuffle reorders the shared Comman.acwise list in place, so other readers see the
        // new order too.
        Collections.shuffle(Comman.acwise);
        Comman.main.addAll(Comman.acwise);
        lv = findViewById(R.id.list);
        adapter1 = new ExitAdapter(Comman.appDetailList, MoreAppsActivity.this);
        lv.setLayoutManager(new GridLayoutManager(MoreAppsActivity.this, 3));
        lv.setAdapter(adapter1);

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
