/*
 * Runs a static chain of full-screen ad sources that all share one state. load_Interstitial_Ads
 * starts a Facebook interstitial request and a separate StartApp "back" request.
 * Show_Interstitial_Ads later shows the first ready source, in this order: Facebook interstitial,
 * Facebook full-screen native, AdMob app-open ad, then an in-house cross-promotion dialog; if none
 * is ready it calls the close listener at once. A Facebook load error chains into a full-screen
 * native load, and that error chains into an app-open load. Every dismissal callback starts the
 * next load and then fires the stored listener, unless FinishTag is "Fail"; Show_Interstitial_Ads
 * does nothing until load_Interstitial_Ads has set FB_Flag_Load.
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

/**
 * Holds only static members, so mContext, FinishTag and the close listener always belong to the
 * most recent call into the class.
 */
public class FB_Priority {

    /**
     * Replaced with a new instance on every Facebook load; Show_Interstitial_Ads asks it
     * isAdLoaded() before choosing the Facebook branch.
     */
    private static com.facebook.ads.InterstitialAd FB_Interstitial_AD;
    //Admob Ads
    private static InterstitialAd AM_Interstitial_AD;
    //Start App
    private static StartAppAd startApp_AD;
    /**
     * FB_Flag_Load is true from the start of a load cycle until a show branch consumes it or the
     * app-open load fails; it both blocks a second load and gates showing. FB_Flag_Request is true
     * only while a request is in flight, and the load and error callbacks of each source clear it.
     */
    public static boolean FB_Flag_Load = false, FB_Flag_Request = false;
    /**
     * Same pair of flags for the StartApp back ad; back_Ads_WithCounter skips that ad while
     * Back_Request_Flag is still true.
     */
    private static boolean Back_Load_Flag = false, Back_Request_Flag = false;
    private static Context mContext;
    private static onInterstitialAdsClose interstitialAdsCloselistner;
    static ProgressDialog progressDialog;
    /**
     * Read by every dismissal callback; the value "Fail" suppresses both the reload and the
     * listener call. Each show branch sets it just before showing.
     */
    private static String FinishTag = "";
    private static StartAppAd Back_startApp_AD;

