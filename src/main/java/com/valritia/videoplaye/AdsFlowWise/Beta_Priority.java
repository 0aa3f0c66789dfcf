/*
 * Runs a chain of full-screen ads through static state that every method shares.
 * load_Interstitial_Ads starts two cycles. The front cycle requests an AdMob app-open ad; if that
 * fails it loads a Facebook interstitial, and if that fails it builds the Facebook full-screen
 * native dialog. The back cycle loads a StartApp ad for back presses. Show_Interstitial_Ads,
 * called after a load, uses the first ready source among the app-open ad, the Facebook
 * interstitial, the native dialog and a cross-promotion dialog built from Const data. Dismissal
 * handlers reload and call the stored onInterstitialAdsClose unless FinishTag is "Fail", so a load
 * must come before each show.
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

public class Beta_Priority {
    /**
     * Replaced by every call to Show_Interstitial_Ads, load_Interstitial_Ads and
     * Show_startapp_Alternate, then used by all later loads, dialogs and callback reloads.
     */
    private static Context mContext;
    //Facebook Ads
    private static com.facebook.ads.InterstitialAd FB_Interstitial_AD;
    /**
     * Set true when load_Interstitial_Ads starts a front cycle and cleared by the show paths.
     * Show_Interstitial_Ads does nothing while it is false, and load only starts a front request
     * while it is false, so repeated load calls do not stack requests.
     */
    public static boolean FB_Flag_Load;
    /**
     * True while a front request is pending; the loaded and failed callbacks of each front source
     * set it back to false.
     */
    public static boolean FB_Flag_Request;
    //Admob Ads
    private static InterstitialAd AM_Interstitial_AD;
    /**
     * Latest loaded app-open ad, set back to null on dismissal so isAdAvailable reports false
     * until the next load.
     */
    private static AppOpenAd openAd = null;
    /**
     * Set when the app-open ad appears and cleared on dismissal; while true, showAdIfAvailable and
     * the branch test in Show_Interstitial_Ads skip the app-open ad.
     */
    private static boolean isShowingAd = false;
    /**
     * Epoch milliseconds of the last app-open load; it stays 0 until the first one arrives.
     */
    private static long loadTime = 0;
    /**
     * Copied from the finish argument. The value "Fail" stops the dismissal handlers from
     * reloading and from calling the close listener; "false" and "true" let both run.
     */
    private static String FinishTag = "";
    /**
     * A single slot shared by the front and back flows, so the most recent Show call decides whose
     * onAdsClose runs.
     */
    private static onInterstitialAdsClose interstitialAdsCloselistner;
    private static AppOpenAd.AppOpenAdLoadCallback loadCallback;
    private static FullScreenContentCallback  fullScreenContentCallback ;
    //Startapp Ads
    private static StartAppAd startApp_AD;
    /**
     * Back-cycle counterparts of FB_Flag_Load and FB_Flag_Request, used for the StartApp ad shown
     * on back press.
     */
    private static boolean Back_Load_Flag;
    private static boolean Back_Request_Flag;
    private static StartAppAd Back_startApp_AD;
    static ProgressDialog progressDialog;
    /**
     * Third front source, reached when the app-open load fails or cannot be shown. It only loads;
     * Show_Interstitial_Ads checks isAdLoaded before displaying it.
     */
    private static void load_FB_Interstitial_Ads() {
        FB_Interstitial_AD = new com.facebook.ads.InterstitialAd(mContext, AllAdsKeyPlace.BG_Intertitial_KEY);
        InterstitialAdListener interstitialAdListener = new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(com.facebook.ads.Ad ad) {
            }

            @Override
            public void onInterstitialDismissed(com.facebook.ads.Ad ad) {
                // Both the reload and the close notification are skipped when the caller passed
                // "Fail".
                if (!FinishTag.equals("Fail")) {
                    //Back On Finish only
                    load_Interstitial_Ads(mContext, FinishTag);
                    interstitialAdsCloselistner.onAdsClose();
                }
            }

            @Override
            public void onError(com.facebook.ads.Ad ad, AdError adError) {
                Log.e("InterFb", "onError: " + adError.getErrorMessage());
                // On load failure the chain moves on to constructing the Facebook full-screen
                // native dialog.
                load_fullscreen_Interstitial_Ads();
            }

            @Override
            public void onAdLoaded(com.facebook.ads.Ad ad) {
                // Only the request flag is cleared; FB_Flag_Load stays true so
                // Show_Interstitial_Ads can still use this ad.
                FB_Flag_Request = false;
            }

            @Override
            public void onAdClicked(com.facebook.ads.Ad ad) {
            }

            @Override
            public void onLoggingImpression(com.facebook.ads.Ad ad) {
            }

        };
        //load the ad
        FB_Interstitial_AD.loadAd(FB_Interstitial_AD.buildLoadAdConfig().withAdListener(interstitialAdListener).build());
    }

    //For Admob
    private static void display_AM_Interstitial_Ads() {
        // If construction throws, AM_Interstitial_AD keeps its previous value. The following
        // loadAd has its own try, so a null ad ends there as well.
        try {
            AM_Interstitial_AD = new InterstitialAd(mContext);
            AM_Interstitial_AD.setAdUnitId(AllKeyList.AM_INTERTITIAL);
        } catch (NullPointerException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        AdRequest adRequest = new AdRequest.Builder().addTestDevice(AllKeyList.AM_Test_Device_Id).build();
        try {
            AM_Interstitial_AD.loadAd(adRequest);
            AM_Interstitial_AD.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    super.onAdClosed();
                    if (!FinishTag.equals("Fail")) {
                        //Back On Finish only
                        load_Interstitial_Ads(mContext, FinishTag);
                        interstitialAdsCloselistner.onAdsClose();
                    }
                }

                @Override
                public void onAdFailedToLoad(int i) {
                    super.onAdFailedToLoad(i);
                    // A failed legacy interstitial load hands over to an app-open request.
                    displayAdMobInAd();
                }

                @Override
                public void onAdLeftApplication() {
                    super.onAdLeftApplication();
                }

                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    // Clears the shared front request flag, the same one the Facebook and StartApp
                    // callbacks clear.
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

    //For StartApp
    private static void AM_StartApp_Load_Ads() {
        Log.e("Riley", "AM_StartApp_Load_Ads:====>>>Load ");
        startApp_AD = new StartAppAd(mContext);
        // The request flag is cleared on both success and failure, so the request counts as
        // finished either way.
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

    private static void AM_StartApp_Show_Ads() {
        Log.e("Riley", "AM_StartApp_Load_Ads:====>>>Show ");
        // Shows whatever startApp_AD holds, so AM_StartApp_Load_Ads must have run first or the
        // call throws on null.
        startApp_AD.showAd(new AdDisplayListener() {
            @Override
            public void adHidden(com.startapp.android.publish.adsCommon.Ad ad) {
                if (!FinishTag.equals("Fail")) {
                    //Back On Finish only
                    load_Interstitial_Ads(mContext, FinishTag);
                    interstitialAdsCloselistner.onAdsClose();
                }
            }

            @Override
            public void adDisplayed(com.startapp.android.publish.adsCommon.Ad ad) {
            }

            @Override
            public void adNotDisplayed(com.startapp.android.publish.adsCommon.Ad ad) {
                // A failed display is handled like a close, so the caller still gets onAdsClose.
                if (!FinishTag.equals("Fail")) {
                    //Back On Finish only
                    load_Interstitial_Ads(mContext, FinishTag);
                    interstitialAdsCloselistner.onAdsClose();
                }
            }

            @Override
            public void adClicked(com.startapp.android.publish.adsCommon.Ad ad) {
            }
        });

    }

    //Default Interstitial Ads to Showing
    public static void Show_Interstitial_Ads(Activity context, String finish, onInterstitialAdsClose closeListener) {
        // Does nothing, and never calls closeListener, unless a front cycle is loaded. Each branch
        // clears FB_Flag_Load; the Facebook branch does so only after its delayed show, so another
        // load is needed before the next show.
        mContext = context;
        if (FB_Flag_Load) {
            try {
                interstitialAdsCloselistner = closeListener;
                // The app-open ad is used only if it is not already showing, is present and was
                // loaded less than four hours ago. Example: with loadTime still 0, the time
                // difference is the whole epoch value in milliseconds, far above 14,400,000, so
                // the fallbacks run.
                if (isShowingAd || !wasLoadTimeLessThanNHoursAgo(4) || !isAdAvailable()) {
                    if (FB_Interstitial_AD != null && FB_Interstitial_AD.isAdLoaded()) {
                        //Show proggress bar
                        try {
                            progressDialog = new ProgressDialog(mContext);
                            // The delayed task keeps its own reference, so it dismisses this
                            // dialog even if a later call replaces progressDialog.
                            final ProgressDialog shownDialog = progressDialog;
                            progressDialog.setMessage("Loading Ads....");
                            progressDialog.setCanceledOnTouchOutside(false);
                            progressDialog.setCancelable(false);
                            progressDialog.show();
                            // The no-argument Handler posts to the calling thread's Looper, so
                            // this must run on a thread that has one. FinishTag is set only when
                            // the 1500 ms delay ends, just before the ad is shown.
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        shownDialog.dismiss();
                                        FinishTag = finish;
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
                        FinishTag = finish;
                        FB_Flag_Load = false;
                        show_fullscreen_Interstitial_Ads();
                    } else if(!Const.crossPlatformData.isEmpty()){

                        FB_Flag_Load = false;
                        FinishTag = finish;

                        final Dialog dialog = new Dialog(context, R.style.Theme_Dialog);
                        dialog.setContentView(R.layout.cust_int);

                        if(Const.rcnt == 0)
                            Const.rcnt =1;
                        else
                            Const.rcnt = 0;

                        // With one entry the index is 0; otherwise it is Const.cnt, which must be
                        // below the list size. If it is not, get throws, the outer catch ends the
                        // call with no dialog and no callback, and FB_Flag_Load is already false.
                        int temp = 0;
                        if(Const.crossPlatformData.size()==1)
                            temp = 0;
                        else
                            temp = Const.cnt;

                        ImageView cover_img = dialog.findViewById(R.id.native_ad_media);
                        ImageView close = dialog.findViewById(R.id.ImgClose);
                        ImageView native_ad_icon = dialog.findViewById(R.id.native_ad_icon);
                        TextView native_ad_title = dialog.findViewById(R.id.native_ad_title);
                        TextView native_ad_social_context = dialog.findViewById(R.id.native_ad_social_context);
                        Glide.with(context).load(Const.crossPlatformData.get(temp).getPromoBanner()).placeholder(R.drawable.banner).into(cover_img);
                        Log.e("riley", "showAds: " + Const.crossPlatformData.get(temp).getPromoBanner());

                        Glide.with(context)
                                .load(Const.crossPlatformData.get(temp).getLogo())
                                .into(native_ad_icon);

                        // Setting the Text.
                        native_ad_title.setText(Const.crossPlatformData.get(temp).getAppName());
                        native_ad_social_context.setText(Const.crossPlatformData.get(temp).getShortDiscription());

                        // Setting the button action.
                        int finalTemp = temp;
                        dialog.findViewById(R.id.native_ad_call_to_action).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                final String appPackageName = Const.crossPlatformData.get(finalTemp).getPackageName();
                                try {
                                    // Opens the store page through the market scheme. If no app
                                    // handles that scheme, ActivityNotFoundException is caught and
                                    // the dialog stays open.
                                    context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
                                } catch (ActivityNotFoundException e) {
                                    e.printStackTrace();
                                }
                            }
                        });

                        dialog.show();

                        // Closing dismisses the dialog, then reloads and calls onAdsClose unless
                        // the tag is "Fail".
                        close.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                                if (!FinishTag.equals("Fail")) {
                                    //Back On Finish only
                                    load_Interstitial_Ads(mContext, FinishTag);
                                    interstitialAdsCloselistner.onAdsClose();
                                }
                            }
                        });

                    } else {
                        // Nothing is ready, so a new load starts and onAdsClose is called at once,
                        // without checking for "Fail", so the caller can go on.
                        Log.e("Else", "AM_StartApp_Load_Ads:====>>>Call ");
                        FB_Flag_Load = false;
                        FinishTag = finish;
                        load_Interstitial_Ads(mContext, finish);
                        interstitialAdsCloselistner.onAdsClose();
                    }
                } else {
                    // FB_Flag_Load is cleared before the show, so the reload on dismissal starts a
                    // new front request.
                    FB_Flag_Load = false;
                    FinishTag = finish;
                    Log.e("Riley", "Call");
                    showAdIfAvailable(context);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Builds the native dialog without showing it. On an error both front flags are cleared, so
     * Show_Interstitial_Ads does nothing until the next load call.
     */
    private static void load_fullscreen_Interstitial_Ads() {
        try {
            FullScreenNativeFB interstitialAds = new FullScreenNativeFB(mContext, R.style.interstitial_full_screen_theme);
            interstitialAds.setCanceledOnTouchOutside(false);
            interstitialAds.animation_enable(true);

            interstitialAds.setOnAdsListener(new FullScreenNativeFB.OnAdsListener() {
                @Override
                public void onAddLoadedListener() {
                    FB_Flag_Request = false;
                }

                @Override
                public void onAddErrorListener() {
                    FB_Flag_Load = false;
                    FB_Flag_Request = false;
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private static void show_fullscreen_Interstitial_Ads() {
        try {
            FullScreenNativeFB interstitialAds = new FullScreenNativeFB(mContext, R.style.interstitial_full_screen_theme);
            interstitialAds.setCanceledOnTouchOutside(false);
            interstitialAds.animation_enable(true);
            interstitialAds.setOnAdsListener(new FullScreenNativeFB.OnAdsListener() {
                @Override
                public void onAddLoadedListener() {
                    // FB_Flag_Load is already false at this point, so this starts a new front
                    // cycle and sets FinishTag to "true" before the user closes the dialog.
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
                    // Close dialog and destroy Native ad
                    interstitialAds.dismiss();
                    // Reset so the next Show call does not pick the native branch for an ad
                    // destroyed here.
                    AllAdsKeyPlace.NativeAddLoaded = 0;
                    if (FullScreenNativeFB.nativeAd.isAdLoaded()) {
                        FullScreenNativeFB.nativeAd.destroy();
                    }
                    if (!FinishTag.equals("Fail")) {
                        //Back On Finish only
                        load_Interstitial_Ads(mContext, FinishTag);
                        interstitialAdsCloselistner.onAdsClose();
                    }
                }
            });

            interstitialAds.setOnKeyListener(new DialogInterface.OnKeyListener() {

                @Override
                public boolean onKey(DialogInterface arg0, int keyCode,
                                     KeyEvent event) {
                    // Reacts only to the Back key on ACTION_UP, so one press runs the cleanup
                    // once. Returning false still lets the dialog handle the key in its default
                    // way.
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        if (event.getAction() == KeyEvent.ACTION_UP) {
                            // Close dialog and destroy Native ad
                            interstitialAds.dismiss();
                            AllAdsKeyPlace.NativeAddLoaded = 0;
                            if (FullScreenNativeFB.nativeAd.isAdLoaded()) {
                                FullScreenNativeFB.nativeAd.destroy();
                            }
                            if (!FinishTag.equals("Fail")) {
                                //Back On Finish only
                                load_Interstitial_Ads(mContext, FinishTag);
                                interstitialAdsCloselistner.onAdsClose();
                            }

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

    //setting back Ads
    private static void Show_startapp_Alternate(Context context, String finish, onInterstitialAdsClose closeListener) {
        // Shows the back-press StartApp ad. It does nothing, and never calls closeListener, while
        // Back_Load_Flag is false.
        mContext = context;
        if (Back_Load_Flag) {
            try {
                interstitialAdsCloselistner = closeListener;
                // If the ad is not ready, the back cycle restarts and the listener runs at once,
                // so a finishing activity still closes.
                if (Back_startApp_AD.isReady()) {
                    FinishTag = finish;
                    Back_Load_Flag = false;
                    startApp_show_Ads_Back();
                } else {
                    //If startapp Is not ready
                    FinishTag = finish;
                    Back_Load_Flag = false;
                    load_Interstitial_Ads(mContext, finish);
                    interstitialAdsCloselistner.onAdsClose();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public static void back_Ads_WithCounter(Activity activity) {
        // A false Back_Request_Flag means the back load has finished, whether it succeeded or
        // failed. While that load is pending, the activity finishes with no ad. If Back_Load_Flag
        // is false, Show_startapp_Alternate does nothing and the activity is not finished.
        if (!Back_Request_Flag) {
            Show_startapp_Alternate(activity, "false", new onInterstitialAdsClose() {
                @Override
                public void onAdsClose() {
                    activity.finish();
                }
            });
        } else {
            activity.finish();
        }
    }

    public static void AD_Oncreate(Activity activity) {
        // Passes "false" and an empty listener, so the dismissal handlers reload but nothing else
        // follows.
        Show_Interstitial_Ads(activity, "false", new onInterstitialAdsClose() {
            @Override
            public void onAdsClose() {
            }
        });
    }

    //For BackPressed
    private static void startApp_load_Ads_Back() {
        // A new StartAppAd replaces the previous one on every back cycle. Success and failure both
        // clear Back_Request_Flag.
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

    private static void startApp_show_Ads_Back() {
        // Both hidden and not-displayed lead to a reload and onAdsClose, unless the tag is "Fail".
        Back_startApp_AD.showAd(new AdDisplayListener() {
            @Override
            public void adHidden(com.startapp.android.publish.adsCommon.Ad ad) {
                if (!FinishTag.equals("Fail")) {
                    //Back On Finish only
                    load_Interstitial_Ads(mContext, FinishTag);
                    interstitialAdsCloselistner.onAdsClose();
                }
            }

            @Override
            public void adDisplayed(com.startapp.android.publish.adsCommon.Ad ad) {
            }

            @Override
            public void adNotDisplayed(com.startapp.android.publish.adsCommon.Ad ad) {
                if (!FinishTag.equals("Fail")) {
                    //Back On Finish only
                    load_Interstitial_Ads(mContext, FinishTag);
                    interstitialAdsCloselistner.onAdsClose();
                }
            }

            @Override
            public void adClicked(com.startapp.android.publish.adsCommon.Ad ad) {

            }
        });
    }

    //Admob FullScreen
    private static void AM_load_fullscreen_Interstitial_Ads() {
        // Builds the AdMob native dialog without showing it; on error the chain falls back to a
        // StartApp load.
        try {
            FullScreenNativeAdmob interstitialAds = new FullScreenNativeAdmob(mContext, R.style.interstitial_full_screen_theme);
            interstitialAds.setCanceledOnTouchOutside(false);
            interstitialAds.setAnimationEnable(true);
            interstitialAds.setOnAdsListener(new FullScreenNativeAdmob.OnAdsListener() {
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
            FullScreenNativeAdmob interstitialAds = new FullScreenNativeAdmob(mContext, R.style.interstitial_full_screen_theme);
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

            // Close click and the Back key both run the same cleanup: dismiss the dialog, reset
            // NativeAddLoaded1, destroy the native ad, then reload and notify.
            interstitialAds.setOnCloseListener(new FullScreenNativeAdmob.OnCloseListener() {
                @Override
                public void onAdsCloseClick() {
                    // Close dialog and destroy Native ad
                    interstitialAds.dismiss();
                    AllKeyList.NativeAddLoaded1 = 0;
                    try {
                        // Wrapped in a try so that a missing or already destroyed native ad does
                        // not stop the reload and callback below.
                        FullScreenNativeAdmob.native_unified.destroy();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (!FinishTag.equals("Fail")) {
                        //Back On Finish only
                        load_Interstitial_Ads(mContext, FinishTag);
                        interstitialAdsCloselistner.onAdsClose();
                    }
                }
            });

            interstitialAds.setOnKeyListener(new DialogInterface.OnKeyListener() {

                @Override
                public boolean onKey(DialogInterface arg0, int keyCode,
                                     KeyEvent event) {
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        if (event.getAction() == KeyEvent.ACTION_UP) {
                            // Close dialog and destroy Native ad
                            interstitialAds.dismiss();
                            AllKeyList.NativeAddLoaded1 = 0;
                            try {
                                FullScreenNativeAdmob.native_unified.destroy();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            if (!FinishTag.equals("Fail")) {
                                //Back On Finish only
                                load_Interstitial_Ads(mContext, FinishTag);
                                interstitialAdsCloselistner.onAdsClose();
                            }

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

    //Default Interstitial Ads to Loading
    public static void load_Interstitial_Ads(Context context, String finish) {
        // The SDK setup calls run on every load. After them come two independent guards: the front
        // and back cycles each start only when their load flag is false.
        mContext = context;
        MobileAds.initialize(mContext, AllKeyList.AM_AppID);
        FacebookSdk.setApplicationId(AllAdsKeyPlace.BG_AppID);
        AdSettings.addTestDevice(AllAdsKeyPlace.TestDeviceFB);

        if (!FB_Flag_Load) {
            Log.e("Ads", "FB Req");
            // Load For Front Ads
            FinishTag = finish;
            // Both flags are set before the asynchronous request, so a second call made before the
            // result arrives skips this block.
            FB_Flag_Load = true;
            FB_Flag_Request = true;
            displayAdMobInAd();
        }
        if (!Back_Load_Flag) {
            Log.e("Ads", "St Back Req");
            FinishTag = finish;
            Back_Load_Flag = true;
            // Back_Request_Flag stays true until the StartApp callback fires, and
            // back_Ads_WithCounter finishes without an ad during that time.
            Back_Request_Flag = true;
            startApp_load_Ads_Back();
        }

    }

    private static void displayAdMobInAd() {

        // A new callback replaces loadCallback on each request; it records the loaded ad or moves
        // on to Facebook.
        loadCallback =
                new AppOpenAd.AppOpenAdLoadCallback() {
                    @Override
                    public void onAppOpenAdLoaded(AppOpenAd ad) {
                        // Called when an app open ad has loaded.
                        openAd = ad;
                        // This timestamp drives the four-hour freshness check in isAdAvailable.
                        loadTime = (new Date()).getTime();
                        Log.e("Riley", "load: ");
                    }

                    @Override
                    public void onAppOpenAdFailedToLoad(LoadAdError loadAdError) {
                        // Called when an app open ad has failed to load.
                        //If Addmobe failed then load facebook Ads
                        load_FB_Interstitial_Ads();
                        Log.e("Riley", "onAppOpenAdFailedToLoad:11 " + loadAdError.toString());
                    }
                };
        AdRequest request = new AdRequest.Builder().addTestDevice(AllKeyList.AM_Test_Device_Id).build();
        // The load is asynchronous; openAd is set later in onAppOpenAdLoaded.
        AppOpenAd.load(
                mContext, AllKeyList.AM_OPENBETA, request,
                AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT, loadCallback);
    }

    /**
     * True only if an app-open ad is held and was loaded less than four hours ago.
     */
    public static boolean isAdAvailable() {
        return openAd != null && wasLoadTimeLessThanNHoursAgo(4);
    }

    private static boolean wasLoadTimeLessThanNHoursAgo(long numHours) {
        // For 4 hours the limit is 3,600,000 × 4 = 14,400,000 ms. A load made 2 hours ago gives
        // 7,200,000 ms, so the check returns true.
        long dateDifference = (new Date()).getTime() - loadTime;
        long numMilliSecondsPerHour = 3600000;
        return (dateDifference < (numMilliSecondsPerHour * numHours));
    }

    public static void showAdIfAvailable(Activity activity) {
        // If no fresh ad is available, or one is already showing, the code only starts a Facebook
        // load and never calls the close listener.
        if (!isShowingAd && isAdAvailable()) {
            fullScreenContentCallback =
                    new FullScreenContentCallback() {
                        @Override
                        public void onAdDismissedFullScreenContent() {
                            // Set the reference to null so isAdAvailable() returns false.
                            Log.e("Riley", "Can not show ad.44");
                            // Dismissal drops the ad, then reloads and calls
                            // interstitialAdsCloselistner unless the tag is "Fail".
                            openAd = null;
                            // This check is made after openAd is cleared, so the reload triggered
                            // here does not see the old ad.
                            if (!FinishTag.equals("Fail")) {
                                //Back On Finish only
                                load_Interstitial_Ads(mContext, FinishTag);
                                interstitialAdsCloselistner.onAdsClose();
                            }
                            // Flags are reset after the callback, so during onAdsClose isShowingAd
                            // is still true.
                            isShowingAd = false;
                            FB_Flag_Request = false;
                        }

                        @Override
                        public void onAdFailedToShowFullScreenContent(com.google.android.gms.ads.AdError adError) {
                            // A failed show resets the front flags and starts loading a Facebook
                            // interstitial, which the next Show call can display.
                            FB_Flag_Load = false;
                            FB_Flag_Request = false;
                            load_FB_Interstitial_Ads();
                            Log.e("Riley", "load:55 " + adError.getMessage());
                        }

                        @Override
                        public void onAdShowedFullScreenContent() {
                            Log.e("Riley", "Can not show ad.66");
                            // Set only once the ad is actually on screen, which blocks further
                            // shows until dismissal.
                            isShowingAd = true;
                        }
                    };
            Log.e("Riley", "Can not show ad.33");
            openAd.show(activity, fullScreenContentCallback);
        } else {
            Log.e("Riley", "Can not show ad.");
            // The fallback loads the Facebook interstitial but does not show it; a later Show call
            // picks it up.
            load_FB_Interstitial_Ads();
        }
    }


}
