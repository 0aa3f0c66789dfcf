/*
 * Immutable record of one video folder: bucket holds its display name, bid the MediaStore bucket
 * id that identifies it, and size a ready-made label such as "3 Videos".
 */
package com.valritia.videoplaye.Model;

public class FolderVideos_Model {
    private final String bucket;
    private final String bid;
    private final String size;

    public FolderVideos_Model(String bucket, String bid, String size) {
        this.bucket = bucket;
        this.bid = bid;
        this.size = size;
    }

    public String getBucket() {
        return bucket;
    }

    public String getBid() {
        return bid;
    }

    public String getSize() {
        return size;
    }
}
