/*
 * Coordinates full-screen ads from AdMob, Facebook Audience Network and StartApp, plus a
 * cross-promotion dialog and an AdMob app-open ad, all through static state shared by every
 * method. load_Interstitial_Ads starts a front chain and a separate StartApp load for back
 * presses. In the front chain an AdMob interstitial falls back to a Facebook interstitial, which
 * falls back to a Facebook native full-screen dialog. Each load is guarded by a flag so repeated
 * calls do not start duplicate requests. The show methods pick the first ready source and clear
 * the matching flag. On close they reload and call the stored listener unless FinishTag is "Fail".
 * Within this class only load_Interstitial_Ads sets those flags to true, so it has to run before a
 * show method can do anything.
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
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.facebook.FacebookSdk;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSettings;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.valritia.videoplaye.AdsWithAdmobOnly.AllAdsKeyPlace;
import com.valritia.videoplaye.AdsWithAdmobOnly.onInterstitialAdsClose;
import com.valritia.videoplaye.R;
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.adListeners.AdDisplayListener;
import com.startapp.android.publish.adsCommon.adListeners.AdEventListener;

import java.util.Date;

public class FirstAm {
    /**
     * StartApp ad for the front path; AM_StartApp_Load_Ads creates and loads it, and
     * AM_StartApp_Show_Ads shows whatever it holds.
     */
    private static StartAppAd startApp_AD;
    private static InterstitialAd AM_Interstitial_AD;
    private static com.facebook.ads.InterstitialAd FB_Interstitial_AD;
    /**
     * FB_Flag_Load stays true from the start of a front load cycle until a show method uses it up;
     * FB_Flag_Request marks that cycle's request as outstanding and is cleared when a provider
     * answers.
     */
    public static boolean FB_Flag_Load, FB_Flag_Request;
    /**
     * Copied from the latest caller; every close callback compares it, and only the exact value
     * "Fail" skips the reload and the listener call.
     */
    private static String FinishTag = "";

    static ProgressDialog progressDialog;
    /**
     * Listener of the most recent show call; a second show call made before the first ad closes
     * replaces it, so only the newer listener runs.
     */
    private static onInterstitialAdsClose interstitialAdsCloselistner;

    /**
     * Overwritten by every public entry point and used by all later loads and dialogs, so
     * callbacks act on whichever context was passed last.
     */
    private static Context mContext;

    private static StartAppAd Back_startApp_AD;
    /**
     * Same roles as the two front flags, but for the back-press StartApp ad: load marks a cycle in
     * progress, request marks an unanswered request.
     */
    private static boolean Back_Load_Flag, Back_Request_Flag;



    /**
     * Second step of the front chain, reached when the AdMob interstitial fails to load or an
     * app-open ad cannot be shown; each call replaces FB_Interstitial_AD with a new ad object.
     */
    private static void load_FB_Interstitial_Ads() {
        FB_Interstitial_AD = new com.facebook.ads.InterstitialAd(mContext, AllAdsKeyPlace.BG_Intertitial_KEY);
        InterstitialAdListener fbListener = new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {

            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Only the request flag clears; FB_Flag_Load stays true so the show methods still
                // see a cycle waiting to be used.
                FB_Flag_Request = false;
            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }


            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onError(Ad ad, AdError adError) {
                Log.e("InterFb", "onError: " + adError.getErrorMessage());
                // A Facebook failure moves on to the third step, the native full-screen dialog.
                load_fullscreen_Interstitial_Ads();
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                // Closing restarts the load cycles and releases the caller, so the next screen can
                // continue.
                if (!FinishTag.equals("Fail")) {
                    load_Interstitial_Ads(mContext, FinishTag);
                    interstitialAdsCloselistner.onAdsClose();
                }

            }
        };
        FB_Interstitial_AD.loadAd(
               FB_Interstitial_AD
                        .buildLoadAdConfig()
                        .withAdListener(fbListener)
                        .build());


    }

    /**
     * First step of the front chain: builds a new AdMob interstitial, requests it, and attaches
     * the listener that drives the fallback to Facebook.
     */
    private static void display_AM_Interstitial_Ads() {
        try {
            AM_Interstitial_AD = new InterstitialAd(mContext);
            AM_Interstitial_AD.setAdUnitId(AllKeyList.AM_INTERTITIAL);

        } catch (NullPointerException e) {
            e.printStackTrace();

        } catch (Exception e) {
            e.printStackTrace();
        }
        // The request registers AllKeyList.AM_Test_Device_Id as a test device, so that device
        // receives test ads instead of live ones.
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice(AllKeyList.AM_Test_Device_Id)
                .build();
        try {
            AM_Interstitial_AD.loadAd(adRequest);
            AM_Interstitial_AD.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    super.onAdClosed();
                    if (!FinishTag.equals("Fail")) {
                        load_Interstitial_Ads(mContext, FinishTag);
                        interstitialAdsCloselistner.onAdsClose();
                    }
                }

                @Override
                public void onAdFailedToLoad(int i) {
                    super.onAdFailedToLoad(i);
                    // A failed AdMob load hands over to the Facebook interstitial rather than
                    // ending the cycle.
                    load_FB_Interstitial_Ads();
                }

                @Override
                public void onAdLeftApplication() {
                    super.onAdLeftApplication();
                }

                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    // Clears the request flag only; FB_Flag_Load stays true until
                    // Show_Interstitial_Ads or Show_Interstitial_Ads1 uses the loaded ad.
                    FB_Flag_Request = false;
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

    /**
     * Front-path StartApp load, reached from the AdMob native dialog's error callback; both
     * outcomes clear FB_Flag_Request, so even a failure counts as answered.
     */
    private static void AM_StartApp_Load_Ads() {

        Log.e("AdFlow", "AM_StartApp_Load_Ads:====>>>Load ");
        //make Instance of StartApp
        startApp_AD = new StartAppAd(mContext);

        startApp_AD.loadAd(new AdEventListener() {
            @Override
            public void onReceiveAd(com.startapp.android.publish.adsCommon.Ad arg0) {
                FB_Flag_Request = false;

            }

            @Override
            public void onFailedToReceiveAd(com.startapp.android.publish.adsCommon.Ad arg0) {
                FB_Flag_Request = false;
            }

        });

    }

    private static void AM_StartApp_Show_Ads() {
        Log.e("AdFlow", "AM_StartApp_Load_Ads:====>>>Show ");
        // adNotDisplayed and adHidden run the same release, so the caller continues whether the ad
        // appeared or not.
        startApp_AD.showAd(new AdDisplayListener() {

            @Override
            public void adNotDisplayed(com.startapp.android.publish.adsCommon.Ad ad) {
                if (!FinishTag.equals("Fail")) {
                    load_Interstitial_Ads(mContext, FinishTag);
                    interstitialAdsCloselistner.onAdsClose();
                }
            }

            @Override
            public void adHidden(com.startapp.android.publish.adsCommon.Ad ad) {
                if (!FinishTag.equals("Fail")) {
                    load_Interstitial_Ads(mContext, FinishTag);
                    interstitialAdsCloselistner.onAdsClose();
                }
            }

            @Override
            public void adDisplayed(com.startapp.android.publish.adsCommon.Ad ad) {

            }

            @Override
            public void adClicked(com.startapp.android.publish.adsCommon.Ad ad) {

            }
        });


    }


    /**
     * Tries sources in priority order: loaded AdMob interstitial, loaded Facebook interstitial,
     * native full-screen dialog, cross-promotion dialog, and finally an immediate release of the
     * caller.
     */
    public static void Show_Interstitial_Ads(Activity context, String Finishtag, onInterstitialAdsClose listner) {
        mContext = context;
        // While FB_Flag_Load is false this method returns without showing anything and without
        // calling listner.
        if (FB_Flag_Load) {
            try {

                // Stored before branching so that every close path, including ones reached from
                // other methods' callbacks, calls this caller's listener.
                interstitialAdsCloselistner = listner;
                {
                    // FB_Flag_Load being true means display_AM_Interstitial_Ads has already run in
                    // load_Interstitial_Ads and assigned this field, unless its constructor threw.
                    if (AM_Interstitial_AD.isLoaded()) {
                        FinishTag = Finishtag;
                        AM_Interstitial_AD.show();
                        // Clearing the flag lets the reload in the close callback start a fresh
                        // front cycle instead of being skipped.
                        FB_Flag_Load = false;

                    } else if (FB_Interstitial_AD != null && FB_Interstitial_AD.isAdLoaded()) {
                        try {
                            progressDialog = new ProgressDialog(mContext);
                            // The local copy is the dialog this call shows; a later call can
                            // reassign the static field before the delayed task runs, and the task
                            // must still dismiss this one.
                            final ProgressDialog shownDialog = progressDialog;
                            progressDialog.setMessage("Loading Ads....");
                            progressDialog.setCanceledOnTouchOutside(false);
                            progressDialog.setCancelable(false);
                            progressDialog.show();
                            // A Handler built without arguments posts to the calling thread's
                            // Looper; the Facebook ad is shown 1500 ms later, and FinishTag and
                            // the flag change only then.
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        shownDialog.dismiss();
                                        FinishTag = Finishtag;
                                        FB_Interstitial_AD.show();
                                        FB_Flag_Load = false;
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            }, 1500);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else if (AllAdsKeyPlace.NativeAddLoaded == 1)
                    {
                        // Taken when AllAdsKeyPlace.NativeAddLoaded equals 1;
                        // show_fullscreen_Interstitial_Ads builds the dialog and sets that value
                        // back to 0 when it closes.
                        FinishTag = Finishtag;
                        FB_Flag_Load = false;
                        show_fullscreen_Interstitial_Ads();
                    } else if (!Const.crossPlatformData.isEmpty()) {

                        // Cross-promotion branch, used when no network ad is ready but
                        // Const.crossPlatformData has entries; the dialog shows one entry and
                        // links to its store page.
                        FB_Flag_Load = false;
                        FinishTag = Finishtag;
                        final Dialog dialog = new Dialog(context, R.style.Theme_Dialog);
                        dialog.setContentView(R.layout.cust_int);
                        int item = 0;
                        if (Const.rcnt == 0) {
                            Const.rcnt = 1;
                        } else {
                            Const.rcnt = 0;
                        }
                        // One entry is shown at index 0; with more entries Const.cnt picks the
                        // index, e.g. three entries with cnt 2 show the third. Const.cnt is not
                        // changed here.
                        if (Const.crossPlatformData.size()==1){
                            item=0;
                        }else {
                            item = Const.cnt;
                        }

                        ImageView banner = dialog.findViewById(R.id.native_ad_media);
                        ImageView Lclose = dialog.findViewById(R.id.ImgClose);
                        ImageView icon = dialog.findViewById(R.id.native_ad_icon);
                        TextView title = dialog.findViewById(R.id.native_ad_title);
                        TextView socialContext = dialog.findViewById(R.id.native_ad_social_context);

                        Glide.with(context).load(Const.crossPlatformData.get(item).getPromoBanner()).placeholder(R.drawable.banner).into(banner);
                        Log.e("AdFlow", "showAds: " + Const.crossPlatformData.get(item).getPromoBanner());
                        Glide.with(context).load(Const.crossPlatformData.get(item).getLogo()).into(icon);
                        title.setText(Const.crossPlatformData.get(item).getAppName());
                        socialContext.setText(Const.crossPlatformData.get(item).getShortDiscription());

                        // The click listener is an anonymous class, so Java requires an
                        // effectively final copy of item to capture.
                        int finalItem = item;
                        dialog.findViewById(R.id.native_ad_call_to_action).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                String appPackage = Const.crossPlatformData.get(finalItem).getPackageName();
                                try {
                                    // Opens the store page through the market scheme;
                                    // ActivityNotFoundException is thrown when no installed app
                                    // handles that URI, and it is only logged.
                                    context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackage)));
                                } catch (ActivityNotFoundException e) {
                                    e.printStackTrace();
                                }

                            }
                        });

                        dialog.show();
                        // The close button reloads and calls the stored listener like the other close
                        // paths.
                        Lclose.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                dialog.dismiss();
                                if (!FinishTag.equals("Fail")) {
                                    load_Interstitial_Ads(mContext, FinishTag);
                                    interstitialAdsCloselistner.onAdsClose();
                                }
                            }
                        });
                    } else {
                        // Nothing is ready, so the caller is released at once after a new load
                        // cycle is started.
                        Log.e("Else", "AM_StartApp_Load_Ads:====>>>Call ");
                        FB_Flag_Load = false;
                        FinishTag = Finishtag;
                        load_Interstitial_Ads(mContext, Finishtag);
                        interstitialAdsCloselistner.onAdsClose();

                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Same order as Show_Interstitial_Ads without the cross-promotion step, so when no AdMob,
     * Facebook or native ad is ready it reloads and calls the listener immediately.
     */
    public static void Show_Interstitial_Ads1(Activity context, String Finishtag, onInterstitialAdsClose listner) {
        mContext = context;
        if (FB_Flag_Load) {
            try {

                interstitialAdsCloselistner = listner;
                {
                    if (AM_Interstitial_AD.isLoaded()) {
                        FinishTag = Finishtag;
                        AM_Interstitial_AD.show();
                        FB_Flag_Load = false;

                    } else if (FB_Interstitial_AD != null && FB_Interstitial_AD.isAdLoaded()) {
                        try {
                            progressDialog = new ProgressDialog(mContext);
                            final ProgressDialog shownDialog = progressDialog;
                            progressDialog.setMessage("Loading Ads....");
                            progressDialog.setCanceledOnTouchOutside(false);
                            progressDialog.setCancelable(false);
                            progressDialog.show();
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        shownDialog.dismiss();
                                        FinishTag = Finishtag;
                                        FB_Interstitial_AD.show();
                                        FB_Flag_Load = false;
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            }, 1500);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else if (AllAdsKeyPlace.NativeAddLoaded == 1) {
                        FinishTag = Finishtag;
                        FB_Flag_Load = false;
                        show_fullscreen_Interstitial_Ads();
                    } else {
                        Log.e("Else", "AM_StartApp_Load_Ads:====>>>Call ");
                        FB_Flag_Load = false;
                        FinishTag = Finishtag;
                        load_Interstitial_Ads(mContext, Finishtag);
                        interstitialAdsCloselistner.onAdsClose();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }


    /**
     * Third step of the front chain: creates a Facebook native full-screen dialog without showing
     * it, and only its load callbacks are used here.
     */
    private static void load_fullscreen_Interstitial_Ads() {
        try {
            FullScreenNativeFB nativeInterstitialAds = new FullScreenNativeFB(mContext, R.style.interstitial_full_screen_theme);
            nativeInterstitialAds.setCanceledOnTouchOutside(false);
            nativeInterstitialAds.animation_enable(true);
            nativeInterstitialAds.setOnAdsListener(new FullScreenNativeFB.OnAdsListener() {
                @Override
                public void onAddLoadedListener() {
                    // Success clears only the request flag, keeping the cycle available to the
                    // show methods.
                    FB_Flag_Request = false;
                }

                @Override
                public void onAddErrorListener() {
                    // Clearing both flags ends the cycle, so the next load_Interstitial_Ads call
                    // starts a new chain instead of waiting on this one.
                    FB_Flag_Load = false;
                    FB_Flag_Request = false;
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds and shows a new Facebook native full-screen dialog; the caller has already cleared
     * FB_Flag_Load.
     */
    private static void show_fullscreen_Interstitial_Ads() {
        try {
            final FullScreenNativeFB interstitialAds = new FullScreenNativeFB(mContext, R.style.interstitial_full_screen_theme);

            interstitialAds.setCanceledOnTouchOutside(false);
            interstitialAds.animation_enable(true);
            interstitialAds.setOnAdsListener(new FullScreenNativeFB.OnAdsListener() {
                @Override
                public void onAddLoadedListener() {
                    // With FB_Flag_Load already false, this starts a new front cycle and sets
                    // FinishTag to "true". That is not "Fail", so the close paths below still
                    // reload and call the listener.
                    load_Interstitial_Ads(mContext, "true");
                }

                @Override
                public void onAddErrorListener() {
                    load_Interstitial_Ads(mContext, "true");
                }
            });

            interstitialAds.setOnCloseListener(new FullScreenNativeFB.OnCloseListener() {
                @Override
                public void onAdsCloseClick() {
                    interstitialAds.dismiss();
                    // Setting 0 keeps Show_Interstitial_Ads from picking the native branch again
                    // until the value is 1 once more.
                    AllAdsKeyPlace.NativeAddLoaded = 0;
                    // The shared static native ad is destroyed only when it reports a loaded ad.
                    if (FullScreenNativeFB.nativeAd.isAdLoaded())
                    {
                        FullScreenNativeFB.nativeAd.destroy();
                    }

                    if (!FinishTag.equals("Fail")) {
                        load_Interstitial_Ads(mContext, FinishTag);
                        interstitialAdsCloselistner.onAdsClose();
                    }
                }
            });

            interstitialAds.setOnKeyListener(new Dialog.OnKeyListener() {

                @Override
                public boolean onKey(DialogInterface arg0, int keyCode,
                                     KeyEvent event) {
                    // Dialogs receive both ACTION_DOWN and ACTION_UP for one press; reacting only
                    // to ACTION_UP runs this block once per back press.
                    if (keyCode == KeyEvent.KEYCODE_BACK
                            && event.getAction() == KeyEvent.ACTION_UP)
                    {
                        interstitialAds.dismiss();
                        AllAdsKeyPlace.NativeAddLoaded = 0;
                        if (FullScreenNativeFB.nativeAd.isAdLoaded())
                        {
                            FullScreenNativeFB.nativeAd.destroy();
                        }

                        if (!FinishTag.equals("Fail")) {
                            load_Interstitial_Ads(mContext, FinishTag);
                            interstitialAdsCloselistner.onAdsClose();
                        }


                    }
                    // Returning false leaves the key event unconsumed in every case.
                    return false;
                }
            });
            interstitialAds.show();


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Back-press path. It consumes Back_Load_Flag either way. When the StartApp ad is not ready,
     * it requests a new one and calls the listener immediately so the caller is never left waiting.
     */
    private static void Show_startapp_Alternate(Context context, String Finishtag, onInterstitialAdsClose listner) {
        mContext = context;
        if (Back_Load_Flag) {
            try {
                interstitialAdsCloselistner = listner;
                // Back_Load_Flag becomes true in this class only right before
                // startApp_load_Ads_Back creates Back_startApp_AD, so the object exists by the
                // time this check runs.
                if (Back_startApp_AD.isReady()) {
                    FinishTag = Finishtag;
                    Back_Load_Flag = false;
                    startApp_show_Ads_Back();
                } else {
                    FinishTag = Finishtag;
                    Back_Load_Flag =false;
                    load_Interstitial_Ads(mContext, Finishtag);
                    interstitialAdsCloselistner.onAdsClose();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Finishes SourceActivity either directly or from the listener. Example: after a failed back
     * request, Back_Request_Flag is false and Back_Load_Flag true. Show_startapp_Alternate runs,
     * finds no ready ad and finishes through the listener.
     */
    public static void back_Ads_WithCounter(Activity SourceActivity) {
        // While the back request is still pending, or before any was made, the Activity finishes
        // at once instead of waiting for an ad.
        if (Back_Load_Flag && !Back_Request_Flag) {
            Show_startapp_Alternate(SourceActivity, "false", new onInterstitialAdsClose() {
                @Override
                public void onAdsClose() {
                    SourceActivity.finish();

                }
            });
        } else {
            SourceActivity.finish();
        }
    }

    /**
     * The listener is empty, so closing the ad only triggers the reload and the Activity stays
     * open.
     */
    public static void AD_Oncreate(Activity SourceActivity) {

        Show_Interstitial_Ads(SourceActivity, "false", new onInterstitialAdsClose() {
            @Override
            public void onAdsClose() {

            }
        });


    }

    /**
     * The listener finishes SourceActivity once the ad closes, or at once when nothing is ready.
     * While FB_Flag_Load is false, Show_Interstitial_Ads1 returns without calling the listener, so
     * the Activity is not finished.
     */
    public static void AD_Oncreate1(Activity SourceActivity) {

        Show_Interstitial_Ads1(SourceActivity, "false", new onInterstitialAdsClose() {
            @Override
            public void onAdsClose() {
                SourceActivity.finish();

            }
        });


    }

    /**
     * Replaces Back_startApp_AD on every call; both outcomes clear Back_Request_Flag, which
     * back_Ads_WithCounter checks before trying to show the ad.
     */
    private static void startApp_load_Ads_Back() {
        //make Instance of StartApp
        Back_startApp_AD = new StartAppAd(mContext);

        Back_startApp_AD.loadAd(new AdEventListener() {
            @Override
            public void onReceiveAd(com.startapp.android.publish.adsCommon.Ad arg0) {
                Back_Request_Flag = false;
            }

            @Override
            public void onFailedToReceiveAd(com.startapp.android.publish.adsCommon.Ad arg0) {
                Back_Request_Flag = false;
            }

        });
    }

    /**
     * Both not-displayed and hidden run the release, so a back press ends with the listener
     * whether or not the ad appeared, unless FinishTag is "Fail".
     */
    private static void startApp_show_Ads_Back() {
        Back_startApp_AD.showAd(new AdDisplayListener() {

            @Override
            public void adNotDisplayed(com.startapp.android.publish.adsCommon.Ad ad) {

                if (!FinishTag.equals("Fail")) {
                    load_Interstitial_Ads(mContext, FinishTag);
                    interstitialAdsCloselistner.onAdsClose();
                }

            }

            @Override
            public void adHidden(com.startapp.android.publish.adsCommon.Ad ad) {
                if (!FinishTag.equals("Fail")) {
                    load_Interstitial_Ads(mContext, FinishTag);
                    interstitialAdsCloselistner.onAdsClose();
                }
            }

            @Override
            public void adDisplayed(com.startapp.android.publish.adsCommon.Ad ad) {

            }

            @Override
            public void adClicked(com.startapp.android.publish.adsCommon.Ad ad) {

            }
        });
    }

    /**
     * Prepares an AdMob native full-screen dialog without showing it; if that ad fails, a StartApp
     * front ad is requested instead.
     */
    private static void AM_load_fullscreen_Interstitial_Ads() {
        try {
            FullScreenNativeAdmob nativeInterstitialAds = new FullScreenNativeAdmob(mContext, R.style.interstitial_full_screen_theme);
            nativeInterstitialAds.setCanceledOnTouchOutside(false);
            nativeInterstitialAds.setAnimationEnable(true);
            nativeInterstitialAds.setOnAdsListener(new FullScreenNativeAdmob.OnAdsListener() {
                @Override
                public void onAddLoadedListener() {
                    FB_Flag_Request = false;
                }

                @Override
                public void onAddErrorListener() {

                    AM_StartApp_Load_Ads();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * AdMob counterpart of show_fullscreen_Interstitial_Ads; it resets AllKeyList.NativeAddLoaded1
     * and destroys the shared native ad on close or back.
     */
    private static void AM_show_fullscreen_Interstitial_Ads() {
        try {
            final FullScreenNativeAdmob interstitialAds = new FullScreenNativeAdmob(mContext, R.style.interstitial_full_screen_theme);
            interstitialAds.setCanceledOnTouchOutside(false);
            interstitialAds.setAnimationEnable(true);

            interstitialAds.setOnAdsListener(new FullScreenNativeAdmob.OnAdsListener() {
                @Override
                public void onAddLoadedListener() {
                    FB_Flag_Request = false;
                }

                @Override
                public void onAddErrorListener() {
                    FB_Flag_Request = false;
                }
            });
            interstitialAds.setOnCloseListener(new FullScreenNativeAdmob.OnCloseListener() {
                @Override
                public void onAdsCloseClick() {
                    interstitialAds.dismiss();
                    // Reset to 0 so the native ad counts as used once the dialog closes.
                    AllKeyList.NativeAddLoaded1 = 0;
                    // The try keeps a failed destroy, such as one on a null static ad, from
                    // skipping the reload and listener below.
                    try {
                        FullScreenNativeAdmob.native_unified.destroy();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (!FinishTag.equals("Fail")) {
                        load_Interstitial_Ads(mContext, FinishTag);
                        interstitialAdsCloselistner.onAdsClose();
                    }
                }
            });
            interstitialAds.setOnKeyListener(new Dialog.OnKeyListener() {

                @Override
                public boolean onKey(DialogInterface arg0, int keyCode,
                                     KeyEvent event) {
                    if (keyCode == KeyEvent.KEYCODE_BACK
                            && event.getAction() == KeyEvent.ACTION_UP) {
                        interstitialAds.dismiss();
                        AllKeyList.NativeAddLoaded1 = 0;
                        try {
                            FullScreenNativeAdmob.native_unified.destroy();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        if (!FinishTag.equals("Fail")) {
                            load_Interstitial_Ads(mContext, FinishTag);
                            interstitialAdsCloselistner.onAdsClose();
                        }
                    }
                    return false;
                }
            });
            interstitialAds.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sets the SDK IDs and test device on every call, then starts whichever of the two load cycles
     * is idle.
     */
    public static void load_Interstitial_Ads(Context context, String Finishtag) {
        mContext = context;
        MobileAds.initialize(mContext, AllKeyList.AM_AppID);
        FacebookSdk.setApplicationId(AllAdsKeyPlace.BG_AppID);
        AdSettings.addTestDevice(AllAdsKeyPlace.TestDeviceFB);
        // Example: on the first call both flags are false, so both loads start. A second call
        // before any show finds both true, starts nothing and leaves FinishTag unchanged.
        if (!FB_Flag_Load) {
            Log.e("Ads", "FB Req");
            FinishTag = Finishtag;
            FB_Flag_Load = true;
            // FB_Flag_Load is set before the request starts; a failure anywhere in the chain
            // clears it only when the native step errors.
            FB_Flag_Request = true;
            display_AM_Interstitial_Ads();

        }
        if (!Back_Load_Flag) {
            Log.e("Ads", "St Back Req");
            FinishTag = Finishtag;
            Back_Load_Flag = true;
            Back_Request_Flag = true;
            // Back_Request_Flag stays true until StartApp answers, and back_Ads_WithCounter
            // finishes the Activity directly while it does.
            startApp_load_Ads_Back();

        }

    }

    /**
     * openAd holds a loaded app-open ad until it is dismissed; loadTime is the load moment in
     * epoch milliseconds and starts at 0.
     */
    private static AppOpenAd openAd = null;
    private static AppOpenAd.AppOpenAdLoadCallback loadCallback;
    private static long loadTime = 0;
    private static boolean isShowingAd = false;
    private static FullScreenContentCallback fullScreenContentCallback;

    /**
     * Requests a portrait app-open ad; success stores it with its load time, while failure only
     * logs and leaves openAd as it was.
     */
    private static void displayAdMobInAd() {
        loadCallback =  new AppOpenAd.AppOpenAdLoadCallback() {
                    @Override
                    public void onAppOpenAdLoaded(AppOpenAd ad) {
                        openAd = ad;
                        loadTime = (new Date()).getTime();
                        Log.e("AdFlow", "load: ");
                    }

                    @Override
                    public void onAppOpenAdFailedToLoad(LoadAdError loadAdError) {
                        Log.e("AdFlow", "onAppOpenAdFailedToLoad:11 "+loadAdError.toString());
                    }
                };
         AdRequest request = new AdRequest.Builder().addTestDevice(AllKeyList.AM_Test_Device_Id).build();
        AppOpenAd.load(
                mContext, AllKeyList.AM_OPENBETA, request,
                AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT, loadCallback);
    }

    /**
     * An app-open ad counts as available only if one is held and it was loaded less than four
     * hours ago.
     */
    public static boolean isAdAvailable() {
        return openAd != null && wasLoadTimeLessThanNHoursAgo(4);
    }

    private static boolean wasLoadTimeLessThanNHoursAgo(long numHours) {
        // Example: four hours is 3600000 × 4 = 14400000 ms; an ad loaded three hours ago gives
        // 10800000, which is smaller, so it is still fresh.
        long dateDifference = (new Date()).getTime() - loadTime;
        long numMilliSecondsPerHour = 3600000;
        return (dateDifference < (numMilliSecondsPerHour * numHours));
    }

    /**
     * isShowingAd blocks a second app-open show while one is on screen. It is set when the ad
     * appears and cleared on dismiss. When nothing is available, a Facebook interstitial load and
     * a new app-open request start instead.
     */
    public static void showAdIfAvailable(final Activity activity) {
        if (!isShowingAd && isAdAvailable()) {

            fullScreenContentCallback =
                    new FullScreenContentCallback() {
                        @Override
                        public void onAdDismissedFullScreenContent() {
                            Log.e("AdFlow", "Can not show ad.44");
                            // Clearing openAd makes isAdAvailable false, so the next call takes
                            // the else branch and requests a new app-open ad.
                            openAd = null;
                            if (!FinishTag.equals("Fail")) {
                                // Restarts the interstitial cycles, but this path calls no
                                // listener; nothing waits on an app-open ad.
                                load_Interstitial_Ads(mContext, FinishTag);
                            }
                            isShowingAd = false;
                            FB_Flag_Request = false;
                        }

                        @Override
                        public void onAdFailedToShowFullScreenContent(com.google.android.gms.ads.AdError AdError) {
                            // A failed show clears FB_Flag_Load so the next load_Interstitial_Ads
                            // starts a new front cycle; a Facebook interstitial load starts right
                            // away as well.
                            FB_Flag_Load = false;
                            FB_Flag_Request = false;
                            load_FB_Interstitial_Ads();
                            Log.e("AdFlow", "load:55 "+AdError.getMessage() );
                        }

                        @Override
                        public void onAdShowedFullScreenContent() {
                            Log.e("AdFlow", "Can not show ad.66");
                            isShowingAd = true;
                        }
                    };

            Log.e("AdFlow", "Can not show ad.33");
            // isShowingAd turns true only in onAdShowedFullScreenContent, so a second call before
            // that callback arrives can still reach this line.
            openAd.show(activity,fullScreenContentCallback);

        } else {
            Log.e("AdFlow", "Can not show ad.");
            load_FB_Interstitial_Ads();
            displayAdMobInAd();
        }
    }

}
