/*
 * Stores the listing's ad switches and ad unit ids as strings in the private "AppPrefs"
 * SharedPreferences file, one key per setter. Only F_ads and Pri have getters in this class; the
 * other keys are only written here.
 */
package com.valritia.videoplaye.SDK;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The listing's ad settings. Until a listing is stored, F_ads and Pri read "off": no ads.
 */
public class AppPrefs {

    private final SharedPreferences prefs;

    public AppPrefs(Context context) {
        prefs = context.getSharedPreferences("AppPrefs", Context.MODE_PRIVATE);
    }

    private void put(String key, String value) {
        // apply() updates the in-memory map at once and writes to disk in the background, so a
        // getter called right after a setter already sees the new value, and a failed disk write
        // is not reported.
        prefs.edit().putString(key, value).apply();
    }

    public String getF_ads() {
        return prefs.getString("F_ads", "off");
    }

    public String getPri() {
        return prefs.getString("Pri", "off");
    }

    public void setF_ads(String value) {
        put("F_ads", value);
    }

    public void setPri(String value) {
        put("Pri", value);
    }

    public void setFb_ad_id(String value) {
        put("Fb_ad_id", value);
    }

    public void setFb_ad_inter(String value) {
        put("Fb_ad_inter", value);
    }

    public void setFb_ad_native(String value) {
        put("Fb_ad_native", value);
    }

    public void setFb_ad_banner(String value) {
        put("Fb_ad_banner", value);
    }

    public void setFb_nav_banner(String value) {
        put("Fb_nav_banner", value);
    }

    public void setAd_id(String value) {
        put("Ad_id", value);
    }

    public void setAd_inter(String value) {
        put("Ad_inter", value);
    }

    public void setAd_native(String value) {
        put("Ad_native", value);
    }

    public void setAd_rect(String value) {
        put("Ad_rect", value);
    }

    public void setAd_banner(String value) {
        put("Ad_banner", value);
    }
}
