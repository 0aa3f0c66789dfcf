/*
 * Lists the videos of one folder in RecyclerView rows built from folder_wisevideo_list_item, with
 * name, duration and a rounded thumbnail. A row tap hands the list and the tapped index to
 * VideoPlayingActivity. The row's extra button opens a menu offering a properties dialog or a
 * delete confirmation that removes the MediaStore entry, the file and the row. Both list fields
 * point at the single list given to the constructor, so binding and counting see the same items.
 * ctx has to be supplied through setContext before any of the tap handlers can run.
 */
package com.valritia.videoplaye.Adapter;

import android.app.Dialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.valritia.videoplaye.Activity.VideoPlayingActivity;
import com.valritia.videoplaye.Model.AllVideosList_Model;
import com.valritia.videoplaye.R;
import com.valritia.videoplaye.Utills.AppPref;
import com.valritia.videoplaye.Utills.LoadImgOfVideo;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class FolderWiseVideoListAdapater extends RecyclerView.Adapter<FolderWiseVideoListAdapater.ViewHolder> {
    /**
     * Used for the row count and for removals, and replaced by the constructor's list.
     */
    private List<AllVideosList_Model> videoItemFilterList = new ArrayList();
    /**
     * After construction this is the same object as videoItemFilterList, and binding, the intent
     * and the dialogs read from it.
     */
    public List<AllVideosList_Model> videoItemList = new ArrayList();
    /**
     * Stays null until setContext is called.
     */
    public Context ctx;

    public FolderWiseVideoListAdapater(List<AllVideosList_Model> list) {
        // Stores a reference rather than a copy, so deleting a row also shrinks the list object
        // the caller passed in.
        this.videoItemList = list;
        this.videoItemFilterList = list;
    }

    @Override
    public FolderWiseVideoListAdapater.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new FolderWiseVideoListAdapater.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.folder_wisevideo_list_item, parent, false));
    }

    @Override
    public void onBindViewHolder(final FolderWiseVideoListAdapater.ViewHolder holder, int position) {
        // Exceptions while binding are swallowed, so a failing row keeps the views that were
        // already set.
        try {
            holder.name.setText(this.videoItemList.get(position).getDISPLAY_NAME());
            holder.duration.setText(this.videoItemList.get(position).getDURATION());
            LoadImgOfVideo.loadImageRadius(holder.thumbOfImage, this.videoItemList.get(position).getDATA());
            // The position is captured per bind. After a removal, notifyItemRangeChanged causes
            // the later rows to bind again with their updated indices.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent i = new Intent(ctx, VideoPlayingActivity.class);
                    // The cast only succeeds when the runtime list implements Serializable.
                    i.putExtra("list", (Serializable) videoItemList);
                    i.putExtra("position", position);
                    ctx.startActivity(i);
                    // The static field shares this list object with the adapter, so deletions made
                    // here remain visible through it.
                    AppPref.arrayList = videoItemList;
                }
            });
            holder.extravideolist.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onExtraDotClick(holder.extravideolist, position);
                }
            });
        } catch (Exception e) {
        }
    }

    /**
     * Opens the infodialog menu in the full-style dialog. Its properties and delete entries each
     * close the menu first and then show their own dialog.
     */
    public void onExtraDotClick(ImageView v, final int position) {
        final Dialog dialog = new Dialog(this.ctx, R.style.fulldialog);
        dialog.setContentView(R.layout.infodialog);
        LinearLayout info = dialog.findViewById(R.id.properties);
        LinearLayout delete = dialog.findViewById(R.id.delete);
        info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                AlertDialog.Builder builder = new AlertDialog.Builder(ctx);
                LayoutInflater inflater = LayoutInflater.from(ctx);
                builder.setTitle("Properties");
                View convertView = inflater.inflate(R.layout.dialog_videoproperties, null);
                ((TextView) convertView.findViewById(R.id.filename)).setText(videoItemList.get(position).getDISPLAY_NAME());
                ((TextView) convertView.findViewById(R.id.videoDuration)).setText(videoItemList.get(position).getDURATION());
                File file = new File(videoItemList.get(position).getDATA());
                // Size in kilobytes, which appears in the log line below.
                int file_size = Integer.parseInt(String.valueOf(file.length() / 1024));
                // Two integer divisions by 1024 give whole mebibytes. A file of 3,200,000 bytes
                // gives 3125 and then 3, which is shown as "3MB". Files smaller than 1,048,576
                // bytes show "0MB".
                String videoSize = String.valueOf((file.length() / 1024) / 1024);
                ((TextView) convertView.findViewById(R.id.fileSize)).setText(videoSize + "MB");
                Log.e("fherhh", "onMenuItemSelected: " + file + file_size);
                ((TextView) convertView.findViewById(R.id.fileLocation)).setText(videoItemList.get(position).getDATA());
                // If the file is gone or cannot be read, lastModified returns 0 and the shown date
                // is the epoch.
                String createDate = String.valueOf(new Date(file.lastModified()));
                ((TextView) convertView.findViewById(R.id.createdDate)).setText(createDate);
                builder.setView(convertView).setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        // Only the properties dialog is closed here, because the menu was
                        // dismissed earlier.
                        dialog.cancel();
                    }
                });
                builder.show();
            }
        });
        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The menu is closed first so that the confirmation dialog is the only one
                // showing.
                dialog.dismiss();
                final Dialog dialog1 = new Dialog(ctx);
                dialog1.setContentView(R.layout.dialog_delete);
                // The confirmation spans the screen width and is only as tall as its content.
                dialog1.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                dialog1.getWindow().setGravity(Gravity.CENTER);
                // The transparent window leaves only the layout's own background visible.
                dialog1.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                Button cancle = dialog1.findViewById(R.id.cancle);
                ((Button) dialog1.findViewById(R.id.delete)).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view2) {
                        // Deletes the item at the position captured when the menu was opened.
                        deleteVideo(videoItemList.get(position), position);
                        dialog1.dismiss();
                        Toast.makeText(ctx, "Successfully Deleted", Toast.LENGTH_SHORT).show();
                    }
                });
                cancle.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view2) {
                        dialog1.dismiss();
                    }
                });
                dialog1.show();
            }

            // Deletes from MediaStore by matching the _data path, then removes the row. The file
            // itself is deleted if it still exists.
            public void deleteVideo(AllVideosList_Model video, int position) {
                File file = new File(video.getDATA());
                String[] selArgs = {file.getAbsolutePath()};
                ContentResolver contentResolver = ctx.getContentResolver();
                Uri filesUri = MediaStore.Files.getContentUri("external");
                // The path is passed as a selection argument to match the _data column exactly.
                contentResolver.delete(filesUri, "_data=?", selArgs);
                if (file.exists()) {
                    file.delete();
                }
                // Removing the row also shifts the positions of the rows below it, which remove()
                // reports to the RecyclerView.
                remove(position);
            }
        });
        dialog.show();
    }

    /**
     * Returns the size of videoItemFilterList, or zero when it is null or an exception occurs.
     */
    @Override
    public int getItemCount() {
        try {
            List<AllVideosList_Model> list = this.videoItemFilterList;
            if (list != null) {
                return list.size();
            }
            return 0;
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * Looks up the name, duration, extra button and thumbnail views once per inflated row.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        TextView duration;
        ImageView extravideolist;
        TextView name;
        ImageView thumbOfImage;

        public ViewHolder(View itemView) {
            super(itemView);
            this.name = itemView.findViewById(R.id.nameOfVideo);
            this.duration = itemView.findViewById(R.id.durationOfVideo);
            this.extravideolist = itemView.findViewById(R.id.extraVideoList);
            this.thumbOfImage = itemView.findViewById(R.id.thumbOfImage);
        }
    }

    /**
     * Removes the entry, animates its disappearance and rebinds the rows from position to the end.
     * With 4 items and position 2, one item is removed and the rows from index 2 onward refresh.
     * An invalid position throws, the exception is dropped, and no notification is sent.
     */
    public void remove(int position) {
        try {
            this.videoItemFilterList.remove(position);
            notifyItemRemoved(position);
            notifyItemRangeChanged(position, this.videoItemFilterList.size());
        } catch (Exception e) {
        }
    }

    /**
     * Must be given an Activity context before any row is tapped, because the dialogs and
     * startActivity depend on it.
     */
    public void setContext(Context ctx) {
        this.ctx = ctx;
    }
}
