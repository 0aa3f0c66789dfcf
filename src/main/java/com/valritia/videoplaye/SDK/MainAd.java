/*
 * Top-level Gson model for one response. It holds three app lists, a nested JsonData object of
 * string settings, a list of VideoAd entries and a string flag. MoreAppService reads the same
 * three list keys straight from a JSONObject with org.json, so renaming a key here does not change
 * what that service decodes.
 */
package com.valritia.videoplaye.SDK;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class MainAd {

    /**
     * Each list starts as null and stays null when its key is absent. An empty JSON array gives an
     * empty list instead, so readers must tell the two cases apart.
     */
    @SerializedName("All_hotlink")
    @Expose
    private List<AllHotlink> allHotlink = null;
    @SerializedName("Accountwise_App")
    @Expose
    private List<AccountwiseApp> accountwiseApp = null;
    @SerializedName("Cross_platform_data")
    @Expose
    private List<CrossPlatformDatum> crossPlatformData = null;
    @SerializedName("json_data")
    @Expose
    private JsonData jsonData;
    @SerializedName("video_ads")
    @Expose
    private List<VideoAd> videoAds = null;

    /**
     * Kept as text, and stored unchanged whatever string the input holds. It is null when the key
     * is absent.
     */
    @SerializedName("ads_show_flag")
    @Expose
    private String adsShowFlag;

    public String getAdsShowFlag() {
        return adsShowFlag;
    }

    public void setAdsShowFlag(String adsShowFlag) {
        this.adsShowFlag = adsShowFlag;
    }

    public List<AllHotlink> getAllHotlink() {
        return allHotlink;
    }

    public void setAllHotlink(List<AllHotlink> allHotlink) {
        this.allHotlink = allHotlink;
    }

    public List<AccountwiseApp> getAccountwiseApp() {
        return accountwiseApp;
    }

    public void setAccountwiseApp(List<AccountwiseApp> accountwiseApp) {
        this.accountwiseApp = accountwiseApp;
    }

    public List<CrossPlatformDatum> getCrossPlatformData() {
        return crossPlatformData;
    }

    public void setCrossPlatformData(List<CrossPlatformDatum> crossPlatformData) {
        this.crossPlatformData = crossPlatformData;
    }

    public JsonData getJsonData() {
        return jsonData;
    }

    public void setJsonData(JsonData jsonData) {
        this.jsonData = jsonData;
    }

    public List<VideoAd> getVideoAds() {
        return videoAds;
    }

    public void setVideoAds(List<VideoAd> videoAds) {
        this.videoAds = videoAds;
    }
}
