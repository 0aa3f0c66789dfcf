/*
 * Holds one promoted app's display name, thumbnail URL, banner URL and package name. The adapters
 * read the name, thumbnail and package name to fill each grid cell and to build a store link.
 */
package com.valritia.videoplaye.MoreApps;

public class AppDetail {

    private String thumbnailUrl;
    private String Appname;
    private String bannerurl;

    private String PackageName;

    public AppDetail() {
    }

    /**
     * Arguments go in the order name, thumbnail URL, package name, banner URL. Swapping two of
     * these strings still compiles but shows the wrong data.
     */
    public AppDetail(String name, String thumbnailUrl, String packagename,String bannerurl) {
        this.Appname = name;
        this.thumbnailUrl = thumbnailUrl;
        this.PackageName=packagename;
        this.bannerurl=bannerurl;

    }

    public String getAppname() {
        return Appname;
    }

    public void setAppname(String appname) {
        Appname = appname;
    }

    public String getBannerurl() {
        return bannerurl;
    }

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    public void setBannerurl(String bannerurl) {
        this.bannerurl = bannerurl;
    }

    public void setThumbnailUrl(String thumbnailUrl) {
        this.thumbnailUrl = thumbnailUrl;
    }

    public String getPackageName() {
        return PackageName;
    }

    public void setPackageName(String packageName) {
        PackageName = packageName;
    }
}
