/*
 * Picks and shows interstitials based on saved preferences and the static videoAds list. When the
 * list is non-null and empty and F_ads is "on", priority "AM" or "FB" selects the ad helper
 * classes; any other priority shows a cross-promotion dialog built from Const.crossPlatformData.
 * When the list has entries, the video path in FlowWiseAds is used instead, and the methods that
 * test the list do nothing when it is null. The dialog code shares Const.rcnt, which each display
 * flips, and Const.cnt, which picks the promoted entry. startappsinit is the setup step for the
 * StartApp SDK.
 */
package com.valritia.videoplaye.AdsFlowWise;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.valritia.videoplaye.AdsWithAdmobOnly.AllInterstitialAdPriority0;
import com.valritia.videoplaye.R;
import com.valritia.videoplaye.SDK.AppPrefs;
import com.valritia.videoplaye.SDK.VideoAd;
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.StartAppSDK;

import java.util.ArrayList;

public class AllIntertitial {
    /**
     * Cleared right before each video interstitial is shown; the code here never sets it back to
     * true.
     */
    public static boolean closeFlag;
    public static int videoAdsPos;
    /**
     * Three states steer every method that tests it: null disables both paths, empty selects the
     * network or cross-promotion path, and non-empty selects the video path.
     */
    public static ArrayList<VideoAd> videoAds;

    /**
     * Reads the key from AllKeyList.StartAppAds at call time, so that key has to be set first. It
     * then turns off the SDK's own splash and automatic interstitials, so ads appear only when
     * this code asks for them.
     */
    public static void startappsinit(Context context){
        StartAppSDK.init(context, AllKeyList.StartAppAds, true);
        StartAppAd.disableSplash();
        StartAppAd.disableAutoInterstitial();
    }

    /**
     * Preloads ads for the next show. With an empty list and F_ads "on", priority "AM" asks both
     * Beta_Priority and FirstAm to load, and "FB" asks both FB_Priority and FlowWiseAds, so the
     * helpers later used by diffAds and by showAds each get a request. Other priorities load
     * nothing, and a non-empty list goes to the video loader.
     */
    public static void loadAds(Context context) {

        AppPrefs appPrefs = new AppPrefs(context);

        if (videoAds!=null && videoAds.size() == 0) {
            // String.matches is a whole-string regex test, so only the exact value "on" passes;
            // "ON" or " on" does not.
            if (appPrefs.getF_ads().matches("on")) {

                if (appPrefs.getPri().matches("AM")) {
                    Beta_Priority.load_Interstitial_Ads(context, "true");
                    FirstAm.load_Interstitial_Ads(context, "true");
                } else if (appPrefs.getPri().matches("FB")) {
                    FB_Priority.load_Interstitial_Ads(context, "true");
                    FlowWiseAds.load_Interstitial_Ads(context, "true");
                }
            }
        } else {
            LoadVideoInterstitialAds(context);
        }
    }

    /**
     * Returns without loading when the list is null or empty.
     */
    public static void LoadVideoInterstitialAds(Context context) {
        if (videoAds!=null && videoAds.size() != 0) {
            FlowWiseAds.LoadVideoInterstitialAd(context);
        }
    }

    public static void ShowVideoInterstitialAdsOnCreate(Context context) {
        if (videoAds!=null && videoAds.size() != 0) {
        //Call Back Flag
            closeFlag = false;
            FlowWiseAds.ShowVideoAdsOnCreate(context);
        }
    }

