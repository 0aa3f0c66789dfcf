/*
 * Builds an ExoPlayer playlist from the serialized video list in the intent and starts playback at
 * once from the chosen index. The same player is handed to the list adapter below the video, and
 * it lives from onCreate to onDestroy.
 */
package com.valritia.videoplaye.Activity;

import android.net.Uri;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.valritia.videoplaye.Adapter.BottomShitVideosList_adapter;
import com.valritia.videoplaye.Model.AllVideosList_Model;
import com.valritia.videoplaye.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/** Plays the video at "position" of the "list" extra, with the rest of the list queued and shown below. */
public class VideoPlayingActivity extends AppCompatActivity {

    SimpleExoPlayer player;

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_playing);

        // Unchecked cast: the extra must be a serialized List of AllVideosList_Model, and each
        // item's DATA must be a file path.
        List<AllVideosList_Model> list = (List<AllVideosList_Model>) getIntent().getSerializableExtra("list");
        int position = getIntent().getIntExtra("position", 0);

        List<MediaItem> items = new ArrayList<>();
        for (AllVideosList_Model video : list) {
            items.add(MediaItem.fromUri(Uri.fromFile(new File(video.getDATA()))));
        }
        player = new SimpleExoPlayer.Builder(this).build();
        player.setVideoSurfaceView(findViewById(R.id.surfaceView));
        // Starts at index position, 0 ms in; for example, position 2 of a five-video list plays
        // the third file first and keeps all five queued in list order.
        player.setMediaItems(items, position, 0);
        player.prepare();
        player.setPlayWhenReady(true);

        RecyclerView videoList = findViewById(R.id.videoList);
        videoList.setLayoutManager(new LinearLayoutManager(this));
        videoList.setAdapter(new BottomShitVideosList_adapter(this, list, player));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Frees the player's resources; the adapter holds this same player and must not use it
        // after this point.
        player.release();
    }
}
