/*
 * Shows videos in RecyclerView rows, each with a Glide thumbnail loaded from the file path, the
 * name and the duration. The context, the list and the player are fixed at construction, and the
 * player is kept in a public field. Binding reads the list by index, and the row count is the
 * list's size.
 */
package com.valritia.videoplaye.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.valritia.videoplaye.Model.AllVideosList_Model;
import com.valritia.videoplaye.R;

import java.util.List;

public class BottomShitVideosList_adapter extends RecyclerView.Adapter<BottomShitVideosList_adapter.holder> {
    private final Context ctx;
    private final List<AllVideosList_Model> list;
    public final SimpleExoPlayer player;

    public BottomShitVideosList_adapter(Context ctx, List<AllVideosList_Model> list, SimpleExoPlayer player) {
        this.ctx = ctx;
        this.list = list;
        this.player = player;
    }

    @Override
    public holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new holder(LayoutInflater.from(this.ctx).inflate(R.layout.bottomshit_videoslist_item, parent, false));
    }

    @Override
    public void onBindViewHolder(holder holder2, int position) {
        try {
            // Records the index this holder was last bound to. A recycled holder has the value
            // overwritten on each bind.
            holder2.position = position;
            // Glide is given the local video path from getDATA and draws a frame of the video as
            // the thumbnail.
            Glide.with(this.ctx).load(this.list.get(position).getDATA()).into(holder2.imageView);
            holder2.name.setText(this.list.get(position).getDISPLAY_NAME());
            holder2.duration.setText(this.list.get(position).getDURATION());
        } catch (Exception e) {
        }
    }

    @Override
    public int getItemCount() {
        // There is no null check here, so a null list passed to the constructor throws when the
        // RecyclerView asks for the count.
        return this.list.size();
    }

    class holder extends RecyclerView.ViewHolder {
        /**
         * Set in onBindViewHolder, not in the constructor.
         */
        int position;
        final ImageView imageView;
        final TextView name;
        final TextView duration;

        holder(View itemView) {
            super(itemView);
            this.imageView = itemView.findViewById(R.id.thumb);
            this.name = itemView.findViewById(R.id.name);
            this.duration = itemView.findViewById(R.id.duration);
            this.imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                }
            });
        }
    }
}