    /**
     * Creates a fresh Facebook interstitial for each cycle. On error it falls through to the
     * full-screen native load, not to a retry.
     */
    private static void load_FB_Interstitial_Ads() {
        FB_Interstitial_AD = new com.facebook.ads.InterstitialAd(mContext, AllAdsKeyPlace.BG_Intertitial_KEY);
        InterstitialAdListener interstitialAdListener = new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {

            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                if (FinishTag.equals("Fail")) {

                } else {
                    // Reload comes before onAdsClose, so a new request is already under way when
                    // the caller continues.
                    load_Interstitial_Ads(mContext, FinishTag);
                    interstitialAdsCloselistner.onAdsClose();
                }
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                load_fullscreen_Interstitial_Ads();
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Only the request flag is cleared; FB_Flag_Load stays true so that a later show
                // can use this ad.
                FB_Flag_Request = false;
            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }
        };
        // The listener has to be part of the load config built before loadAd, or the callbacks
        // above are never attached.
        com.facebook.ads.InterstitialAd.InterstitialLoadAdConfig loadAdConfig = FB_Interstitial_AD.buildLoadAdConfig().withAdListener(interstitialAdListener).build();
        FB_Interstitial_AD.loadAd(loadAdConfig);
    }

    /**
     * Builds an AdMob interstitial with the test device added. If construction throws, the error
     * is only printed, and the second try also catches any failure of loadAd or setAdListener.
     */
    private static void display_AM_Interstitial_Ads() {
        try {
            AM_Interstitial_AD = new InterstitialAd(mContext);
            AM_Interstitial_AD.setAdUnitId(AllKeyList.AM_INTERTITIAL);
        } catch (NullPointerException E) {
            E.printStackTrace();
        } catch (Exception E) {
            E.printStackTrace();
        }
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice(AllKeyList.AM_Test_Device_Id)
                .build();
        try {
            AM_Interstitial_AD.loadAd(adRequest);
            AM_Interstitial_AD.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    super.onAdClosed();
                    if (FinishTag.equals("Fail")) {

                    } else {
                        load_Interstitial_Ads(mContext, FinishTag);
                        interstitialAdsCloselistner.onAdsClose();
                    }
                }

                @Override
                public void onAdFailedToLoad(int i) {
                    super.onAdFailedToLoad(i);
                }

                @Override
                public void onAdLeftApplication() {
                    super.onAdLeftApplication();
                }

                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    // Shares FB_Flag_Request with the Facebook path, so a load by either network
                    // ends the pending request.
                    FB_Flag_Request = false;
                }

                @Override
                public void onAdOpened() {
                    super.onAdOpened();
                }
            });
        } catch (Exception E) {
            E.printStackTrace();
        }
    }

    /**
     * Both callbacks clear FB_Flag_Request, so the request counts as finished whether or not an ad
     * arrived.
     */
    private static void AM_StartApp_Load_Ads() {
        Log.e("Rowan", "AM_StartApp_Load_Ads:====>>>Load ");
        startApp_AD = new StartAppAd(mContext);
        startApp_AD.loadAd(new AdEventListener() {
            @Override
            public void onReceiveAd(com.startapp.android.publish.adsCommon.Ad ad) {
                FB_Flag_Request = false;
            }

            @Override
            public void onFailedToReceiveAd(com.startapp.android.publish.adsCommon.Ad ad) {
                FB_Flag_Request = false;
            }
        });
    }

    /**
     * Relies on startApp_AD having been created by AM_StartApp_Load_Ads. The hidden and
     * not-displayed callbacks run the same close logic, so the caller's listener still fires when
     * nothing could be shown.
     */
    private static void AM_StartApp_Show_Ads() {
        Log.e("Rowan", "AM_StartApp_Load_Ads:====>>>Show ");
        startApp_AD.showAd(new AdDisplayListener() {
            @Override
            public void adHidden(com.startapp.android.publish.adsCommon.Ad ad) {
                if (FinishTag.equals("Fail")) {

                } else {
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

            @Override
            public void adNotDisplayed(com.startapp.android.publish.adsCommon.Ad ad) {
                if (FinishTag.equals("Fail")) {

                } else {
                    load_Interstitial_Ads(mContext, FinishTag);
                    interstitialAdsCloselistner.onAdsClose();
                }
            }
        });
    }

    /**
     * Replaces mContext with the given activity, then picks one branch. When FB_Flag_Load is
     * false, nothing happens and the listener is never called. Any exception in the branches is
     * caught and only printed.
     */
    public static void Show_Interstitial_Ads(final Activity context, String finishTag, onInterstitialAdsClose interstitialAdsCloselistner) {
        mContext = context;
        if (FB_Flag_Load) {
            try {
                FB_Priority.interstitialAdsCloselistner = interstitialAdsCloselistner;
                if (FB_Interstitial_AD.isAdLoaded()) {
                    Log.e("Rowan","Call11");
                    try {
                        // Shows a non-cancelable "Loading Ads...." dialog for 1500 ms before the
                        // interstitial appears.
                        progressDialog = new ProgressDialog(mContext);
                        // Uses a local copy because the static progressDialog may be replaced by a
                        // later call before the delayed task runs. The task must dismiss the
                        // dialog that this call showed.
                        final ProgressDialog shownDialog = progressDialog;
                        progressDialog.setMessage("Loading Ads....");
                        progressDialog.setCanceledOnTouchOutside(false);
                        progressDialog.setCancelable(false);
                        progressDialog.show();
                        // Handler() binds to the looper of the calling thread, so this method has
                        // to be called from a thread that has one, such as the main thread.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    shownDialog.dismiss();
                                    FinishTag = finishTag;
                                    FB_Interstitial_AD.show();
                                    // Clearing the flag after show lets the reload started on
                                    // dismissal begin a new Facebook request.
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
                    // Reached only when the Facebook interstitial is not loaded and
                    // AllAdsKeyPlace.NativeAddLoaded is 1; the close handlers of that ad set it
                    // back to 0.
                    Log.e("Rowan","Call22");
                    FinishTag = finishTag;
                    FB_Flag_Load = false;
                    show_fullscreen_Interstitial_Ads();
                }
                else if (!isShowingAd && isAdAvailable()) {
                    // Uses the same condition that showAdIfAvailable checks again, so an ad that
                    // is older than four hours or already showing is skipped here.
                    Log.e("Rowan","Call44");
                    FB_Flag_Load = false;
                    FinishTag = finishTag;
                    showAdIfAvailable(context);
                }
                else if (!Const.crossPlatformData.isEmpty()) {
                    // Promotes an entry of Const.crossPlatformData in a custom dialog when no
                    // network ad is ready.
                    Log.e("Rowan","Call55");
                    FB_Flag_Load = false;
                    FinishTag = finishTag;
                    final Dialog dialog = new Dialog(context, R.style.Theme_Dialog);
                    dialog.setContentView(R.layout.cust_int);
                    // Const.rcnt flips between 0 and 1 on each call, and the new value becomes the
                    // index. Example: rcnt 0 becomes 1, so entry 1 is shown; the next call shows
                    // entry 0. A list of size 1 always uses index 0.
                    int a = Const.rcnt;
                    if (a == 0) {
                        Const.rcnt = 1;
                    } else {
                        Const.rcnt = 0;
                    }
                    if (Const.crossPlatformData.size()!=1) a = Const.rcnt;
                    else a = 0;
                    ImageView mediaView = dialog.findViewById(R.id.native_ad_media);
                    ImageView ImgClose = dialog.findViewById(R.id.ImgClose);
                    ImageView nativeAdIcon = dialog.findViewById(R.id.native_ad_icon);
                    TextView nativeAdTitle = dialog.findViewById(R.id.native_ad_title);
                    TextView nativeAdSocialContext = dialog.findViewById(R.id.native_ad_social_context);

                    // The banner drawable appears until Glide has loaded the promo image.
                    Glide.with(context).load(Const.crossPlatformData.get(a).getPromoBanner()).placeholder(R.drawable.banner).into(mediaView);
                    Log.e("rowan", "showAds: " + Const.crossPlatformData.get(a).getPromoBanner());
                    Glide.with(context).load(Const.crossPlatformData.get(a).getLogo()).into(nativeAdIcon);
                    nativeAdTitle.setText(Const.crossPlatformData.get(a).getAppName());
                    nativeAdSocialContext.setText(Const.crossPlatformData.get(a).getShortDiscription());
                    final int position = a;
                    dialog.findViewById(R.id.native_ad_call_to_action).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Opens the entry's store page through the market scheme.
                            // ActivityNotFoundException is caught for the case where no activity
                            // handles that URI.
                            String url = "market://details?id=" + Const.crossPlatformData.get(position).getPackageName();
                            try {
                                context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                            } catch (ActivityNotFoundException e) {
                                e.printStackTrace();
                            }
                        }
                    });
                    // Closing this dialog reloads and then calls the close listener, unless the
                    // tag is "Fail".
                    dialog.show();
                    // The close handler is set after show(); this is still in time, because a
                    // click is handled on the same thread only after this method returns.
                    ImgClose.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            dialog.dismiss();
                            if (FinishTag.equals("Fail")) {
                            } else {
                                load_Interstitial_Ads(mContext, FinishTag);
                                FB_Priority.interstitialAdsCloselistner.onAdsClose();
                            }
                        }
                    });
                } else {
                    // Nothing is ready to show. The code reloads and fires the listener at once so
                    // the caller carries on without an ad; this branch does not check for "Fail".
                    Log.e("Rowan","Call66");
                    Log.e("Else","AM_StartApp_Load_Ads:====>>>Call ");
                    FB_Flag_Load = false;
                    FinishTag = finishTag;
                    load_Interstitial_Ads(mContext, finishTag);
                    interstitialAdsCloselistner.onAdsClose();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Only builds the Facebook full-screen native dialog and sets its listeners; the dialog is
     * never shown here. Its error leads on to the app-open load.
     */
    private static void load_fullscreen_Interstitial_Ads() {
        try {
            final FullScreenNativeFB nativeAds = new FullScreenNativeFB(mContext,R.style.interstitial_full_screen_theme);
            nativeAds.setCanceledOnTouchOutside(false);
            nativeAds.animation_enable(true);
            nativeAds.setOnAdsListener(new FullScreenNativeFB.OnAdsListener() {
                @Override
                public void onAddLoadedListener() {
                    FB_Flag_Request = false;
                }

                @Override
                public void onAddErrorListener() {
                    displayAdMobInAd();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds and shows a new Facebook full-screen native dialog. The close button and the back key
     * run the same cleanup.
     */
    private static void show_fullscreen_Interstitial_Ads() {
        try {
            final FullScreenNativeFB nativeAds = new FullScreenNativeFB(mContext,R.style.interstitial_full_screen_theme);
            nativeAds.setCanceledOnTouchOutside(false);
            nativeAds.animation_enable(true);
            nativeAds.setOnAdsListener(new FullScreenNativeFB.OnAdsListener() {
                @Override
                public void onAddLoadedListener() {
                    FB_Flag_Request = false;
                }

                @Override
                public void onAddErrorListener() {
                    FB_Flag_Request = false;
                }
            });
            nativeAds.setOnCloseListener(new FullScreenNativeFB.OnCloseListener() {
                @Override
                public void onAdsCloseClick() {
                    nativeAds.dismiss();
                    // Resetting to 0 keeps the next Show_Interstitial_Ads from choosing this
                    // branch again until the value is set back to 1.
                    AllAdsKeyPlace.NativeAddLoaded = 0;
                    if (FullScreenNativeFB.nativeAd.isAdLoaded()) {
                        FullScreenNativeFB.nativeAd.destroy();
                    }
                    if (FinishTag.equals("Fail")) {
                    } else {
                        load_Interstitial_Ads(mContext, FinishTag);
                        interstitialAdsCloselistner.onAdsClose();
                    }
                }
            });
            nativeAds.setOnKeyListener(new Dialog.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    // Reacting only to ACTION_UP runs the cleanup once per press instead of on
                    // both key-down and key-up.
                    if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
                        nativeAds.dismiss();
                        AllAdsKeyPlace.NativeAddLoaded = 0;
                        if (FullScreenNativeFB.nativeAd.isAdLoaded()) {
                            FullScreenNativeFB.nativeAd.destroy();
                        }
                        if (FinishTag.equals("Fail")) {
                        } else {
                            load_Interstitial_Ads(mContext, FinishTag);
                            interstitialAdsCloselistner.onAdsClose();
                        }
                    }
                    // Returning false leaves the key unconsumed, so the dialog's default back
                    // handling still runs.
                    return false;
                }
            });
            nativeAds.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the StartApp back ad if it is ready, or else reloads and calls the listener at once.
     * Nothing is done unless Back_Load_Flag is set.
     */
    private static void Show_startapp_Alternate(Context mContext, String finishTag, onInterstitialAdsClose interstitialAdsCloselistner) {
        FB_Priority.mContext = mContext;
        if (Back_Load_Flag) {
            try {
                FB_Priority.interstitialAdsCloselistner = interstitialAdsCloselistner;
                if (Back_startApp_AD.isReady()) {
                    FinishTag = finishTag;
                    Back_Load_Flag = false;
                    startApp_show_Ads_Back();
                } else {
                    FinishTag = finishTag;
                    Back_Load_Flag = false;
                    // Uses the same fallback as Show_Interstitial_Ads: start a new load cycle,
                    // then let the caller proceed.
                    load_Interstitial_Ads(mContext, finishTag);
                    FB_Priority.interstitialAdsCloselistner.onAdsClose();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Used on back navigation; the activity is finished only from the close listener or directly.
     */
    public static void back_Ads_WithCounter(final Activity SourceActivity) {
        if (!Back_Request_Flag) {
            Show_startapp_Alternate(SourceActivity, "false", new onInterstitialAdsClose() {
                @Override
                public void onAdsClose() {
                    SourceActivity.finish();
                }
            });
        } else {
            // While the back request is still in flight, the activity finishes without waiting for
            // the ad.
            SourceActivity.finish();
        }
    }

    /**
     * Tries to show an interstitial with tag "false" and a listener that does nothing, so closing
     * the ad only triggers the reload.
     */
    public static void AD_Oncreate(Activity activity) {
        Show_Interstitial_Ads(activity, "false", new onInterstitialAdsClose() {
            @Override
            public void onAdsClose() {

            }
        });
    }

    /**
     * Both callbacks clear Back_Request_Flag, so back_Ads_WithCounter treats a failed request as
     * finished too.
     */
    private static void startApp_load_Ads_Back() {
        Back_startApp_AD = new StartAppAd(mContext);
        Back_startApp_AD.loadAd(new AdEventListener() {
            @Override
            public void onReceiveAd(com.startapp.android.publish.adsCommon.Ad ad) {
                Back_Request_Flag = false;
            }

            @Override
            public void onFailedToReceiveAd(com.startapp.android.publish.adsCommon.Ad ad) {
                Back_Request_Flag = false;
            }
        });

    }

    /**
     * As in the primary StartApp show, both hidden and not-displayed run the close logic, so the
     * listener always gets a chance to finish the activity.
     */
    private static void startApp_show_Ads_Back() {
        Back_startApp_AD.showAd(new AdDisplayListener() {
            @Override
            public void adHidden(com.startapp.android.publish.adsCommon.Ad ad) {
                if (FinishTag.equals("Fail")) {
                } else {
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

            @Override
            public void adNotDisplayed(com.startapp.android.publish.adsCommon.Ad ad) {
                if (FinishTag.equals("Fail")) {
                } else {
                    load_Interstitial_Ads(mContext, FinishTag);
                    interstitialAdsCloselistner.onAdsClose();
                }
            }

        });
    }

    /**
     * Builds the AdMob full-screen native dialog without showing it; a load error falls through to
     * the StartApp interstitial load.
     */
    private static void AM_load_fullscreen_Interstitial_Ads() {
        try {
            FullScreenNativeAdmob nativeAds = new FullScreenNativeAdmob(mContext,R.style.interstitial_full_screen_theme);
            nativeAds.setCanceledOnTouchOutside(false);
            nativeAds.setAnimationEnable(true);
            nativeAds.setOnAdsListener(new FullScreenNativeAdmob.OnAdsListener() {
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

    private static void AM_show_fullscreen_Interstitial_Ads() {
        try {
            final FullScreenNativeAdmob nativeAds = new FullScreenNativeAdmob(mContext,R.style.interstitial_full_screen_theme);
            nativeAds.setCanceledOnTouchOutside(false);
            nativeAds.setAnimationEnable(true);
            nativeAds.setOnAdsListener(new FullScreenNativeAdmob.OnAdsListener() {
                @Override
                public void onAddLoadedListener() {
                    FB_Flag_Request = false;
                }

                @Override
                public void onAddErrorListener() {
                    FB_Flag_Request = false;
                }
            });
            nativeAds.setOnCloseListener(new FullScreenNativeAdmob.OnCloseListener() {
                @Override
                public void onAdsCloseClick() {
                    nativeAds.dismiss();
                    // Resets the AdMob native flag, as NativeAddLoaded is reset in the Facebook
                    // variant.
                    AllKeyList.NativeAddLoaded1 = 0;
                    // Destroy is wrapped in try, since any exception from the static
                    // native_unified has to be caught before the close logic runs.
                    try {
                        FullScreenNativeAdmob.native_unified.destroy();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (FinishTag.equals("Fail")) {
                    } else {
                        load_Interstitial_Ads(mContext, FinishTag);
                        interstitialAdsCloselistner.onAdsClose();
                    }
                }
            });
            nativeAds.setOnKeyListener(new Dialog.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
                        nativeAds.dismiss();
                        AllKeyList.NativeAddLoaded1 = 0;
                        try {
                            FullScreenNativeAdmob.native_unified.destroy();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        if (FinishTag.equals("Fail")) {

                        } else {
                            load_Interstitial_Ads(mContext, FinishTag);
                            interstitialAdsCloselistner.onAdsClose();
                        }
                    }
                    return false;
                }
            });
            nativeAds.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Starts a load cycle. It sets up both SDKs on every call, then begins each of the two
     * requests only if its load flag is false, so repeated calls don't stack requests.
     */
    public static void load_Interstitial_Ads(Context mContext, String finishTag) {
        FB_Priority.mContext = mContext;
        MobileAds.initialize(mContext, AllKeyList.AM_AppID);
        FacebookSdk.setApplicationId(AllAdsKeyPlace.BG_AppID);
        AdSettings.addTestDevice(AllAdsKeyPlace.TestDeviceFB);
        // FinishTag is overwritten here only when a new request starts; reloads from dismissal
        // callbacks pass the current FinishTag back in anyway.
        if (!FB_Flag_Load) {
            Log.e("Ads","FB Req");
            FinishTag = finishTag;
            FB_Flag_Load = true;
            FB_Flag_Request = true;
            load_FB_Interstitial_Ads();
        }
        // The back ad is tracked apart from the Facebook chain, so one can be pending while the
        // other is ready.
        if (!Back_Load_Flag) {
            Log.e("Ads","St Back Req");
            FinishTag = finishTag;
            Back_Load_Flag = true;
            Back_Request_Flag = true;
            startApp_load_Ads_Back();
        }
    }

    private static AppOpenAd.AppOpenAdLoadCallback loadCallback;
    /**
     * Non-null only between a successful app-open load and the dismissal of that ad.
     */
    private static AppOpenAd openAd = null;
    /**
     * Load time in epoch milliseconds; isAdAvailable compares it with the current time.
     */
    private static long loadTime = 0;
    private static FullScreenContentCallback fullScreenContentCallback;
    /**
     * Set when the app-open ad appears and cleared on dismissal, so a second show can't start over
     * an open ad.
     */
    private static boolean isShowingAd = false;
    /**
     * Last step of the Facebook fallback chain, loading an AdMob app-open ad. On success the flags
     * stay as they are, so FB_Flag_Load remains true and Show_Interstitial_Ads can reach the
     * app-open branch.
     */
    private static void displayAdMobInAd() {
        loadCallback = new AppOpenAd.AppOpenAdLoadCallback() {
            @Override
            public void onAppOpenAdLoaded(AppOpenAd ad) {
                openAd = ad;
                loadTime = (new Date()).getTime();
                Log.e("Rowan", "load: ");
            }

            @Override
            public void onAppOpenAdFailedToLoad(LoadAdError loadAdError) {
                // Clearing both flags ends the cycle, so the next load_Interstitial_Ads starts a
                // new Facebook request.
                FB_Flag_Request=false;
                FB_Flag_Load=false;
                Log.e("Rowan", "onAppOpenAdFailedToLoad:11 "+loadAdError.toString());
            }
        };
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice(AllKeyList.AM_Test_Device_Id)
                .build();
        // Requests a portrait app-open ad with the test device added.
        AppOpenAd.load(
                mContext, AllKeyList.AM_OPENBETA, adRequest,
                AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT, loadCallback);
    }

    public static boolean isAdAvailable() {
        // An ad counts as usable only for four hours after loading.
        return openAd != null && wasLoadTimeLessThanNHoursAgo(4);
    }

    private static boolean wasLoadTimeLessThanNHoursAgo(long numHours) {
        // Example: an ad loaded three hours ago gives 10,800,000 ms, which is less than 4 ×
        // 3,600,000 = 14,400,000, so it is still available; at five hours it is not.
        long dateDifference = (new Date()).getTime() - loadTime;
        long numMilliSecondsPerHour = 3600000;
        return (dateDifference < (numMilliSecondsPerHour * numHours));
    }

    /**
     * Shows the cached app-open ad if one is usable. Otherwise both flags are cleared, so the next
     * load starts a new cycle.
     */
    public static void showAdIfAvailable(Activity activity) {
        if (!isShowingAd && isAdAvailable()) {
            fullScreenContentCallback = new FullScreenContentCallback() {
                @Override
                public void onAdDismissedFullScreenContent() {
                    Log.e("Rowan","Can not show ad.44");
                    // Dropping the ad makes isAdAvailable false until another app-open load
                    // succeeds.
                    openAd = null;
                    if (FinishTag.equals("Fail")) {
                    } else {
                        load_Interstitial_Ads(mContext, FinishTag);
                        interstitialAdsCloselistner.onAdsClose();
                    }
                    // isShowingAd is reset only after the listener has run.
                    isShowingAd = false;
                    FB_Flag_Request = false;
                }

                @Override
                public void onAdFailedToShowFullScreenContent(com.google.android.gms.ads.AdError adError) {
                    // When showing fails, the cycle ends but openAd is kept, so the same ad can
                    // still be tried later within its four-hour window.
                    FB_Flag_Load=false;
                    FB_Flag_Request=false;
                    Log.e("Rowan", "load:55 "+adError.getMessage());
                }

                @Override
                public void onAdShowedFullScreenContent() {
                    Log.e("Rowan","Can not show ad.66");
                    isShowingAd = true;
                }
            };
            Log.e("Rowan","Can not show ad.33");
            openAd.show(activity, fullScreenContentCallback);
        } else {
            Log.e("Rowan","Can not show ad.");
            FB_Flag_Load=false;
            FB_Flag_Request=false;
        }
    }
}
