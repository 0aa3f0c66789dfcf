/*
 * Static entry point that the app calls for ad keys and for moving between activities around
 * interstitials. The key strings are public static fields, and the ad classes read several of them
 * when they build requests. Loading, the on-create show and ShowInterstitialAds1 all forward to
 * AllInterstitialAdPriority0. ShowInterstitialAds and BackPressWithAlternate only start or finish
 * activities and show no ad.
 */
package com.valritia.videoplaye.AdsWithAdmobOnly;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

public class AllAdsKeyPlace {
    public static int NativeAddLoaded=0,count=0,pos=0;
    public static String BG_Banner_KEY="",BG_Intertitial_KEY="",BG_Native_KEY="",BG_Native_Banner="",BG_Rectangle_KEY="",BG_AppID="",TestDeviceFB="7a3a7e32-a520-4a5b-bf73-50baabc8392e";


   public static void StartAppSDKInit(Context mContext){
    }

    /**
     * Passes the tag "Fail". That tag is kept only until a later show call stores its own tag in
     * its place.
     */
    public static void LoadInterstitialAds(Context mContext) {

        AllInterstitialAdPriority0.LoadInterstitialAd(mContext, "Fail");

    }

    public static void ShowInterstitialAdsOnCreate(Context mContext) {

        AllInterstitialAdPriority0.ShowAdsOnCreate(mContext);

    }

    public static void ShowInterstitialAds(Activity SourceActivity, Class DestinationClass, String FinishTag) {

        SourceActivity.startActivity(new Intent(SourceActivity, DestinationClass));
        if (FinishTag.equals("true") || FinishTag.equals("True") || FinishTag.equals("TRUE")) {
            SourceActivity.finish();
        }
    }

    public static void ShowInterstitialAds1(Activity SourceActivity, Class DestinationClass, String FinishTag) {

        AllInterstitialAdPriority0.ChangeActivityWithAds(SourceActivity, DestinationClass, FinishTag);

    }

    public static void BackPressWithAlternate(Activity SourceActivity) {

        SourceActivity.finish();

    }

}
