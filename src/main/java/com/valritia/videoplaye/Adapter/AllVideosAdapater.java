/*
 * Shows a list of videos as RecyclerView rows with the name, the duration and a rounded thumbnail,
 * and handles two taps per row. Tapping the row starts VideoPlayingActivity with the whole list
 * and the tapped index. Tapping the row's extra button opens a menu dialog that leads either to a
 * properties dialog or to a delete confirmation. The constructor puts one list reference in both
 * list fields, so rows are read from videoItemList while the count and removals use
 * videoItemFilterList, and both fields see the same changes. setContext must be called before any
 * tap, because every dialog, intent and content resolver call goes through ctx.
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

public class AllVideosAdapater extends RecyclerView.Adapter<AllVideosAdapater.ViewHolder> {
    /**
     * The initial empty list is replaced by the constructor's argument. getItemCount and remove
     * work on this field.
     */
    private List<AllVideosList_Model> videoItemFilterList = new ArrayList();
    /**
     * Public, and the same object as videoItemFilterList after construction. Binding, the player
     * intent and the dialogs read their items from it.
     */
    public List<AllVideosList_Model> videoItemList = new ArrayList();
    /**
     * Null until setContext is called, and the tap handlers below depend on it.
     */
    public Context ctx;

    public AllVideosAdapater(List<AllVideosList_Model> list) {
        // Both fields get the same reference, not a copy, so a removal through one field shows in
        // the other and in the list object the caller passed in.
        this.videoItemList = list;
        this.videoItemFilterList = list;
    }

    @Override
    public AllVideosAdapater.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new AllVideosAdapater.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.allvideos_list_item, parent, false));
    }

    @Override
    public void onBindViewHolder(final AllVideosAdapater.ViewHolder holder, int position) {
        // Any exception while binding is caught and dropped, which leaves the row with whatever
        // views were already set.
        try {
            holder.name.setText(this.videoItemList.get(position).getDISPLAY_NAME());
            holder.duration.setText(this.videoItemList.get(position).getDURATION());
            LoadImgOfVideo.loadImageRadius(holder.thumbOfImage, this.videoItemList.get(position).getDATA());
            // The listeners capture this bind's position. After a deletion, remove() re-notifies
            // the rows so they are bound again with their new indices.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent i = new Intent(ctx, VideoPlayingActivity.class);
                    // The cast needs the runtime list to implement Serializable, as an ArrayList
                    // does.
                    i.putExtra("list", (Serializable) videoItemList);
                    i.putExtra("position", position);
                    ctx.startActivity(i);
                    // The static field now holds this same list object, so later removals here
                    // also show through it.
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
     * Builds a full-style menu dialog from infodialog with two entries, properties and delete.
     * Each entry dismisses the menu before it opens its own dialog.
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
                // Kilobyte count, written to the error log below together with the file.
                int file_size = Integer.parseInt(String.valueOf(file.length() / 1024));
                // Integer division by 1024 twice truncates to whole mebibytes. For example,
                // 5,500,000 bytes gives 5371 and then 5, which is shown as "5MB". Any file under
                // 1,048,576 bytes shows "0MB".
                String videoSize = String.valueOf((file.length() / 1024) / 1024);
                ((TextView) convertView.findViewById(R.id.fileSize)).setText(videoSize + "MB");
                Log.e("fherhh", "onMenuItemSelected: " + file + file_size);
                ((TextView) convertView.findViewById(R.id.fileLocation)).setText(videoItemList.get(position).getDATA());
                // File.lastModified returns 0 when the file is missing or unreadable, which gives
                // the epoch date. Date's default toString supplies the text that is shown.
                String createDate = String.valueOf(new Date(file.lastModified()));
                ((TextView) convertView.findViewById(R.id.createdDate)).setText(createDate);
                builder.setView(convertView).setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        // Closes only the properties dialog, because the menu dialog was dismissed
                        // before it was built.
                        dialog.cancel();
                    }
                });
                builder.show();
            }
        });
        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The menu closes before the confirmation dialog opens, so only one dialog is on
                // screen at a time.
                dialog.dismiss();
                final Dialog dialog1 = new Dialog(ctx);
                dialog1.setContentView(R.layout.dialog_delete);
                // The dialog is full width and only as tall as its content.
                dialog1.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                dialog1.getWindow().setGravity(Gravity.CENTER);
                // A transparent window, so only the layout's own background is visible.
                dialog1.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                Button cancle = dialog1.findViewById(R.id.cancle);
                ((Button) dialog1.findViewById(R.id.delete)).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view2) {
                        // Uses the position captured when the menu was opened for this row.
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

            // Deletes the MediaStore row whose _data column equals the file's absolute path, then
            // drops the item from the list. The file itself is deleted if it is still present on
            // disk after the row.
            public void deleteVideo(AllVideosList_Model video, int position) {
                File file = new File(video.getDATA());
                String[] selArgs = {file.getAbsolutePath()};
                ContentResolver contentResolver = ctx.getContentResolver();
                Uri filesUri = MediaStore.Files.getContentUri("external");
                // The path is bound as a selection argument, so characters in it are not parsed as
                // SQL.
                contentResolver.delete(filesUri, "_data=?", selArgs);
                if (file.exists()) {
                    file.delete();
                }
                // Drops the item from the shared list and tells the RecyclerView which rows
                // shifted.
                remove(position);
            }
        });
        dialog.show();
    }

    /**
     * Counts videoItemFilterList. A null list, or any exception, gives zero rows.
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
     * Holds the four views of allvideos_list_item so that binding does not look them up again.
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
     * Removes the item at position, animates its removal, then marks every row from position to
     * the end as changed so their captured positions are rebound. For example, with 5 items and
     * position 1 the list drops to 4 and the rows from index 1 onward are rebound. An out-of-range
     * position throws inside the try and is swallowed, and then no notification is sent.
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
     * Needs an Activity context before any row is tapped, because Dialog and startActivity use it.
     */
    public void setContext(Context ctx) {
        this.ctx = ctx;
    }
}
