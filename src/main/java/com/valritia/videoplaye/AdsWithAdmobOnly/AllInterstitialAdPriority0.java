/*
 * Manages one shared Facebook interstitial and, at show time, picks what to display. In order it
 * tries a loaded Facebook ad, then a native interstitial dialog when
 * AllAdsKeyPlace.NativeAddLoaded is 1, then a promo dialog built from Const.crossPlatformData, and
 * otherwise no ad at all. LoadInterstitialAd must run first: it sets FBCreateLoadedFlag and
 * FBCreateRequestFlag, and the load callbacks later clear FBCreateRequestFlag. Showing clears
 * FBCreateLoadedFlag. Each close path then reloads and calls the stored onInterstitialAdsClose
 * listener, unless the stored FinishTag is "Fail". All state is static, so every caller shares one
 * ad, one listener and one tag.
 */
package com.valritia.videoplaye.AdsWithAdmobOnly;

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
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.appevents.AppEventsLogger;
import com.valritia.videoplaye.AdsFlowWise.Const;
import com.valritia.videoplaye.R;

public class AllInterstitialAdPriority0 {


    /**
     * FBCreateLoadedFlag stays true from a load request until a show call consumes it.
     * FBCreateRequestFlag stays true while that request is pending, and a loaded callback from the
     * Facebook or native ad sets it back to false.
     */
    public static boolean FBCreateLoadedFlag = false, FBCreateRequestFlag = false;
    private static boolean BackPressedLoadedFlag = false, BackPressedRequestFlag = false;
    private static InterstitialAd ANInterstitialAd, ANInterstitialAd2, AMInterstitial;//FB
    /**
     * Each load or show call overwrites this context, so the callbacks and dialogs use whichever
     * context was set last.
     */
    private static Context mContext;
    static ProgressDialog pd;
    private static String FinishTag = "";
    /**
     * Only ShowInterstitialAd sets this listener, and every close path calls it when the tag is
     * not "Fail". A show call therefore has to store it before any close handler runs.
     */
    private static onInterstitialAdsClose adsListener1;

    /**
     * The context must be an Activity, because the app-events call casts it outside any try. SDK
     * setup runs on every call. A new Facebook request and native preload happen only while
     * FBCreateLoadedFlag is false, so repeated calls before a show add nothing.
     */
    public static void LoadInterstitialAd(final Context context, String FinishTag) {

        mContext = context;
        FacebookSdk.setApplicationId(AllAdsKeyPlace.BG_AppID);
        FacebookSdk.sdkInitialize(context);
        AppEventsLogger.activateApp(((Activity) context).getApplication());
        AdSettings.addTestDevice(AllAdsKeyPlace.TestDeviceFB);

        //For Create
        if (!FBCreateLoadedFlag) {

            Log.e("Ads", "FB Req");
            // The tag given here stays in place until a show call overwrites it.
            AllInterstitialAdPriority0.FinishTag = FinishTag;
            // The flag is set before the request so that no second request starts while this one
            // is pending or unshown.
            FBCreateLoadedFlag = true;
            FBCreateRequestFlag = true;
            loadFBInterstitialAd();
            LoadNativeInterstitialAd();
        }

        //For Back Press
        if (!BackPressedLoadedFlag) {

            Log.e("Ads", "St Back Req");
            AllInterstitialAdPriority0.FinishTag = FinishTag;
            BackPressedLoadedFlag = true;
            BackPressedRequestFlag = true;
        }
    }

