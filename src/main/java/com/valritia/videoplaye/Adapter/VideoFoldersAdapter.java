/*
 * Shows one row per video folder with its bucket name and a size text, and opens
 * FolderVideosListActivity for a tapped folder, passing the folder's id and name as extras. The
 * adapter owns folderList. updateFolderList replaces its contents in place and uses DiffUtil so
 * that only the changed rows are animated.
 */
package com.valritia.videoplaye.Adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.valritia.videoplaye.Activity.FolderVideosListActivity;
import com.valritia.videoplaye.Model.FolderVideos_Model;
import com.valritia.videoplaye.R;
import com.valritia.videoplaye.Utills.UpdateDataCallback;

import java.util.ArrayList;
import java.util.List;

public class VideoFoldersAdapter extends RecyclerView.Adapter<VideoFoldersAdapter.ViewHolder> {
    /**
     * Used to build the intent and to start the activity when a row is tapped.
     */
    Context context;
    public List<FolderVideos_Model> folderList = new ArrayList();

    public VideoFoldersAdapter(Context ctx) {
        this.context = ctx;
    }

    /**
     * The diff is computed while folderList still holds the old rows, because clearing first would
     * leave nothing to compare against. The list object itself is kept, only its contents change.
     * Any exception in here is swallowed.
     */
    public void updateFolderList(List<FolderVideos_Model> list_foldervideos) {
        try {
            DiffUtil.DiffResult diffResult = DiffUtil.calculateDiff(new UpdateDataCallback(this.folderList, list_foldervideos));
            this.folderList.clear();
            this.folderList.addAll(list_foldervideos);
            // Dispatched after the contents are replaced, so the rows that are bound again read
            // the new folders.
            diffResult.dispatchUpdatesTo(this);
        } catch (Exception e) {
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.foldervideos_list_item, parent, false));
    }

    @Override
    public void onBindViewHolder(VideoFoldersAdapter.ViewHolder holder, final int position) {
        try {
            // Row text and click targets come from the list given to updateFolderList.
            holder.name.setText(this.folderList.get(position).getBucket());
            // The duration view shows the folder's size text.
            holder.duration.setText(this.folderList.get(position).getSize());
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, FolderVideosListActivity.class);
                    // The row's current position: a list update may have moved it since this bind.
                    intent.putExtra("id", folderList.get(holder.getAdapterPosition()).getBid());
                    intent.putExtra("name", folderList.get(holder.getAdapterPosition()).getBucket());
                    context.startActivity(intent);
                }
            });
        } catch (Exception e) {
        }
    }

    @Override
    public int getItemCount() {
        try {
            // A null list gives zero rows.
            List<FolderVideos_Model> list = this.folderList;
            if (list != null) {
                return list.size();
            }
            return 0;
        } catch (Exception e) {
            return 0;
        }
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView duration;
        TextView name;

        public ViewHolder(View itemView) {
            super(itemView);
            this.name = itemView.findViewById(R.id.name);
            this.duration = itemView.findViewById(R.id.duration);
        }
    }
}
