/*
 * Home screen with two lists: a horizontal strip of all videos and a one-column list of folders.
 * onCreate builds both adapters at once but attaches each to its RecyclerView, and makes the view
 * visible, only inside a Runnable posted with a 1000 ms delay. updateData loads the folders into
 * the folder adapter straight away, so that adapter already holds its data when it is attached.
 * folderList is kept between updateData calls and replaced by each new query.
 */
package com.valritia.videoplaye.Activity;

import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valritia.videoplaye.Adapter.AllVideosAdapater;
import com.valritia.videoplaye.Adapter.VideoFoldersAdapter;
import com.valritia.videoplaye.AdsFlowWise.AllBannerAds;
import com.valritia.videoplaye.AdsFlowWise.AllIntertitial;
import com.valritia.videoplaye.Model.AllVideosList_Model;
import com.valritia.videoplaye.Model.FolderVideos_Model;
import com.valritia.videoplaye.R;
import com.valritia.videoplaye.Utills.MediaQuery;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends AppCompatActivity {

    private AllVideosAdapater videoListSubAdapater;
    RecyclerView recycleVideoList;
    private List<AllVideosList_Model> videoArrayList;


    RecyclerView recyclerView;
    VideoFoldersAdapter adapter;
    List<FolderVideos_Model> folderList = new ArrayList<>();
    MediaQuery mediaQuery;


    @Override
    protected void onResume() {
        super.onResume();
        AllBannerAds.Small_Banner(MainActivity.this, findViewById(R.id.ban));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        AllIntertitial.loadAds(MainActivity.this);
        AllIntertitial.diffAds(MainActivity.this);
        AllBannerAds.Small_Banner(MainActivity.this, findViewById(R.id.MainContainer),findViewById(R.id.img_square));




            // This empty list is replaced three lines later by the query result.
            videoArrayList = new ArrayList<>();
            mediaQuery = new MediaQuery(this);
            recycleVideoList = findViewById(R.id.recycleVideoList);
            videoArrayList = mediaQuery.getAllVideoWithName();
            videoListSubAdapater = new AllVideosAdapater(videoArrayList);
            videoListSubAdapater.setContext(MainActivity.this);
            // Only the layout manager is set here; the adapter is attached in the delayed Runnable
            // below.
            recycleVideoList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));

        // The Handler is created on the main thread, so the Runnable runs on the UI thread about
        // one second after onCreate.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                recycleVideoList.setVisibility(View.VISIBLE);
                recycleVideoList.setAdapter(videoListSubAdapater);
            }
        },1000);


            recyclerView = findViewById(R.id.videoRecycler);
            recyclerView.setLayoutManager(new GridLayoutManager(this, 1));
            // The adapter has to exist before updateData runs, because updateData calls
            // adapter.updateFolderList.
            adapter = new VideoFoldersAdapter(MainActivity.this);


        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                recyclerView.setVisibility(View.VISIBLE);
                recyclerView.setAdapter(adapter);
            }
        },1000);
            updateData();
            findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    onBackPressed();
                }
            });




    }


    /**
     * Empties the current list object, then replaces the reference with a fresh query result and
     * passes that to the adapter. If the adapter kept the previous list object, it sees it emptied
     * by clear() before the new list arrives.
     */
    public void updateData() {
        folderList.clear();
        folderList = new MediaQuery(getApplicationContext()).getfolderList();
        Log.v("folderlist", "" + folderList);
        adapter.updateFolderList(folderList);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

}
