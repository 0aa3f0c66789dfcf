/*
 * Write-only bean: every field is a String set one at a time, and there are no getters.
 * AppFlowTest reads the values back by serializing the object with Gson.
 */
package com.valritia.videoplaye.SDK;

/**
 * One app of the more-apps listing, filled by MoreAppService.
 */
public class AllHotAppDataBens {
    /**
     * The field names become the JSON keys Gson produces, and AppFlowTest reads aId, downloads,
     * packageName, appName and icon by these names, so renaming a field breaks those checks.
     */
    private String aId;
    private String catArrayName;
    private String appName;
    private String packageName;
    private String dAId;
    /**
     * Kept as text; AppFlowTest expects values such as "10000" and "0".
     */
    private String downloads;
    private String views;
    private String promoBanner;
    private String logo;
    private String shortDiscription;
    private String tId;
    private String primaryLogos;
    private String ssbanner;
    /**
     * For the second Accountwise entry, AppFlowTest expects a full image URL here.
     */
    private String icon;

    public void setAId(String aId) {
        this.aId = aId;
    }

    public void setCatArrayName(String catArrayName) {
        this.catArrayName = catArrayName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setDAId(String dAId) {
        this.dAId = dAId;
    }

    public void setDownloads(String downloads) {
        this.downloads = downloads;
    }

    public void setViews(String views) {
        this.views = views;
    }

    public void setPromoBanner(String promoBanner) {
        this.promoBanner = promoBanner;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public void setShortDiscription(String shortDiscription) {
        this.shortDiscription = shortDiscription;
    }

    public void setTId(String tId) {
        this.tId = tId;
    }

    public void setPrimaryLogos(String primaryLogos) {
        this.primaryLogos = primaryLogos;
    }

    public void setSsbanner(String ssbanner) {
        this.ssbanner = ssbanner;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }
}
