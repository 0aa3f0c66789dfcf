/*
 * Queries MediaStore's external video table through the context's ContentResolver. queryVideos
 * turns rows into AllVideosList_Model items, newest first, either for every video or for one
 * bucket id. getfolderList groups all rows by bucket into FolderVideos_Model entries with a count
 * label, and a null cursor yields an empty list in both paths.
 */
package com.valritia.videoplaye.Utills;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import com.valritia.videoplaye.Model.AllVideosList_Model;
import com.valritia.videoplaye.Model.FolderVideos_Model;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/** Reads the videos and their folders from MediaStore's video table. */
public class MediaQuery {
    /**
     * Order matters: queryVideos reads name, duration and path by index 0, 1 and 2.
     */
    private static final String[] VIDEO_COLUMNS = {MediaStore.Video.Media.DISPLAY_NAME,
            MediaStore.Video.Media.DURATION, MediaStore.Video.Media.DATA};
    private final Context context;

    public MediaQuery(Context context) {
        this.context = context;
    }

    public List<AllVideosList_Model> getAllVideoWithName() {
        return queryVideos(null, null);
    }

    // The only caller passes 0 for type, which selects nothing further.
    public List<AllVideosList_Model> getAllVideo(String folderId, int type) {
        // The bucket id goes in as a bound argument, not into the selection text.
        return queryVideos(MediaStore.Video.Media.BUCKET_ID + "=?", new String[]{folderId});
    }

    public List<FolderVideos_Model> getfolderList() {
        // LinkedHashMap keeps first-seen order, which the ASC sort turns into folder-name order.
        Map<String, String> names = new LinkedHashMap<>();
        Map<String, Integer> counts = new LinkedHashMap<>();
        Cursor c = context.getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Video.Media.BUCKET_ID, MediaStore.Video.Media.BUCKET_DISPLAY_NAME},
                null, null, MediaStore.Video.Media.BUCKET_DISPLAY_NAME + " ASC");
        if (c != null) {
            while (c.moveToNext()) {
                String bid = c.getString(0);
                names.put(bid, c.getString(1));
                Integer n = counts.get(bid);
                // Counting example: rows A, A, A, B give A=3 and B=1, so the list is A "3 Videos"
                // followed by B "1 Video".
                counts.put(bid, n == null ? 1 : n + 1);
            }
            c.close();
        }
        List<FolderVideos_Model> list = new ArrayList<>();
        for (String bid : names.keySet()) {
            int n = counts.get(bid);
            list.add(new FolderVideos_Model(names.get(bid), bid, n + (n == 1 ? " Video" : " Videos")));
        }
        return list;
    }

    private List<AllVideosList_Model> queryVideos(String selection, String[] args) {
        ArrayList<AllVideosList_Model> list = new ArrayList<>();
        Cursor c = context.getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                VIDEO_COLUMNS, selection, args, MediaStore.Video.Media.DATE_ADDED + " DESC");
        if (c != null) {
            while (c.moveToNext()) {
                list.add(new AllVideosList_Model(c.getString(0), formatDuration(c.getLong(1)), c.getString(2)));
            }
            c.close();
        }
        return list;
    }

    // 83000 ms gives "01:23"; an hour or more gives "1:02:03".
    private static String formatDuration(long ms) {
        // Integer division drops the milliseconds, so 59999 ms shows as "00:59".
        long s = ms / 1000;
        // From 3600 s up, an hours field appears and the minutes wrap at 60.
        if (s >= 3600) {
            return String.format(Locale.US, "%d:%02d:%02d", s / 3600, s / 60 % 60, s % 60);
        }
        return String.format(Locale.US, "%02d:%02d", s / 60, s % 60);
    }
}
