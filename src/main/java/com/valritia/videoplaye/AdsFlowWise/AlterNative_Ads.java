/*
 * Runs an interstitial fallback chain through static state. LoadInterstitialAd requests an AdMob
 * interstitial; an AdMob failure builds a FullScreenNativeAdmob dialog, and that dialog's error
 * starts a StartApp load, while a separate StartApp ad is kept for back presses.
 * ShowInterstitialAd shows the loaded AdMob ad, else the native ad when
 * AllKeyList.NativeAddLoaded1 is 1, else a cross-promotion dialog, else it reloads and notifies at
 * once. Each close path reloads through LoadInterstitialAd and then calls the stored listener,
 * unless FinishTag is "Fail". LoadInterstitialAd has to run first, because the later steps use the
 * context and ad objects it stores.
 */
package com.valritia.videoplaye.AdsFlowWise;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.valritia.videoplaye.AdsWithAdmobOnly.onInterstitialAdsClose;
import com.valritia.videoplaye.R;
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.adListeners.AdDisplayListener;
import com.startapp.android.publish.adsCommon.adListeners.AdEventListener;

public class AlterNative_Ads {
    /**
     * LoadedFlag is true from the moment an AdMob request is issued until a show consumes it, and
     * it blocks duplicate requests. RequestFlag stays true while that request chain is waiting,
     * and any final result clears it, whether success or the last failure.
     */
    public static boolean LoadedFlag=false,RequestFlag=false;
    /**
     * The same pair of flags for the back-press StartApp slot; BackPressedLoadedFlag is cleared
     * only where ShowStartAppWithAlternate uses the slot.
     */
    private static boolean BackPressedLoadedFlag=false,BackPressedRequestFlag=false;
    private static InterstitialAd AMInterstitial;
    private static StartAppAd  AMstartAppAd, FBstartAppAd,startAppAdBackPressed;
    private static onInterstitialAdsClose adsListener1;
    static ProgressDialog pd;
    /**
     * Copied from the caller's Finish argument; "Fail" stops the close handlers from reloading and
     * from calling the listener.
     */
    private static String FinishTag = "";
    /**
     * Context kept for every later load, reload and native dialog; ShowStartAppWithAlternate and
     * the native show branch replace it with the showing activity.
     */
    private static Context mContext;
    /*********************************
     ****** Load Interstitial Ad *****
     *********************************/
    public static void LoadInterstitialAd(Context mContext, String Finish){
        // Stored first because the loader helpers take no arguments and read it.
        // MobileAds.initialize runs on every call, not only the first.
        AlterNative_Ads.mContext = mContext;
        MobileAds.initialize(mContext, AllKeyList.AM_AppID);
        // Example: two calls before any show issue a single AdMob request; once ShowInterstitialAd
        // clears LoadedFlag, the next call requests again.
        if(LoadedFlag==false){
            FinishTag = Finish;
            LoadedFlag = true;
            RequestFlag = true;
            displayAdMobInAd();
        }
        // The back-press slot is requested once and not again until it is consumed, so reloads
        // after ordinary shows leave it alone.
        if(BackPressedLoadedFlag==false) {
            Log.e("Ads", "St Back Req");
            FinishTag = Finish;
            BackPressedLoadedFlag = true;
            BackPressedRequestFlag = true;
            StartAppLoadBackPressedAds();
        }
    }
    /***************************
     *** Load Admob Ad *********
     ***************************/
    private static void displayAdMobInAd(){
        /* Initialize AdMob In Ads*/
        try {
            // If construction throws, the exception is only logged and AMInterstitial keeps its
            // previous value; the load below runs in its own try.
            AMInterstitial = new InterstitialAd(mContext);
            AMInterstitial.setAdUnitId(AllKeyList.AM_INTERTITIAL);
        } catch (NullPointerException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        /* Request Ads */
        AdRequest adRequest = new AdRequest.Builder().addTestDevice(AllKeyList.AM_Test_Device_Id).build();
        try {
            AMInterstitial.loadAd(adRequest);
            /* Set Ad Listener */
            AMInterstitial.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    super.onAdClosed();
                    // The reload comes before the callback. The show has already cleared
                    // LoadedFlag, so this issues a fresh request before the caller moves on.
                    if (!FinishTag.equals("Fail")) {
                        LoadInterstitialAd(mContext, FinishTag);
                        adsListener1.onAdsClose();

                    }
                }

                @Override
                public void onAdFailedToLoad(int i) {
                    super.onAdFailedToLoad(i);
                    // An AdMob failure moves to the native full-screen fallback; RequestFlag stays
                    // set until that fallback or StartApp answers.
                    LoadAdMobNativeInterstitialAd();
                    Log.e("Adlog=====", "onAdFailedToLoad: " + i);

                }

                @Override
                public void onAdLeftApplication() {
                    super.onAdLeftApplication();
                }

                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    // Only a successful AdMob load clears the pending flag here; readiness is
                    // checked later with isLoaded().
                    RequestFlag = false;
                }

                @Override
                public void onAdOpened() {
                    super.onAdOpened();

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /******************************
     *** Load StartApp Alter *****
     *****************************/
    private static void AMStartAppLoadAds(){
        // This is the last step of the load chain: success and failure both clear RequestFlag, so
        // the wait ends either way.
        AMstartAppAd = new StartAppAd(mContext);
        AMstartAppAd.loadAd(new AdEventListener() {
            @Override
            public void onReceiveAd(com.startapp.android.publish.adsCommon.Ad ad) {
                RequestFlag = false;
            }
            @Override
            public void onFailedToReceiveAd(com.startapp.android.publish.adsCommon.Ad ad) {
                RequestFlag = false;
            }
        });
    }
    /*****************************************************
     ********** Show StartApp AlterNative************
     *****************************************************/
    private static void AMStartAppShowAds(){
        // Both the hidden and the not-displayed callbacks reload and notify, so the caller
        // continues whether or not the StartApp ad appeared.
        AMstartAppAd.showAd(new AdDisplayListener() {
            @Override
            public void adHidden(com.startapp.android.publish.adsCommon.Ad ad) {
                if (!FinishTag.equals("Fail")) {
                    LoadInterstitialAd(mContext, FinishTag);
                    adsListener1.onAdsClose();

                }

            }
            @Override
            public void adDisplayed(com.startapp.android.publish.adsCommon.Ad ad) { }
            @Override
            public void adClicked(com.startapp.android.publish.adsCommon.Ad ad) { }
            @Override
            public void adNotDisplayed(com.startapp.android.publish.adsCommon.Ad ad) {
                if (!FinishTag.equals("Fail")) {
                    LoadInterstitialAd(mContext, FinishTag);
                    adsListener1.onAdsClose();

                }
            }
        });

    }

    /*************************************
     *** Show All Types Of Ads *****
     *************************************/
    public static void ShowInterstitialAd(final Context SourceActivity,String Finish,onInterstitialAdsClose adsListener){
        // Any exception in this block is only logged. In that case the listener is not called and
        // Counter is not raised.
        try {
            // The listener is kept in a static field and used by whichever close handler fires
            // next.
            AlterNative_Ads.adsListener1 = adsListener;
            if (AMInterstitial.isLoaded()) {
                FinishTag = Finish;
                AMInterstitial.show();
                // Clearing LoadedFlag lets the reload in onAdClosed issue a new request.
                LoadedFlag = false;

            } else{
                // A value of 1 selects the full-screen native ad, shown with the calling activity
                // as its context; closing that ad resets the value to 0.
                if(AllKeyList.NativeAddLoaded1 == 1){
                    LoadedFlag = false;
                    FinishTag = Finish;
                    mContext = SourceActivity;
                    ShowAdMobNativeInterstitialAd();
                }else{
                    // Closing the promo dialog reloads and notifies the caller, unless "Fail".
                    if(!Const.crossPlatformData.isEmpty()) {
                        LoadedFlag = false;
                        FinishTag = Finish;
                        /*********************************
                         * Cust Native Ad Dialog work
                         **********************************/
                        final Dialog dialog = new Dialog(SourceActivity, R.style.Theme_Dialog);
                        dialog.setContentView(R.layout.cust_int);
                        // Each promo display flips Const.rcnt between 0 and 1.
                        if (Const.rcnt == 0) {
                            Const.rcnt = 1;
                        } else {
                            Const.rcnt = 0;
                        }

                        int temp = 0;
                        // Const.cnt picks the entry unless the list has exactly one, and it must
                        // then be a valid index.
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

                        Glide.with(SourceActivity).load(Const.crossPlatformData.get(temp).getPromoBanner()).
                                placeholder(R.drawable.banner).into(native_ad_media);
                        Log.e("adlog", "showAds: "+Const.crossPlatformData.get(temp).getPromoBanner() );
                        Glide.with(SourceActivity).load(Const.crossPlatformData.get(temp).getLogo()).
                                into(native_ad_icon);
                        native_ad_title.setText(Const.crossPlatformData.get(temp).getAppName());
                        native_ad_social_context.setText(Const.crossPlatformData.get(temp).getShortDiscription());

                        final int finalTemp = temp;
                        dialog.findViewById(R.id.native_ad_call_to_action).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                String packageNameFinal = Const.crossPlatformData.get(finalTemp).getPackageName();
                                try {
                                    SourceActivity.startActivity(new Intent(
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
                                if (!FinishTag.equals("Fail")) {
                                    LoadInterstitialAd(mContext, FinishTag);
                                    adsListener1.onAdsClose();
                                }
                            }
                        });
                    }else{
                        // With no ad and no promotion, the reload and the callback run
                        // immediately, even when Finish is "Fail".
                        LoadedFlag = false;
                        FinishTag = Finish;
                        LoadInterstitialAd(mContext, Finish);
                        adsListener1.onAdsClose();
                    }
                }
            }
            // Counts each show attempt that gets past the branches without throwing, whichever
            // branch ran.
            AllKeyList.Counter ++;
        }catch (Exception e) {
            e.printStackTrace();
        }
    }
    /***********************************
     ******  Show Ads On Create ******
     ***********************************/
    public static void ShowAdsOnCreate(Context SourceActivity){
        // FinishTag "false" keeps the reload on close; the empty listener means nothing else
        // happens.
        ShowInterstitialAd(SourceActivity,"false", new onInterstitialAdsClose() {
            @Override
            public void onAdsClose() {

            }
        });
    }
    /**********************************************
     ******  Show AlternateForOther Ad ***********
     **********************************************/
    private static void ShowStartAppWithAlternate(Context SourceActivity,String Finish,onInterstitialAdsClose adsListener){
        // Shows the back-press ad only while its slot holds an unused request. Otherwise the
        // listener runs at once.
        mContext = SourceActivity;
        if(BackPressedLoadedFlag==true) {
            try {
                AlterNative_Ads.adsListener1 = adsListener;
                // If the ad is not ready, for example after a failed load, the slot is reloaded
                // and the listener runs directly so the caller still proceeds.
                if (startAppAdBackPressed.isReady()) {
                    FinishTag = Finish;
                    BackPressedLoadedFlag = false;
                    StartAppBackPressedShowAds();
                } else {
                    FinishTag = Finish;
                    BackPressedLoadedFlag = false;
                    LoadInterstitialAd(mContext, Finish);
                    adsListener1.onAdsClose();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            adsListener.onAdsClose();
        }
    }
    /**********************************************
     ****** Back Press With AlternateForOther Ad **
     **********************************************/
    public static void BackPressWithAlternate(final Activity SourceActivity){
        // While the back-press request has not answered, the activity finishes without an ad.
        // Afterwards each path through ShowStartAppWithAlternate, except one that throws, ends in
        // finish(), because "false" never equals "Fail".
        if(BackPressedRequestFlag==false){
            ShowStartAppWithAlternate(SourceActivity,"false",new onInterstitialAdsClose() {
                @Override
                public void onAdsClose() {
                    SourceActivity.finish();
                }
            });
        }else{
            SourceActivity.finish();
        }
    }
    /*********************************
     ****** Load Back Press ***********
     *********************************/
    private static void StartAppLoadBackPressedAds(){
        // Success and failure both clear BackPressedRequestFlag, so the flag means only that the
        // request has answered; isReady() decides whether an ad can show.
        startAppAdBackPressed = new StartAppAd(mContext);
        startAppAdBackPressed.loadAd(new AdEventListener() {
            @Override
            public void onReceiveAd(com.startapp.android.publish.adsCommon.Ad ad) {
                BackPressedRequestFlag= false;
            }
            @Override
            public void onFailedToReceiveAd(com.startapp.android.publish.adsCommon.Ad ad) {
                BackPressedRequestFlag= false;
            }
        });

    }
    /******************************************
     ****** Show & Hide BackPressed Ads ********
     ******************************************/
    private static void StartAppBackPressedShowAds(){
        // The slot was cleared before showing, so the reload here requests a fresh back-press ad,
        // while LoadedFlag decides whether AdMob is requested too.
        startAppAdBackPressed.showAd(new AdDisplayListener() {
            @Override
            public void adHidden(com.startapp.android.publish.adsCommon.Ad ad) {
                if (!FinishTag.equals("Fail")) {
                    LoadInterstitialAd(mContext, FinishTag);
                    adsListener1.onAdsClose();

                }
            }
            @Override
            public void adDisplayed(com.startapp.android.publish.adsCommon.Ad ad) {    }
            @Override
            public void adClicked(com.startapp.android.publish.adsCommon.Ad ad) {    }
            @Override
            public void adNotDisplayed(com.startapp.android.publish.adsCommon.Ad ad) {
                if (!FinishTag.equals("Fail")) {
                    LoadInterstitialAd(mContext, FinishTag);
                    adsListener1.onAdsClose();

                }
            }
        });
    }
    /****************************************************
     ****** Admob Native Full Screen  ******
     ******************************************************/
    private static void LoadAdMobNativeInterstitialAd(){
        try{
            // The dialog built here is not shown. Its listener either clears RequestFlag or, on
            // error, starts the StartApp fallback.
            final FullScreenNativeAdmob interstitialAds = new FullScreenNativeAdmob(mContext, R.style.interstitial_full_screen_theme);
            interstitialAds.setCanceledOnTouchOutside(false);
            interstitialAds.setAnimationEnable(true);
            interstitialAds.setOnAdsListener(new FullScreenNativeAdmob.OnAdsListener() {
                @Override
                public void onAddLoadedListener() {
                    RequestFlag = false;
                }

                @Override
                public void onAddErrorListener() {
                    AMStartAppLoadAds();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    private static void ShowAdMobNativeInterstitialAd(){
        try{
            // A new dialog is built for display, and RequestFlag is cleared whether it loads or
            // fails.
            final FullScreenNativeAdmob interstitialAds = new FullScreenNativeAdmob(mContext, R.style.interstitial_full_screen_theme);
            interstitialAds.setCanceledOnTouchOutside(false);
            interstitialAds.setAnimationEnable(true);
            interstitialAds.setOnAdsListener(new FullScreenNativeAdmob.OnAdsListener() {
                @Override
                public void onAddLoadedListener() {
                    RequestFlag = false;
                }

                @Override
                public void onAddErrorListener() {
                    RequestFlag = false;
                }
            });
            interstitialAds.setOnCloseListener(new FullScreenNativeAdmob.OnCloseListener() {
                @Override
                public void onAdsCloseClick() {

                    // This teardown is shared with the back key below. It dismisses the dialog and
                    // resets NativeAddLoaded1 so the next show skips the native branch. It then
                    // destroys the native ad, only logging any exception, and finally reloads and
                    // notifies unless FinishTag is "Fail".
                    interstitialAds.dismiss();
                    AllKeyList.NativeAddLoaded1 =0;
                    try {
                        FullScreenNativeAdmob.native_unified.destroy();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (!FinishTag.equals("Fail")) {
                        LoadInterstitialAd(mContext, FinishTag);
                        adsListener1.onAdsClose();

                    }

                }
            });
            interstitialAds.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    // Only ACTION_UP acts, so one back press, which sends both a down and an up
                    // event, closes the ad once.
                    if (keyCode == KeyEvent.KEYCODE_BACK
                            && event.getAction() == KeyEvent.ACTION_UP) {
                        interstitialAds.dismiss();
                        AllKeyList.NativeAddLoaded1 =0;
                        try {
                            FullScreenNativeAdmob.native_unified.destroy();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        if (!FinishTag.equals("Fail")) {
                            LoadInterstitialAd(mContext, FinishTag);
                            adsListener1.onAdsClose();

                        }
                    }
                    // Returning false leaves the key unconsumed for the dialog's default handling.
                    return false;
                }
            });
            interstitialAds.show();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
