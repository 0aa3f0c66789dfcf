/*
 * Binds a list of AppDetail entries to grid cells, each showing a thumbnail, the app name and a
 * download button that opens the app's store page. onCreateViewHolder inflates a cell, and its
 * holder looks up the views once. onBindViewHolder fills those views for a position, and
 * getItemCount sets the cell count from the list given to the constructor.
 */
package com.valritia.videoplaye.MoreApps;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.valritia.videoplaye.R;

import java.util.List;

public class ExitAdapter extends RecyclerView.Adapter<ExitAdapter.MyViewHolder> {

    private List<AppDetail> appList;
    private Context mCtx;
    public ImageView imageView ;
    public TextView appname , download ;

    /**
     * Keeps the caller's list reference rather than a copy, so later changes to that list appear
     * only after the adapter is notified.
     */
    public ExitAdapter(List<AppDetail> appList, Context mCtx) {
        this.appList = appList;
        this.mCtx=mCtx;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.exit_list_item, parent, false);

        return new MyViewHolder(itemView);

    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        final AppDetail appDetail = appList.get(position);
        // Glide shows the launcher icon while the thumbnail loads, and keeps showing it if loading
        // fails.
        Glide.with(mCtx).load(appDetail.getThumbnailUrl()).
                placeholder(R.mipmap.ic_launcher)
                .error(R.mipmap.ic_launcher)
                .into(holder.itemImage);

        // A TextView runs marquee scrolling only while it is selected, so this call matters if the
        // layout uses marquee ellipsizing. It is reapplied on every bind.
        holder.itemAppname.setSelected(true);
        holder.itemAppname.setText(appDetail.getAppname());

        holder.itemDownload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The store URL is the package name appended to a fixed prefix: package
                // com.example.app gives ...details?id=com.example.app. mCtx must be able to start
                // activities, which an Activity context can.
                Intent intent = new Intent(Intent.ACTION_VIEW,
                        Uri.parse("https://play.google.com/store/apps/details?id=" + appDetail.getPackageName()));
                mCtx.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return appList.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        // Views of this row; the adapter's fields only hold the most recently created row
        ImageView itemImage;
        TextView itemAppname, itemDownload;

        public MyViewHolder(View view) {
            super(view);
            imageView = view.findViewById(R.id.thumbnail);
            appname = view.findViewById(R.id.appname);
            download = view.findViewById(R.id.download);
            itemImage = imageView;
            itemAppname = appname;
            itemDownload = download;
        }
    }
}