    private static void loadFBInterstitialAd() {

        // Each load builds a new InterstitialAd in place of the previous one. Its listener reads
        // the shared static fields at callback time, not values captured at load time.
        ANInterstitialAd = new InterstitialAd(mContext, AllAdsKeyPlace.BG_Intertitial_KEY);

        InterstitialAdListener interstitialAdListener = new InterstitialAdListener() {

            @Override
            public void onInterstitialDismissed(Ad ad) {

                // FinishTag here is whatever the last show call stored. With "Fail" there is no
                // reload and no callback, so ChangeActivityWithAds does not navigate.
                if (!FinishTag.equals("Fail")) {
                    // The reload runs before the listener, so FBCreateLoadedFlag, which the show
                    // cleared, is set again by the time the callback navigates.
                    LoadInterstitialAd(mContext, FinishTag);
                    adsListener1.onAdsClose();
                }
            }

            @Override
            public void onError(Ad ad, AdError adError) {

                Log.e("inter failed", "" + adError.getErrorCode());
                // After a Facebook failure a native interstitial is prepared in its place; it is
                // not shown here.
                LoadNativeInterstitialAd();
            }

            @Override
            public void onAdLoaded(Ad ad) {

                // Clearing the pending flag is what lets ChangeActivityWithAds and ShowAdsOnCreate
                // go on to show an ad.
                FBCreateRequestFlag = false;
            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }

            @Override
            public void onInterstitialDisplayed(Ad ad) {
            }
        };

        ANInterstitialAd.loadAd(
                ANInterstitialAd.buildLoadAdConfig()
                        .withAdListener(interstitialAdListener)
                        .build());
    }

    /**
     * Used when nothing can be shown. With a tag other than "Fail" it reloads and calls the
     * listener at once, so navigation goes ahead with no ad on screen.
     */
    private static void OurThemeAd(Context context) {

        if (!FinishTag.equals("Fail")) {

            LoadInterstitialAd(context, FinishTag);
            adsListener1.onAdsClose();
        }
    }