    /**
     * Same branching as showAds, but uses Beta_Priority and FB_Priority. Any priority other than
     * "AM" or "FB" shows the cross-promotion dialog built from Const.crossPlatformData, if that
     * list holds an entry.
     */
    public static void diffAds(final Activity context) {

        AppPrefs appPrefs = new AppPrefs(context);
        if (videoAds!=null && videoAds.size() == 0) {
            if (appPrefs.getF_ads().matches("on")) {

                if (appPrefs.getPri().matches("AM")) {
                    Beta_Priority.AD_Oncreate(context);
                } else if (appPrefs.getPri().matches("FB")) {
                    FB_Priority.AD_Oncreate(context);
                } else if (!Const.crossPlatformData.isEmpty()) {

                    final Dialog dialog = new Dialog(context, R.style.Theme_Dialog);
                    dialog.setContentView(R.layout.cust_int);
                    // Flips Const.rcnt on each promo display: 0 becomes 1, and any other value
                    // becomes 0.
                    if (Const.rcnt == 0) {
                        Const.rcnt = 1;
                    } else {
                        Const.rcnt = 0;
                    }

                    // With exactly one promo entry, index 0 is used. Otherwise Const.cnt must be a
                    // valid index. An empty list never gets here.
                    int temp = 0;
                    if (Const.crossPlatformData.size() != 1) {
                        temp = Const.cnt;
                    }
                    /*********************************
                     * Native Ad Layout Work
                     **********************************/
                    final ImageView native_ad_media, ImgClose, native_ad_icon;
                    TextView native_ad_title, native_ad_social_context;

                    native_ad_media = dialog.findViewById(R.id.native_ad_media);
                    ImgClose = dialog.findViewById(R.id.ImgClose);
                    native_ad_icon = dialog.findViewById(R.id.native_ad_icon);
                    native_ad_title = dialog.findViewById(R.id.native_ad_title);
                    native_ad_social_context = dialog.findViewById(R.id.native_ad_social_context);

                    // Glide loads the banner asynchronously and shows R.drawable.banner until the
                    // image arrives; the logo load has no placeholder.
                    Glide.with(context).load(Const.crossPlatformData.get(temp).getPromoBanner()).
                            placeholder(R.drawable.banner).into(native_ad_media);
                    Log.e("adlog", "showAds: "+Const.crossPlatformData.get(temp).getPromoBanner() );
                    Glide.with(context).load(Const.crossPlatformData.get(temp).getLogo()).
                            into(native_ad_icon);
                    native_ad_title.setText(Const.crossPlatformData.get(temp).getAppName());
                    native_ad_social_context.setText(Const.crossPlatformData.get(temp).getShortDiscription());

                    // The anonymous listener can capture only an effectively final local. The
                    // entry is read again at click time, so the list must still hold that index
                    // when the button is tapped.
                    final int finalTemp = temp;
                    dialog.findViewById(R.id.native_ad_call_to_action).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            String packageNameFinal = Const.crossPlatformData.get(finalTemp).getPackageName();
                            try {
                                context.startActivity(new Intent(
                                        Intent.ACTION_VIEW,
                                        Uri.parse("market://details?id=" + packageNameFinal)));
                            } catch (ActivityNotFoundException e) {
                                e.printStackTrace();
                            }
                        }
                    });

                    // The dialog keeps its default cancelable setting, so the back key can also
                    // dismiss it besides the close image.
                    dialog.show();
                    ImgClose.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });
                }
            }
        } else {
            // With a non-empty list the video ad is shown instead; with a null list nothing is
            // shown.
            ShowVideoInterstitialAdsOnCreate(context);
        }
    }

    /**
     * Delegates entirely to AllInterstitialAdPriority0 without checking videoAds or the saved
     * preferences.
     */
    public static void backAds(Activity activity) {
        AllInterstitialAdPriority0.ShowAdsOnCreate(activity);
    }

/**
 * Uses the same selection as diffAds, but "AM" shows through FirstAm and "FB" through FlowWiseAds.
 * An F_ads value other than "on" shows nothing.
 */
public static void showAds(final Activity context) {

    AppPrefs appPrefs = new AppPrefs(context);
    if (videoAds!=null && videoAds.size() == 0) {
        if (appPrefs.getF_ads().matches("on")) {

            if (appPrefs.getPri().matches("AM")) {
                FirstAm.AD_Oncreate(context);
            } else if (appPrefs.getPri().matches("FB")) {

                FlowWiseAds.AD_Oncreate(context);

            } else if (!Const.crossPlatformData.isEmpty()) {
                final Dialog dialog = new Dialog(context, R.style.Theme_Dialog);
                dialog.setContentView(R.layout.cust_int);


                if (Const.rcnt == 0) {
                    Const.rcnt = 1;
                } else {
                    Const.rcnt = 0;
                }

                int temp = 0;
                // Example: with four entries and Const.cnt 2, the third entry is shown; with one
                // entry, Const.cnt is ignored and entry 0 is used.
                if (Const.crossPlatformData.size() != 1) {
                    temp = Const.cnt;
                }

                /*********************************
                 * Native Ad Layout Work
                 **********************************/
                final ImageView native_ad_media, ImgClose, native_ad_icon;
                TextView native_ad_title, native_ad_social_context;

                native_ad_media = dialog.findViewById(R.id.native_ad_media);
                ImgClose = dialog.findViewById(R.id.ImgClose);
                native_ad_icon = dialog.findViewById(R.id.native_ad_icon);
                native_ad_title = dialog.findViewById(R.id.native_ad_title);
                native_ad_social_context = dialog.findViewById(R.id.native_ad_social_context);

                Glide.with(context).load(Const.crossPlatformData.get(temp).getPromoBanner()).
                        placeholder(R.drawable.banner).into(native_ad_media);

                Log.e("adlog", "showAds: "+Const.crossPlatformData.get(temp).getPromoBanner() );
                Glide.with(context).load(Const.crossPlatformData.get(temp).getLogo()).
                        into(native_ad_icon);
                native_ad_title.setText(Const.crossPlatformData.get(temp).getAppName());
                native_ad_social_context.setText(Const.crossPlatformData.get(temp).getShortDiscription());


                final int finalTemp = temp;
                dialog.findViewById(R.id.native_ad_call_to_action).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        String packageNameFinal = Const.crossPlatformData.get(finalTemp).getPackageName();
                        try {
                            context.startActivity(new Intent(
                                    Intent.ACTION_VIEW,
                                    Uri.parse("market://details?id=" + packageNameFinal)));
                        } catch (ActivityNotFoundException e) {
                            e.printStackTrace();
                        }

                    }
                });


                dialog.show();

                ImgClose.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
            }
        }
    }else {
        ShowVideoInterstitialAdsOnCreate(context);
    }
}

