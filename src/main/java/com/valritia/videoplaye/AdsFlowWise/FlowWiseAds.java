/*
 * Shows full-screen ads from several networks and starts the next request after each close, with
 * all state kept in static fields. load_Interstitial_Ads starts two separate requests: a Facebook
 * Audience Network interstitial, which on failure falls through a native Facebook dialog, an AdMob
 * interstitial, a native AdMob dialog and a StartApp ad, and a StartApp "back" ad.
 * Show_Interstitial_Ads takes the first ready source in a fixed order, falls back to a
 * cross-promotion dialog or calls the listener at once, and each close path then reloads and
 * notifies unless FinishTag is "Fail". An AdMob app-open ad with a four-hour freshness limit, and
 * a video dialog that rotates through a shared list, are handled separately.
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
 * Every member is static, so the whole app shares one ad state, and the current Context, the
 * finish tag and the close listener are overwritten by whichever caller ran last.
 */
public class FlowWiseAds {
    /**
     * Kept in a static field, but the delayed dismiss inside the show methods uses a local copy
     * taken when the dialog is created.
     */
    static ProgressDialog progressDialog;
    /**
     * FB_Flag_Load is set when load_Interstitial_Ads starts a main cycle and cleared once one of
     * the show branches runs, so a cycle is requested only while none is pending. FB_Flag_Request
     * is set at the same point and cleared when a source in the chain reports loaded, or when
     * StartApp or the native Facebook dialog report failure.
     */
    public static boolean FB_Flag_Request = false, FB_Flag_Load = false;
    /**
     * Set when the app-open ad reports it is on screen and cleared when it is dismissed, so
     * showAdIfAvailable cannot start a second app-open ad over the first.
     */
    private static boolean isShowingAd = false;

    /**
     * Replaced by every public entry point. Later load and close callbacks build and reload ads
     * with whatever Context was stored last.
     */
    private static Context mContext;
    private static com.facebook.ads.InterstitialAd FB_Interstitial_AD;
    private static InterstitialAd AM_Interstitial_AD;
    private static StartAppAd startApp_AD;
    /**
     * Tag carried from the show call to the close callbacks, which skip both the reload and the
     * listener call when it equals "Fail".
     */
    private static String FinishTag = "";
    /**
     * StartApp ad held only for the back-press path. It is separate from startApp_AD, so the main
     * chain and the back flow do not replace each other's ad.
     */
    private static StartAppAd Back_startApp_AD;
    /**
     * Back_Load_Flag marks a back-ad cycle that has not yet been consumed. Back_Request_Flag stays
     * true while that request has had no success or failure callback.
     */
    private static boolean Back_Load_Flag = false, Back_Request_Flag = false;
    /**
     * Listener from the most recent show call. Every close path calls it, so a show call that
     * arrives before an earlier ad closes redirects that earlier close to the newer listener.
     */
    private static onInterstitialAdsClose interstitialAdsCloselistner;