    /**
     * Does nothing unless FBCreateLoadedFlag is true. Each branch clears that flag and stores this
     * call's FinishTag, so the close handlers act on this call's tag.
     */
    public static void ShowInterstitialAd(final Context context, final String FinishTag, final onInterstitialAdsClose adsListener1) {

        mContext = context;
        if (FBCreateLoadedFlag) {
            try {

                // Stored before any branch so that whichever close path runs calls this call's
                // listener.
                AllInterstitialAdPriority0.adsListener1 = adsListener1;
                if (ANInterstitialAd.isAdLoaded()) {

                    try {
                        // A progress dialog that cannot be cancelled stays up for 3000 ms before
                        // the ad appears.
                        init(mContext);
                        // Copied to a local so the runnable dismisses this dialog even if a later
                        // init call replaces pd.
                        final ProgressDialog shownDialog = pd;
                        // new Handler() binds to the calling thread's Looper, so this method must
                        // be called on a thread that has one, normally the main thread.
                        new Handler().postDelayed(new Runnable() {
                            public void run() {
                                try {
                                    shownDialog.dismiss();
                                    AllInterstitialAdPriority0.FinishTag = FinishTag;
                                    ANInterstitialAd.show();
                                    // The flag is cleared only after show() returns. If dismiss or
                                    // show throws, the catch leaves FBCreateLoadedFlag true.
                                    FBCreateLoadedFlag = false;
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }, 3000);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                } else if (AllAdsKeyPlace.NativeAddLoaded == 1) {

                    AllInterstitialAdPriority0.FinishTag = FinishTag;
                    FBCreateLoadedFlag = false;
                    ShowNativeInterstitialAd();

                }else {

                    // The promo branch runs only when Const.crossPlatformData has entries;
                    // otherwise the method falls through to OurThemeAd.
                    if (!Const.crossPlatformData.isEmpty()) {
                        FBCreateLoadedFlag = false;
                        AllInterstitialAdPriority0.FinishTag = FinishTag;

                        final Dialog dialog = new Dialog(context, R.style.Theme_Dialog);
                        dialog.setContentView(R.layout.cust_int);

                        // As on the other paths, the close button reloads and calls adsListener1.
                        int cnt = 0;
                        if (Const.rcnt == 0) {
                            Const.rcnt = 1;
                        } else {
                            Const.rcnt = 0;
                        }
                        // With one entry, index 0 is used. Otherwise Const.cnt is used as it
                        // stands, without being changed here; for example, Const.cnt 1 with three
                        // entries shows the second entry.
                        if (Const.crossPlatformData.size() == 1) {
                            cnt = 0;
                        } else {
                            cnt = Const.cnt;
                        }

                        ImageView adMedia = dialog.findViewById(R.id.native_ad_media);
                        ImageView close = dialog.findViewById(R.id.ImgClose);
                        ImageView adIcon = dialog.findViewById(R.id.native_ad_icon);
                        TextView adTitle = dialog.findViewById(R.id.native_ad_title);
                        TextView adBody = dialog.findViewById(R.id.native_ad_social_context);

                        Glide.with(context)
                                .load(Const.crossPlatformData.get(cnt).getPromoBanner())
                                .placeholder(R.drawable.banner)
                                .into(adMedia);
                        Log.e("chintan", "showAds: "+Const.crossPlatformData.get(cnt).getPromoBanner() );

                        Glide.with(context)
                                .load(Const.crossPlatformData.get(cnt).getLogo())
                                .into(adIcon);
                        adTitle.setText(Const.crossPlatformData.get(cnt).getAppName());
                        adBody.setText(Const.crossPlatformData.get(cnt).getShortDiscription());

                        // cnt is reassigned above, so it is not effectively final. This copy lets
                        // the click listener capture the chosen index.
                        int temp = cnt;
                        dialog.findViewById(R.id.native_ad_call_to_action).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                final String appPackageName = Const.crossPlatformData.get(temp).getPackageName();
                                try {
                                    // Opens the store page for the promoted package. If no app
                                    // handles market URIs, the exception is only logged and the
                                    // dialog stays open.
                                    context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
                                } catch (ActivityNotFoundException e) {
                                    e.printStackTrace();
                                }
                            }
                        });

                        dialog.show();
                        close.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                                FBCreateLoadedFlag = false;
                                AllInterstitialAdPriority0.FinishTag = FinishTag;
                                if (!FinishTag.equals("Fail")) {
                                    LoadInterstitialAd(context, FinishTag);
                                    adsListener1.onAdsClose();
                                }
                            }
                        });

                    } else {//our Ad

                        FBCreateLoadedFlag = false;
                        AllInterstitialAdPriority0.FinishTag = FinishTag;
                        OurThemeAd(mContext);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Creates a new ProgressDialog in pd on every call. It ignores outside touches and the back
     * key, so only the delayed runnable dismisses it.
     */
    private static void init(Context context) {//for dialog

        pd = new ProgressDialog(context);
        pd.setMessage("Loading Ads....");
        pd.setCanceledOnTouchOutside(false);
        pd.setCancelable(false);
        pd.show();
    }

    /**
     * Only the tags "true", "True" and "TRUE" finish the source activity; any other spelling, such
     * as "tRUE" or "yes", leaves it open. When an ad is shown, starting and finishing happen
     * inside onAdsClose.
     */
    public static void ChangeActivityWithAds(final Activity SourceActivity, final Class DestinationClass, final String FinisTag) {

        // While no source has reported loaded, or no load is pending, navigate immediately.
        // Otherwise navigation waits for adsListener1.onAdsClose.
        if (!FBCreateRequestFlag && FBCreateLoadedFlag) {

            // The callback runs from a close handler, so navigation waits until the user closes
            // the ad. On the OurThemeAd path it runs at once.
            ShowInterstitialAd(SourceActivity, FinisTag, new onInterstitialAdsClose() {
                @Override
                public void onAdsClose() {

                    Intent intent = new Intent(SourceActivity, DestinationClass);
                    SourceActivity.startActivity(intent);
                    if (FinisTag.equals("true") || FinisTag.equals("True") || FinisTag.equals("TRUE")) {
                        SourceActivity.finish();
                    }
                }
            });

        } else {
            SourceActivity.startActivity(new Intent(SourceActivity, DestinationClass));
            if (FinisTag.equals("true") || FinisTag.equals("True") || FinisTag.equals("TRUE")) {
                SourceActivity.finish();
            }
        }
    }

    /**
     * Same navigation as the no-ad branch above, without reading any ad state.
     */
    public static void ChangeActivityWithoutAds(Activity SourceActivity, Class DestinationClass, String FinishTag) {

        SourceActivity.startActivity(new Intent(SourceActivity, DestinationClass));
        if (FinishTag.equals("true") || FinishTag.equals("True") || FinishTag.equals("TRUE")) {
            SourceActivity.finish();
        }
    }

    /**
     * Shows an ad only when no load is pending. It uses the tag "false", so closing reloads and
     * then calls an empty listener, and no navigation follows.
     */
    public static void ShowAdsOnCreate(final Context context) {

        if (!FBCreateRequestFlag) {
            ShowInterstitialAd(context, "false", new onInterstitialAdsClose() {
                @Override
                public void onAdsClose() {

                }
            });
        }
    }

    /**
     * Builds a NativeAdsInterstitialAds dialog without showing it; the loaded callback clears
     * FBCreateRequestFlag. On error it calls LoadInterstitialAd, which requests again only if
     * FBCreateLoadedFlag has already been cleared.
     */
    private static void LoadNativeInterstitialAd() {

        try {
            final NativeAdsInterstitialAds loadingDialog = new NativeAdsInterstitialAds(mContext, R.style.interstitial_full_screen_theme);
            loadingDialog.setCanceledOnTouchOutside(false);
            loadingDialog.setAnimationEnable(true);
            loadingDialog.setOnAdsListener(new NativeAdsInterstitialAds.OnAdsListener() {
                @Override
                public void onAddLoadedListener() {

                    FBCreateRequestFlag = false;
                }

                @Override
                public void onAddErrorListener() {

                    //Ads Load Failed
                    LoadInterstitialAd(mContext, FinishTag);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds and shows a new native dialog. Closing it by button or by back key resets
     * AllAdsKeyPlace.NativeAddLoaded to 0, so this branch is not taken again until that value is
     * set back to 1. It also destroys the shared native ad if that ad reports loaded, then runs
     * the usual reload-and-callback step.
     */
    private static void ShowNativeInterstitialAd() {

        try {
            final NativeAdsInterstitialAds loadingDialog = new NativeAdsInterstitialAds(mContext, R.style.interstitial_full_screen_theme);
            loadingDialog.setCanceledOnTouchOutside(false);
            loadingDialog.setAnimationEnable(true);
            loadingDialog.setOnAdsListener(new NativeAdsInterstitialAds.OnAdsListener() {
                @Override
                public void onAddLoadedListener() {

                    FBCreateRequestFlag = false;
                }

                @Override
                public void onAddErrorListener() {

                    //Ads Load Failed

                    FBCreateRequestFlag = false;

                }
            });

            loadingDialog.setOnCloseListener(new NativeAdsInterstitialAds.OnCloseListener() {
                @Override
                public void onAdsCloseClick() {
                    loadingDialog.dismiss();
                    AllAdsKeyPlace.NativeAddLoaded = 0;
                    if (NativeAdsInterstitialAds.nativeAd.isAdLoaded()) {
                        NativeAdsInterstitialAds.nativeAd.destroy();
                    }

                    if (!FinishTag.equals("Fail")) {
                        LoadInterstitialAd(mContext, FinishTag);
                        adsListener1.onAdsClose();
                    }

                }
            });
            loadingDialog.setOnKeyListener(new Dialog.OnKeyListener() {

                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {

                    // Matching ACTION_UP handles each back press once, rather than again on key
                    // down.
                    if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
                        loadingDialog.dismiss();
                        AllAdsKeyPlace.NativeAddLoaded = 0;
                        if (NativeAdsInterstitialAds.nativeAd.isAdLoaded()) {
                            NativeAdsInterstitialAds.nativeAd.destroy();
                        }
                        if (!FinishTag.equals("Fail")) {
                            LoadInterstitialAd(mContext, FinishTag);
                            adsListener1.onAdsClose();
                        }
                    }
                    // Returning false leaves the event unconsumed, so the dialog's default key
                    // handling still runs.
                    return false;
                }
            });
            loadingDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