/**
 * Like showAds, but closing the cross-promotion dialog also finishes the calling activity; with no
 * entry to promote, the activity finishes at once.
 */
public static void showAds1(final Activity context) {

    AppPrefs appPrefs = new AppPrefs(context);
    if (videoAds!=null && videoAds.size() == 0) {
        if (appPrefs.getF_ads().matches("on")) {

            if (appPrefs.getPri().matches("AM")) {
                FirstAm.AD_Oncreate1(context);
            } else if (appPrefs.getPri().matches("FB")) {
                FlowWiseAds.AD_Oncreate1(context);

            } else if (Const.crossPlatformData.isEmpty()) {
                // Nothing to promote: finish at once, as the close would.
                context.finish();
            } else {

                final Dialog dialog = new Dialog(context, R.style.Theme_Dialog);
                dialog.setContentView(R.layout.cust_int);

                // The dialog is not cancelable, so back presses leave it up and the close image is
                // the only way out.
                dialog.setCancelable(false);
                if (Const.rcnt == 0) {
                    Const.rcnt = 1;
                } else {
                    Const.rcnt = 0;
                }
                int temp = 0;
                if (Const.crossPlatformData.size() != 1) {
                    temp = Const.cnt;
                }

                /*********************************
                 * Native Ad Layout Work
                 **********************************/
                final ImageView native_ad_media, ImgClose, native_ad_icon;
                TextView native_ad_title, native_ad_social_context;

                native_ad_media = dialog.findViewById(R.id.native_ad_media);
                ImgClose = dialog.findViewById(R.id.ImgClose);
                native_ad_icon = dialog.findViewById(R.id.native_ad_icon);
                native_ad_title = dialog.findViewById(R.id.native_ad_title);
                native_ad_social_context = dialog.findViewById(R.id.native_ad_social_context);


                Glide.with(context).load(Const.crossPlatformData.get(temp).getPromoBanner()).
                        placeholder(R.drawable.banner).into(native_ad_media);

                Log.e("adlog", "showAds: "+Const.crossPlatformData.get(temp).getPromoBanner() );
                Glide.with(context).load(Const.crossPlatformData.get(temp).getLogo()).
                        into(native_ad_icon);
                native_ad_title.setText(Const.crossPlatformData.get(temp).getAppName());
                native_ad_social_context.setText(Const.crossPlatformData.get(temp).getShortDiscription());

                final int finalTemp = temp;
                dialog.findViewById(R.id.native_ad_call_to_action).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String packageNameFinal = Const.crossPlatformData.get(finalTemp).getPackageName();
                        try {
                            context.startActivity(new Intent(
                                    Intent.ACTION_VIEW,
                                    Uri.parse("market://details?id=" + packageNameFinal)));
                        } catch (ActivityNotFoundException e) {
                            e.printStackTrace();
                        }

                    }
                });


                dialog.show();
                ImgClose.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Closing the promotion always ends the calling screen, the same result as
                        // the empty-list branch above.
                        context.finish();
                        dialog.dismiss();
                    }
                });
            }
        }
    }else {
        // On the video path this method does not finish the activity.
        ShowVideoInterstitialAdsOnCreate(context);
    }
}
}
