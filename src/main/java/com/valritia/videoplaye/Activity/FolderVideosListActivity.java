/*
 * Lists the videos of one folder, whose id arrives in the launching intent's "id" extra, as a
 * single-column list. onCreate inflates the layout, makes the ad calls, reads the folder id,
 * queries the videos through MediaQuery and hands the result to setRecylerview. onResume places a
 * banner in a second container. The back view and up-navigation both go through onBackPressed.
 */
package com.valritia.videoplaye.Activity;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valritia.videoplaye.Adapter.FolderWiseVideoListAdapater;
import com.valritia.videoplaye.AdsFlowWise.AllBannerAds;
import com.valritia.videoplaye.AdsFlowWise.AllIntertitial;
import com.valritia.videoplaye.Model.AllVideosList_Model;
import com.valritia.videoplaye.R;
import com.valritia.videoplaye.Utills.MediaQuery;

import java.util.List;

public class FolderVideosListActivity extends AppCompatActivity {

    RecyclerView recycleVideoList;
    private MediaQuery mediaQuery;
    public FolderWiseVideoListAdapater videoListSubAdapater;
    private List<AllVideosList_Model> videoItemList;
    private String folderId;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_foldervideos_list);
        AllIntertitial.loadAds(this);
        AllIntertitial.showAds(this);

        AllBannerAds.Small_Banner(this, findViewById(R.id.MainContainer),findViewById(R.id.img_square));

        recycleVideoList = findViewById(R.id.recycleVideoList);


        // If the extra is absent, getStringExtra returns null and that null is passed on to the
        // query unchanged.
        folderId = getIntent().getStringExtra("id");

        mediaQuery = new MediaQuery(getApplicationContext());
        videoItemList = mediaQuery.getAllVideo(folderId,0);
        // Must run after videoItemList and recycleVideoList are assigned, since setRecylerview
        // reads both.
        setRecylerview();

        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

    }


    private void setRecylerview() {
        try {


            videoListSubAdapater = new FolderWiseVideoListAdapater(videoItemList);
            videoListSubAdapater.setContext(FolderVideosListActivity.this);
            // A GridLayoutManager with span count 1 lays the items out as a plain vertical list.
            recycleVideoList.setLayoutManager(new GridLayoutManager(FolderVideosListActivity.this, 1));
            recycleVideoList.setAdapter(videoListSubAdapater);

        } catch (Exception e) {}
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }


    @Override
    public void onResume() {
        super.onResume();
        // On first start both banner calls run: the three-argument one from onCreate, then this
        // two-argument one into R.id.ban.
        AllBannerAds.Small_Banner(this, findViewById(R.id.ban));
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

}