    /**
     * First step of the load chain. It only requests the Facebook interstitial, and the listener
     * decides whether to fall through to the native Facebook dialog.
     */
    private static void load_FB_Interstitial_Ads() {
        FB_Interstitial_AD = new com.facebook.ads.InterstitialAd(mContext, AllAdsKeyPlace.BG_Intertitial_KEY);
        InterstitialAdListener interstitialAdListener = new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {

            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                // Requests the next cycle before notifying, because the show path already cleared
                // FB_Flag_Load, so load_Interstitial_Ads starts a fresh Facebook request here.
                if (!FinishTag.equals("Fail")) {
                    load_Interstitial_Ads(mContext, FinishTag);
                    interstitialAdsCloselistner.onAdsClose();
                }
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // Any Facebook load error moves the chain on to the native full-screen Facebook
                // dialog.
                Log.e("AlexF", "onError: " + adError.getErrorMessage());
                load_fullscreen_Interstitial_Ads();
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Only the request flag is cleared here. FB_Flag_Load stays true until the ad is
                // actually shown.
                FB_Flag_Request = false;
            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }
        };
        // The listener is attached through the load config, so every callback above belongs to
        // this single request.
        FB_Interstitial_AD.loadAd(FB_Interstitial_AD.buildLoadAdConfig().withAdListener(interstitialAdListener).build());
    }

    /**
     * Third step of the chain, reached only when the native Facebook dialog reports an error. The
     * setup exceptions are printed and not rethrown, and the load below runs in its own try.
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
        // The test-device id marks requests from that device as test traffic.
        AdRequest adRequest = new AdRequest.Builder().addTestDevice(AllKeyList.AM_Test_Device_Id).build();
        try {
            AM_Interstitial_AD.loadAd(adRequest);
            AM_Interstitial_AD.setAdListener(new AdListener() {
                public void onAdClosed() {
                    super.onAdClosed();


                    // Same close rule as the Facebook listener: the next cycle is requested first,
                    // then the caller is notified.
                    if (!FinishTag.equals("Fail")) {
                        load_Interstitial_Ads(mContext, FinishTag);
                        interstitialAdsCloselistner.onAdsClose();
                    }
                }

                // An AdMob load failure, given as an int error code, moves the chain on to the
                // native AdMob dialog.
                public void onAdFailedToLoad(int i) {
                    super.onAdFailedToLoad(i);
                    Log.e("Error", "Admob" +i);

                    AM_load_fullscreen_Interstitial_Ads();

                }

                public void onAdLeftApplication() {
                    super.onAdLeftApplication();

                }

                // A loaded AdMob ad clears the same request flag the Facebook path uses, because
                // both serve the same cycle.
                public void onAdLoaded() {
                    super.onAdLoaded();

                    Log.e("Load", "Admob");
                    FB_Flag_Request = false;
                }

                public void onAdOpened() {
                    super.onAdOpened();
                }
            });


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Last step of the chain, reached when the native AdMob dialog reports an error. Success and
     * failure both clear FB_Flag_Request, so the chain ends here either way.
     */
    private static void AM_StartApp_Load_Ads() {

        Log.e("Alex", "AM_StartApp_Load_Ads:====>>>Load ");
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
     * Shows the ad loaded by AM_StartApp_Load_Ads. Hidden and not-displayed both count as a close,
     * so the caller is notified even when nothing appeared.
     */
    private static void AM_StartApp_Show_Ads() {

        Log.e("Alex", "AM_StartApp_Load_Ads:====>>>Show ");
        startApp_AD.showAd(new AdDisplayListener() {

            @Override
            public void adHidden(com.startapp.android.publish.adsCommon.Ad ad) {

                if (!FinishTag.equals("Fail")) {
                    load_Interstitial_Ads(mContext, FinishTag);
                    interstitialAdsCloselistner.onAdsClose();
                }

            }

            // A StartApp ad that could not be displayed is handled exactly like one the user
            // closed.
            @Override
            public void adNotDisplayed(com.startapp.android.publish.adsCommon.Ad ad) {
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
     * Does nothing, and never calls the listener, unless FB_Flag_Load is set, meaning
     * load_Interstitial_Ads has started a cycle that has not been used yet. A caller that must
     * continue either way needs that cycle requested beforehand.
     */
    public static void Show_Interstitial_Ads(final Activity context, final String finishTag, onInterstitialAdsClose interstitialsCloselistner) {
        mContext = context;

        // Any exception inside this block, including one from a Facebook ad that was never
        // created, is printed and swallowed, and in that case the listener is not called.
        if (FB_Flag_Load) {
            try {
                interstitialAdsCloselistner = interstitialsCloselistner;

                // Source order is the Facebook interstitial, the native Facebook dialog, the AdMob
                // interstitial, the cross-promotion dialog, then no ad. The first source that is
                // ready wins, and the later ones are not shown in this call.
                if (FB_Interstitial_AD.isAdLoaded()) {
                    Log.e("Alex", "Call11");
                    try {
                        progressDialog = new ProgressDialog(mContext);
                        final ProgressDialog shownDialog = progressDialog;
                        progressDialog.setMessage("Loading Ads....");
                        progressDialog.setCanceledOnTouchOutside(false);
                        progressDialog.setCancelable(false);
                        progressDialog.show();
                        // The ad appears 1500 ms after the call, behind a progress dialog that
                        // cannot be cancelled. FinishTag and FB_Flag_Load change only when the
                        // delay ends, so a second call during that delay still sees the old cycle
                        // as pending.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    // Dismisses the dialog this call created, even if another call
                                    // has since replaced the static progressDialog.
                                    shownDialog.dismiss();

                                    FinishTag = finishTag;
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
                    Log.e("Alex", "Call22");
                    FinishTag = finishTag;
                    FB_Flag_Load = false;


                    show_fullscreen_Interstitial_Ads();

                } else if (AM_Interstitial_AD != null && AM_Interstitial_AD.isLoaded()) {
                    Log.e("Alex", "Call33");
                    FinishTag = finishTag;
                    AM_Interstitial_AD.show();
                    FB_Flag_Load = false;
                } else if (!Const.crossPlatformData.isEmpty()) {
                    Log.e("Alex", "Call55");
                    FB_Flag_Load = false;
                    FinishTag = finishTag;
                    int cnt;
                    final Dialog dialog = new Dialog(context, R.style.Theme_Dialog);
                    dialog.setContentView(R.layout.cust_int);
                    // alternate between the first two cross-promotion entries
                    if (Const.rcnt == 0) {
                        Const.rcnt = 1;
                        cnt = 1;
                    } else {
                        Const.rcnt = 0;
                        cnt = 0;
                    }
                    // A one-entry list would otherwise get index 1 on every other call. Forcing 0
                    // keeps get(cnt) in range, so a list of size 1 always shows entry 0.
                    if (Const.crossPlatformData.size() == 1) {
                        cnt = 0;
                    }

                        ImageView image = dialog.findViewById(R.id.native_ad_media);
                        ImageView img_close = dialog.findViewById(R.id.ImgClose);
                        ImageView icon = dialog.findViewById(R.id.native_ad_icon);
                        final TextView txtTitle = dialog.findViewById(R.id.native_ad_title);
                        TextView txtSocial = dialog.findViewById(R.id.native_ad_social_context);

                        Glide.with(context).load(Const.crossPlatformData.get(cnt).getPromoBanner()).placeholder(R.drawable.banner).into(image);
                        Log.e("alex", "showAds: " + Const.crossPlatformData.get(cnt).getPromoBanner());
                        Glide.with(context).load(Const.crossPlatformData.get(cnt).getLogo()).into(icon);
                        txtTitle.setText(Const.crossPlatformData.get(cnt).getAppName());
                        txtSocial.setText(Const.crossPlatformData.get(cnt).getShortDiscription());


                        // Copied into a final local so the click listener uses the index chosen
                        // for this dialog, not a later value.
                        final int finalCnt = cnt;
                        dialog.findViewById(R.id.native_ad_call_to_action).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                String appPackage = Const.crossPlatformData.get(finalCnt).getPackageName();
                                try {
                                    // Opens the store page for the promoted package. When no app
                                    // handles market URIs, the exception is printed and the dialog
                                    // stays open.
                                    context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackage)));
                                } catch (ActivityNotFoundException e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                        dialog.show();

                    // Closing the cross-promotion dialog reloads and notifies like the other close
                    // paths.
                    img_close.setOnClickListener(new View.OnClickListener() {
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
                    // No source is ready, so the cycle is consumed and a new one is requested, and
                    // the caller is notified at once so it can proceed without an ad.
                    Log.e("Alex", "Call66");
                    Log.e("Else", "AM_StartApp_Load_Ads:====>>>Call ");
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
     * Runs the same source order and branches as Show_Interstitial_Ads. AD_Oncreate1 uses this one
     * with a listener that finishes the activity.
     */
    public static void Show_Interstitial_Ads1(final Activity context, final String finishTag, onInterstitialAdsClose interstitialsCloselistner) {
        mContext = context;

        if (FB_Flag_Load) {
            try {
                interstitialAdsCloselistner = interstitialsCloselistner;

                if (FB_Interstitial_AD.isAdLoaded()) {
                    Log.e("Alex", "Call11");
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

                                    FinishTag = finishTag;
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
                    Log.e("Alex", "Call22");
                    FinishTag = finishTag;
                    FB_Flag_Load = false;


                    show_fullscreen_Interstitial_Ads();

                } else if (AM_Interstitial_AD != null && AM_Interstitial_AD.isLoaded()) {
                    Log.e("Alex", "Call33");
                    FinishTag = finishTag;
                    AM_Interstitial_AD.show();
                    FB_Flag_Load = false;
                } else if (!Const.crossPlatformData.isEmpty()) {
                    Log.e("Alex", "Call55");
                    FB_Flag_Load = false;
                    FinishTag = finishTag;
                    int cnt;
                    final Dialog dialog = new Dialog(context, R.style.Theme_Dialog);
                    dialog.setContentView(R.layout.cust_int);
                    // alternate between the first two cross-promotion entries
                    if (Const.rcnt == 0) {
                        Const.rcnt = 1;
                        cnt = 1;
                    } else {
                        Const.rcnt = 0;
                        cnt = 0;
                    }
                    if (Const.crossPlatformData.size() == 1) {
                        cnt = 0;
                    }

                    ImageView image = dialog.findViewById(R.id.native_ad_media);
                    ImageView img_close = dialog.findViewById(R.id.ImgClose);
                    ImageView icon = dialog.findViewById(R.id.native_ad_icon);
                    final TextView txtTitle = dialog.findViewById(R.id.native_ad_title);
                    TextView txtSocial = dialog.findViewById(R.id.native_ad_social_context);

                    Glide.with(context).load(Const.crossPlatformData.get(cnt).getPromoBanner()).placeholder(R.drawable.banner).into(image);
                    Log.e("alex", "showAds: " + Const.crossPlatformData.get(cnt).getPromoBanner());
                    Glide.with(context).load(Const.crossPlatformData.get(cnt).getLogo()).into(icon);
                    txtTitle.setText(Const.crossPlatformData.get(cnt).getAppName());
                    txtSocial.setText(Const.crossPlatformData.get(cnt).getShortDiscription());


                    final int finalCnt = cnt;
                    dialog.findViewById(R.id.native_ad_call_to_action).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            String appPackage = Const.crossPlatformData.get(finalCnt).getPackageName();
                            try {
                                context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackage)));
                            } catch (ActivityNotFoundException e) {
                                e.printStackTrace();
                            }
                        }
                    });
                    dialog.show();

                    img_close.setOnClickListener(new View.OnClickListener() {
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
                    Log.e("Alex", "Call66");
                    Log.e("Else", "AM_StartApp_Load_Ads:====>>>Call ");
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
     * Second step of the chain, reached after a Facebook interstitial error. The dialog is only
     * built and given listeners, not shown here, and its error callback moves the chain on to
     * AdMob.
     */
    private static void load_fullscreen_Interstitial_Ads() {
        try {

            final FullScreenNativeFB interstitialAds = new FullScreenNativeFB(mContext, R.style.interstitial_full_screen_theme);
            interstitialAds.setCanceledOnTouchOutside(false);
            interstitialAds.animation_enable(true);
            interstitialAds.setOnAdsListener(new FullScreenNativeFB.OnAdsListener() {


                @Override
                public void onAddLoadedListener() {
                    FB_Flag_Request = false;
                }

                @Override
                public void onAddErrorListener() {
                    // Error from the native Facebook dialog hands the chain to the AdMob
                    // interstitial.
                    display_AM_Interstitial_Ads();
                }
            });


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Used when the Facebook interstitial is not loaded but the native flag is 1. Unlike the load
     * variant, both listener outcomes only clear the request flag and do not move the chain on.
     */
    private static void show_fullscreen_Interstitial_Ads() {
        try {

            final FullScreenNativeFB interstitialAds = new FullScreenNativeFB(mContext, R.style.interstitial_full_screen_theme);
            interstitialAds.setCanceledOnTouchOutside(false);
            interstitialAds.animation_enable(true);
            interstitialAds.setOnAdsListener(new FullScreenNativeFB.OnAdsListener() {


                @Override
                public void onAddLoadedListener() {
                    FB_Flag_Request = false;
                }

                @Override
                public void onAddErrorListener() {
                    // A failure while showing does not fall through to another network, so the
                    // only way on is the close or back handlers below.
                    FB_Flag_Request = false;
                }
            });


            interstitialAds.setOnCloseListener(new FullScreenNativeFB.OnCloseListener() {
                @Override
                public void onAdsCloseClick() {

                    interstitialAds.dismiss();
                    // Reset so the next show call does not pick the native Facebook branch again
                    // for an ad that has just been used.
                    AllAdsKeyPlace.NativeAddLoaded = 0;

                    // The static native ad is destroyed only when it reports loaded.
                    if (FullScreenNativeFB.nativeAd.isAdLoaded()) {
                        FullScreenNativeFB.nativeAd.destroy();
                    }


                    if (!FinishTag.equals("Fail")) {
                        load_Interstitial_Ads(mContext, FinishTag);
                        interstitialAdsCloselistner.onAdsClose();
                    }
                }
            });


            interstitialAds.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent keyEvent) {
                    // Reacts only on key release, so one back press runs the close logic once
                    // instead of on both down and up.
                    if (keyCode == KeyEvent.KEYCODE_BACK && keyEvent.getAction() == KeyEvent.ACTION_UP) {
                        interstitialAds.dismiss();
                        AllAdsKeyPlace.NativeAddLoaded = 0;

                        if (FullScreenNativeFB.nativeAd.isAdLoaded()) {
                            FullScreenNativeFB.nativeAd.destroy();
                        }


                        if (!FinishTag.equals("Fail")) {
                            load_Interstitial_Ads(mContext, FinishTag);
                            interstitialAdsCloselistner.onAdsClose();
                        }
                    }
                    // Returning false does not consume the key, so the dialog's own back handling
                    // also runs.
                    return false;
                }
            });


            interstitialAds.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Does nothing unless a back-ad cycle is pending. It consumes that cycle whether or not an ad
     * is ready.
     */
    private static void Show_startapp_Alternate(Context context, final String finishTag, onInterstitialAdsClose interstitialsCloselistner) {
        mContext = context;

        // An exception here is printed and the listener is not called, so a caller that finishes
        // inside the listener would then stay open.
        if (Back_Load_Flag) {
            try {
                interstitialAdsCloselistner = interstitialsCloselistner;

                // If the back ad is not ready, the pending cycle is consumed, a new one is
                // requested and the listener is called directly, so the caller still proceeds.
                if (Back_startApp_AD.isReady()) {
                    FinishTag = finishTag;
                    Back_Load_Flag = false;
                    startApp_show_Ads_Back();
                } else {
                    FinishTag = finishTag;
                    Back_Load_Flag = false;
                    load_Interstitial_Ads(mContext, finishTag);
                    interstitialAdsCloselistner.onAdsClose();
                }


            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Entry point for back presses. It either shows the pending StartApp back ad and finishes the
     * activity when that closes, or finishes it at once.
     */
    public static void back_Ads_WithCounter(final Activity SourceActivity) {
        // Back_Request_Flag stays true from the start of the back-ad request until StartApp
        // reports success or failure. While it is pending, or before any back ad was requested,
        // the activity finishes without an ad.
        if (Back_Load_Flag && !Back_Request_Flag) {
            // The "false" tag is not "Fail", so closing the back ad requests new cycles and then
            // finishes the activity.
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
     * Runs the main show flow with an empty listener. Nothing is waited on, and the close handlers
     * still request the next cycle.
     */
    public static void AD_Oncreate(Activity activity) {
        Show_Interstitial_Ads(activity, "false", new onInterstitialAdsClose() {
            @Override
            public void onAdsClose() {
            }
        });
    }

    /**
     * Same as AD_Oncreate but uses Show_Interstitial_Ads1, and the activity finishes when the ad
     * closes or when no ad can be shown.
     */
    public static void AD_Oncreate1(final Activity SourceActivity) {
        Show_Interstitial_Ads1(SourceActivity, "false", new onInterstitialAdsClose() {
            @Override
            public void onAdsClose() {
                SourceActivity.finish();
            }
        });
    }

    /**
     * Both outcomes clear Back_Request_Flag, so back_Ads_WithCounter treats a failed request as
     * finished and then calls isReady, which decides whether anything is shown.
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
     * Hidden and not-displayed both run the reload and notify steps, so the activity waiting on
     * the back flow is finished even if the ad never appeared.
     */
    private static void startApp_show_Ads_Back() {

        Back_startApp_AD.showAd(new AdDisplayListener() {

            @Override
            public void adHidden(com.startapp.android.publish.adsCommon.Ad ad) {

                if (!FinishTag.equals("Fail")) {
                    load_Interstitial_Ads(mContext, FinishTag);
                    interstitialAdsCloselistner.onAdsClose();
                }

            }

            @Override
            public void adNotDisplayed(com.startapp.android.publish.adsCommon.Ad ad) {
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
     * Fourth step of the chain, reached after an AdMob interstitial failure. Like the Facebook
     * variant it only builds the dialog and wires its listeners, and its error moves the chain on
     * to StartApp.
     */
    private static void AM_load_fullscreen_Interstitial_Ads() {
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
                    // A native AdMob error is the last fallback before StartApp.
                    AM_StartApp_Load_Ads();
                }
            });


        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Native AdMob counterpart of show_fullscreen_Interstitial_Ads, resetting
     * AllKeyList.NativeAddLoaded1 instead of the Facebook flag when it closes.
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
                    // Reset before the destroy call, so the flag is cleared even when the destroy
                    // below throws.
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
            });
            interstitialAds.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent keyEvent) {
                    if (keyCode == KeyEvent.KEYCODE_BACK && keyEvent.getAction() == KeyEvent.ACTION_UP) {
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
     * Starts a main cycle and a back cycle, each only if none is pending. Example: after a show
     * cleared FB_Flag_Load while Back_Load_Flag is still true, only the Facebook request starts.
     * The SDK setup at the top runs on every call.
     */
    public static void load_Interstitial_Ads(Context context, String finishTag) {
        mContext = context;
        // Initializes AdMob and registers the Facebook app id and test device each time, before
        // either request below is made.
        MobileAds.initialize(mContext, AllKeyList.AM_AppID);
        FacebookSdk.setApplicationId(AllAdsKeyPlace.BG_AppID);
        AdSettings.addTestDevice(AllAdsKeyPlace.TestDeviceFB);


        // The pending flag is set before the request starts, so a repeat call while the request is
        // in flight does not start a second one.
        if (!FB_Flag_Load) {
            Log.e("Ads", "FB Req");
            FinishTag = finishTag;
            FB_Flag_Load = true;
            FB_Flag_Request = true;

            load_FB_Interstitial_Ads();
        }
        // The back cycle is independent of the main one, but both write the same FinishTag, so the
        // later assignment wins.
        if (!Back_Load_Flag) {
            Log.e("Ads", "St Back Req");
            FinishTag = finishTag;
            Back_Load_Flag = true;
            Back_Request_Flag = true;
            startApp_load_Ads_Back();
        }

    }


    /**
     * The app-open ad, its load callback, its load time in epoch milliseconds and its show
     * callback are kept statically between loading and showing.
     */
    private static AppOpenAd openAd = null;
    private static AppOpenAd.AppOpenAdLoadCallback loadCallback;
    /**
     * Stays 0 until the first load succeeds, which is why isAdAvailable checks openAd before the
     * age.
     */
    private static long loadTime = 0;
    private static FullScreenContentCallback fullScreenContentCallback;
    /**
     * Set by LoadVideoInterstitialAd and cleared only by the close handlers of
     * ShowVideoInterstitialAd, so it blocks a second preload until a video dialog closes.
     */
    private static boolean isVideoShowingAd = false;

    /**
     * Requests a portrait app-open ad. On success it stores the ad and its load time, and on
     * failure it moves on to the native AdMob dialog.
     */
    private static void displayAdMobInAd() {
        loadCallback = new AppOpenAd.AppOpenAdLoadCallback() {
            @Override
            public void onAppOpenAdLoaded(AppOpenAd ad) {
                openAd = ad;
                loadTime = (new Date()).getTime();
                Log.e("Alex", "load: ");

            }

            @Override
            public void onAppOpenAdFailedToLoad(LoadAdError loadAdError) {


                // The native AdMob dialog is the fallback for a failed app-open load, and its own
                // error leads on to StartApp.
                AM_load_fullscreen_Interstitial_Ads();
                Log.e("Alex", "onAppOpenAdFailedToLoad:11 " + loadAdError.toString());
            }
        };

        AdRequest request = new AdRequest.Builder().addTestDevice(AllKeyList.AM_Test_Device_Id).build();


        // Uses mContext, so an app-open request made after another entry point ran is tied to that
        // later Context.
        AppOpenAd.load(mContext, AllKeyList.AM_OPENBETA, request, AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT, loadCallback);

    }

    /**
     * Available means loaded and less than 4 hours old. Example: loaded 3 h 59 min ago passes, and
     * loaded exactly 4 h ago fails.
     */
    public static boolean isAdAvailable() {

        return openAd != null && wasLoadTimeLessThanNHoursAgo(4);
    }

    /**
     * Compares elapsed milliseconds against numHours × 3,600,000. For 4 hours the limit is
     * 14,400,000 ms and the comparison is strict.
     */
    private static boolean wasLoadTimeLessThanNHoursAgo(long numHours) {
        long dateDifference = (new Date()).getTime() - loadTime;
        long numMilliSecondsPerHour = 3600000;
        return (dateDifference < (numMilliSecondsPerHour * numHours));
    }


    /**
     * Shows a fresh app-open ad if one is loaded and none is on screen. Otherwise it requests both
     * the interstitial cycles and a new app-open ad, so a later call can succeed.
     */
    public static void showAdIfAvailable(final Activity activity) {

        if (!isShowingAd && isAdAvailable()) {
            fullScreenContentCallback =
                    new FullScreenContentCallback() {
                        @Override
                        public void onAdDismissedFullScreenContent() {
                            Log.e("Alex", "Can not show ad.44");
                            // A dismissed app-open ad cannot be shown again, so the reference is
                            // dropped and isAdAvailable reports false until a new load succeeds.
                            openAd = null;


                            if (!FinishTag.equals("Fail")) {
                                load_Interstitial_Ads(mContext, FinishTag);
                            }

                            isShowingAd = false;
                            FB_Flag_Request = false;
                        }

                        @Override
                        public void onAdFailedToShowFullScreenContent(com.google.android.gms.ads.AdError adError) {
                            // Clearing FB_Flag_Load makes the next call start a new Facebook
                            // request even if one was already pending, and the "true" tag means
                            // later closes will reload.
                            FB_Flag_Load = false;
                            FB_Flag_Request = false;
                            load_Interstitial_Ads(mContext, "true");
                            Log.e("Alex", "load:55 " + adError.getMessage());

                        }

                        @Override
                        public void onAdShowedFullScreenContent() {
                            Log.e("Alex", "Can not show ad.66");
                            isShowingAd = true;
                        }

                    };
            Log.e("Alex", "Can not show ad.33");
            openAd.show(activity, fullScreenContentCallback);
        } else {
            Log.e("Alex", "Can not show ad.");
            // Reloading happens here even when the ad was only skipped because isShowingAd was
            // true.
            load_Interstitial_Ads(mContext, "true");
            displayAdMobInAd();
        }
    }

    /**
     * Builds a video dialog once and keeps no reference to it; the dialog is not shown here. The
     * flag stays set until a shown video dialog closes, so repeat calls in between do nothing.
     */
    static void LoadVideoInterstitialAd(final Context context) {
        if (!isVideoShowingAd) {
            isVideoShowingAd = true;
            try {

                // Uses the second full-screen theme with animation off, matching the settings
                // ShowVideoInterstitialAd uses.
                final VideoIntertitialAd interstitialAds = new VideoIntertitialAd(context, R.style.interstitial_full_screen_theme1);
                interstitialAds.setCanceledOnTouchOutside(false);
                interstitialAds.setAnimationEnable(false);

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Shows a video dialog that cannot be cancelled by touch or by the default back handling. The
     * finishTag argument is not read, and closing notifies the listener and advances the shared
     * video index.
     */
    private static void ShowVideoInterstitialAd(final Context context, String finishTag, final onInterstitialAdsClose interstitialAdsListener) {
        try {

            final VideoIntertitialAd interstitialAds = new VideoIntertitialAd(context, R.style.interstitial_full_screen_theme1);
            interstitialAds.setCanceledOnTouchOutside(false);
            interstitialAds.setAnimationEnable(false);
            interstitialAds.setCancelable(false);

            interstitialAds.setOnCloseListener(new VideoIntertitialAd.OnCloseListener() {
                @Override
                public void onAdsCloseClick() {

                    isVideoShowingAd = false;
                    interstitialAds.dismiss();

                    interstitialAdsListener.onAdsClose();
                    // Advances AllIntertitial.videoAdsPos with wrap-around. Example with three
                    // entries: 0 becomes 1, 1 becomes 2, and 2 wraps to 0, and each case then
                    // prepares the next dialog.
                    if (AllIntertitial.videoAdsPos == AllIntertitial.videoAds.size() - 1)
                    {
                        AllIntertitial.videoAdsPos = 0;
                        LoadVideoInterstitialAd(context);
                    }
                    else {
                        AllIntertitial.videoAdsPos = AllIntertitial.videoAdsPos + 1;
                        LoadVideoInterstitialAd(context);
                    }
                }
            });

            interstitialAds.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent keyEvent) {
                    if (keyCode == KeyEvent.KEYCODE_BACK && keyEvent.getAction() == KeyEvent.ACTION_UP) {

                        // Back closes the video only once AllIntertitial.closeFlag is true. Before
                        // that the press is ignored here, and the dialog stays open because it is
                        // not cancelable.
                        if (AllIntertitial.closeFlag) {

                            isVideoShowingAd = false;
                            interstitialAds.dismiss();

                            interstitialAdsListener.onAdsClose();
                            if (AllIntertitial.videoAdsPos == AllIntertitial.videoAds.size() - 1)
                            {
                                AllIntertitial.videoAdsPos = 0;
                                LoadVideoInterstitialAd(context);
                            }
                            else {
                                AllIntertitial.videoAdsPos = AllIntertitial.videoAdsPos + 1;
                                LoadVideoInterstitialAd(context);
                            }

                        }
                    }
                    // Returning false leaves the back event unconsumed, but setCancelable(false)
                    // means the dialog does not close because of it.
                    return false;
                }
            });


            interstitialAds.show();


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows a video dialog with an empty listener. Only the shared index advance and the next
     * preload follow when it closes.
     */
    public static void ShowVideoAdsOnCreate(Context context){
        ShowVideoInterstitialAd(context, "false", new onInterstitialAdsClose() {
            @Override
            public void onAdsClose() {

            }
        });
    }
}
