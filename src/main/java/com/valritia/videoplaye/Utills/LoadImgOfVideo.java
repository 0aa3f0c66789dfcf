/*
 * Loads a thumbnail for a video file path into an ImageView through Glide, with the request tied
 * to the lifecycle of the view's context.
 */
package com.valritia.videoplaye.Utills;

import android.net.Uri;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;

import java.io.File;

public class LoadImgOfVideo {

    // A frame of the video file, centre-cropped with rounded corners.
    public static void loadImageRadius(ImageView imageView, String path) {
        Glide.with(imageView.getContext())
                .load(Uri.fromFile(new File(path)))
                .transform(new CenterCrop(), new RoundedCorners(20))
                .into(imageView);
    }
}
