/*
 * DiffUtil callback over two folder lists: items are matched by bucket id and count as changed
 * when the folder name or the count label differs.
 */
package com.valritia.videoplaye.Utills;

import android.text.TextUtils;

import androidx.recyclerview.widget.DiffUtil;

import com.valritia.videoplaye.Model.FolderVideos_Model;

import java.util.List;

public class UpdateDataCallback extends DiffUtil.Callback {
    private final List<FolderVideos_Model> oldList;
    private final List<FolderVideos_Model> newList;

    public UpdateDataCallback(List<FolderVideos_Model> oldList, List<FolderVideos_Model> newList) {
        this.oldList = oldList;
        this.newList = newList;
    }

    @Override
    public int getOldListSize() {
        return oldList.size();
    }

    @Override
    public int getNewListSize() {
        return newList.size();
    }

    @Override
    public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
        // TextUtils.equals treats two nulls as equal.
        return TextUtils.equals(oldList.get(oldItemPosition).getBid(), newList.get(newItemPosition).getBid());
    }

    @Override
    public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
        FolderVideos_Model o = oldList.get(oldItemPosition);
        FolderVideos_Model n = newList.get(newItemPosition);
        // Example: a folder whose bid stays the same while its label goes from "3 Videos" to "4
        // Videos" is reported as changed in place, not removed and inserted.
        return TextUtils.equals(o.getBucket(), n.getBucket()) && TextUtils.equals(o.getSize(), n.getSize());
    }
}
