/*
 * Fills a caller-supplied container with an ad, choosing the network from stored preferences and
 * falling back to other sources when a load fails. Each public method reads AppPrefs and does
 * nothing unless the ads flag is "on". A priority of "AM" starts with an AdMob request, "FB"
 * starts with Audience Network, and any other value goes straight to a house cross-promotion
 * layout built from Const.crossPlatformData. Failures chain through listener callbacks, so the
 * final view is usually added asynchronously, and every addView is preceded by removeAllViews on
 * the container. All cross-promotion builders share the static toggle Const.cnt, so consecutive
 * fallbacks across every method alternate between the first two promotion entries.
 */
package com.valritia.videoplaye.AdsFlowWise;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdView;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeAdView;
import com.facebook.ads.NativeBannerAd;
import com.facebook.ads.NativeBannerAdView;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.valritia.videoplaye.AdsWithAdmobOnly.AllAdsKeyPlace;
import com.valritia.videoplaye.AdsWithAdmobOnly.CommonAds;
import com.valritia.videoplaye.AdsWithAdmobOnly.NativeTemplateStyle;
import com.valritia.videoplaye.AdsWithAdmobOnly.TemplateView;
import com.valritia.videoplaye.R;
import com.valritia.videoplaye.SDK.AppPrefs;

/**
 * Holds only static entry points and static state, so every caller shares the same adView and the
 * same Const.cnt toggle.
 */
public class AllBannerAds {
    static UnifiedNativeAd Native_unified;
    private static int NativeAddLoaded = -1;
    /**
     * Most recent Audience Network banner created by the AdMob failure handler of
     * Small_Banner(Activity, ViewGroup). That handler destroys the previous instance before
     * assigning a new one, so at most one banner is held through this field.
     */
    public static AdView adView;

    /*LARGE BANNER*/
    public static void Large_Banner(Context context, ViewGroup viewBack, ImageView img) {
        // A fresh AppPrefs is read on every call, so a changed preference takes effect on the next
        // call. Values are compared with String.matches, which takes a regex; "on", "AM" and "FB"
        // have no metacharacters, so only a whole string exactly equal to them matches. The AM
        // path is AdMob large template, then Audience Network native, then AdMob again, then the
        // cust_large cross-promotion.
        AppPrefs appPrefs = new AppPrefs(context);
        // Logs the priority value read from preferences before any branch is chosen.
        Log.e("Jordan", "onResponse:1 " + appPrefs.getPri());
        // When the flag is anything but "on", the method returns without touching viewBack, img or
        // padding.
        if (appPrefs.getF_ads().matches("on")) {
            if (appPrefs.getPri().matches("AM")) {
                try {
                    LayoutInflater inflaterMain = LayoutInflater.from(context);
                    // Inflated with attachToRoot false, so nothing is shown yet; viewBack keeps
                    // its current content, such as the img placeholder, until an ad arrives.
                    @SuppressLint("InflateParams") View nativeView = inflaterMain.inflate(R.layout.am_activity_native_ads_temp, viewBack, false);

                    TemplateView admobView = nativeView.findViewById(R.id.my_template_large);
                    TemplateView admobViewSm = nativeView.findViewById(R.id.my_template_small);

                    // Both templates start hidden; only the large one is made visible, and only
                    // inside the success callback, so a failed load never shows an empty template.
                    admobViewSm.setVisibility(View.GONE);
                    admobView.setVisibility(View.GONE);

                    // Worked number: 0 * scale + 0.5f is 0.5 on any density, and the int cast
                    // truncates it to 0, so this clears the padding. It undoes the 5 dp padding
                    // that the Audience Network success path sets on the same container.
                    float scale = context.getResources().getDisplayMetrics().density;
                    int dpAsPixels = (int) (0 * scale + 0.5f);
                    viewBack.setPadding(dpAsPixels, dpAsPixels, dpAsPixels, dpAsPixels);


                    // Requests a native ad from the AM_NATIVE_BIG_HOME unit; the large and the
                    // small native methods both use this unit.
                    AdLoader.Builder builder = new AdLoader.Builder(context, AllKeyList.AM_NATIVE_BIG_HOME);
                    // Runs when AdMob delivers a native ad. The old content is cleared and the
                    // template attached first, then img is hidden and the default style applied
                    // before the ad is bound.
                    builder.forUnifiedNativeAd(unifiedNativeAd -> {
                        NativeTemplateStyle styles = new NativeTemplateStyle.Builder().build();
                        viewBack.removeAllViews();
                        viewBack.addView(nativeView);
                        admobView.setVisibility(View.VISIBLE);
                        img.setVisibility(View.GONE);
                        admobView.setStyles(styles);
                        admobView.setNativeAd(unifiedNativeAd);

                    });
                    // The failure listener starts the second stage, an Audience Network native ad,
                    // instead of retrying the same request.
                    AdLoader adLoader = builder.withAdListener(new AdListener() {
                        @Override
                        public void onAdFailedToLoad(int errorCode) {
                            Log.e("NativeAds", "Error");
                            com.facebook.ads.NativeAd nativeAd;
                            // Audience Network native ad on BG_Native_KEY; which view ends up in
                            // viewBack depends only on which of the listener's callbacks fires.
                            nativeAd = new com.facebook.ads.NativeAd(context, AllAdsKeyPlace.BG_Native_KEY);
                            NativeAdListener nativeAdListener = new NativeAdListener() {
                                @Override
                                public void onMediaDownloaded(Ad ad) {
                                }

                                @Override
                                public void onError(Ad ad, AdError adError) {
                                    // Third stage: Audience Network failed, so a new AdMob request
                                    // on the same unit is made, with cust_large as the last step
                                    // if that fails too.
                                    try {
                                        LayoutInflater inflaterMain = LayoutInflater.from(context);
                                        // A separate inflation from the outer one, so this stage
                                        // binds its own template views.
                                        @SuppressLint("InflateParams") View nativeView = inflaterMain.inflate(R.layout.am_activity_native_ads_temp, viewBack, false);

                                        TemplateView admobView = nativeView.findViewById(R.id.my_template_large);
                                        TemplateView admobViewSm = nativeView.findViewById(R.id.my_template_small);

                                        admobViewSm.setVisibility(View.GONE);
                                        admobView.setVisibility(View.GONE);

                                        float scale = context.getResources().getDisplayMetrics().density;
                                        int dpAsPixels = (int) (0 * scale + 0.5f);
                                        viewBack.setPadding(dpAsPixels, dpAsPixels, dpAsPixels, dpAsPixels);


                                        // Same unit and the same success handling as the first
                                        // request; only the failure branch differs.
                                        AdLoader.Builder builder = new AdLoader.Builder(context, AllKeyList.AM_NATIVE_BIG_HOME);
                                        builder.forUnifiedNativeAd(unifiedNativeAd -> {
                                            NativeTemplateStyle styles = new NativeTemplateStyle.Builder().build();
                                            viewBack.removeAllViews();
                                            viewBack.addView(nativeView);
                                            admobView.setVisibility(View.VISIBLE);
                                            img.setVisibility(View.GONE);
                                            admobView.setStyles(styles);
                                            admobView.setNativeAd(unifiedNativeAd);

                                        });
                                        AdLoader adLoader = builder.withAdListener(new AdListener() {
                                            @Override
                                            public void onAdFailedToLoad(int errorCode) {
                                                Log.e("NativeAds", "Error");
                                                LayoutInflater inflaterMain = LayoutInflater.from(context);
                                                // cust_large holds a media image, an icon, a title,
                                                // a body text and a call-to-action view.
                                                View nativeView = inflaterMain.inflate(R.layout.cust_large, viewBack, false);

                                                ImageView media_view = nativeView.findViewById(R.id.media_view);
                                                ImageView imgIcon = nativeView.findViewById(R.id.icon);
                                                TextView primary = nativeView.findViewById(R.id.primary);
                                                TextView body = nativeView.findViewById(R.id.body);
                                                int temp = 0;

                                                // alternate between the first two cross-promotion entries
                                                if (Const.cnt == 0) {
                                                    Const.cnt = 1;
                                                } else {
                                                    Const.cnt = 0;
                                                }

                                                // With exactly one entry, temp stays 0 whatever the
                                                // toggle holds; with two or more it follows
                                                // Const.cnt, so only indices 0 and 1 are ever used.
                                                // The list must hold at least one entry for
                                                // get(temp). Example with three entries: cnt 0
                                                // becomes 1 and entry 1 is shown; the next call
                                                // flips cnt back to 0 and shows entry 0.
                                                if (Const.crossPlatformData.size() != 1) {
                                                    temp = Const.cnt;
                                                }
                                                // Glide loads both images asynchronously; the banner
                                                // drawable stays in media_view until the promo image
                                                // arrives, while the icon has no placeholder.
                                                Glide.with(context).load(Const.crossPlatformData.get(temp).getPromoBanner()).placeholder(R.drawable.banner).into(media_view);
                                                Glide.with(context).load(Const.crossPlatformData.get(temp).getLogo()).into(imgIcon);
                                                primary.setText(Const.crossPlatformData.get(temp).getAppName());
                                                body.setText(Const.crossPlatformData.get(temp).getShortDiscription());
                                                // The click lambda can capture only effectively
                                                // final locals, and temp is reassigned above, so its
                                                // value is copied here.
                                                int finalTemp = temp;
                                                nativeView.findViewById(R.id.cta).setOnClickListener(v -> {
                                                    String package_name = Const.crossPlatformData.get(finalTemp).getPackageName();
                                                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + package_name));
                                                    try {
                                                        context.startActivity(intent);
                                                    } catch (ActivityNotFoundException e) {
                                                        e.printStackTrace();
                                                    }
                                                });

                                                // This fallback is added synchronously inside the
                                                // failure callback, replacing whatever viewBack
                                                // held.
                                                viewBack.removeAllViews();
                                                viewBack.addView(nativeView);
                                            }
                                        }).build();
                                        // The request registers AllAdsKeyPlace.TestDeviceFB as a
                                        // test device id before loading.
                                        AdRequest adRequest = new AdRequest.Builder()
                                                .addTestDevice(AllAdsKeyPlace.TestDeviceFB)
                                                .build();
                                        adLoader.loadAd(adRequest);

                                    } catch (Exception e) {
                                        // An exception while building this stage is printed and
                                        // ends the chain; viewBack keeps its previous content.
                                        e.printStackTrace();
                                    }
                                }

                                @Override
                                public void onAdLoaded(Ad ad) {
                                    try {
                                        // Renders the Audience Network ad with the SDK's
                                        // HEIGHT_300 template, then frames the container with
                                        // bg_ad, elevation and padding.
                                        View adView = NativeAdView.render(context, nativeAd, NativeAdView.Type.HEIGHT_300);
                                        Log.e("Native Ad", "Loaded");
                                        viewBack.removeAllViews();
                                        viewBack.addView(adView);
                                        viewBack.setBackgroundResource(R.drawable.bg_ad);
                                        // setElevation exists only from API 21, so older devices
                                        // skip the shadow and still get the background and
                                        // padding.
                                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                                            viewBack.setElevation(10);
                                        }
                                        float scale = context.getResources().getDisplayMetrics().density;
                                        // Worked number: at density 3.0, 5 * 3 + 0.5 = 15.5,
                                        // truncated to 15 px, which is 5 dp rounded to the nearest
                                        // pixel.
                                        int dpAsPixels = (int) (5 * scale + 0.5f);
                                        viewBack.setPadding(dpAsPixels, dpAsPixels, dpAsPixels, dpAsPixels);
                                        img.setVisibility(View.GONE);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }

                                @Override
                                public void onAdClicked(Ad ad) {
                                }

                                @Override
                                public void onLoggingImpression(Ad ad) {
                                }
                            };
                            // The listener is attached through the load config, so none of the
                            // callbacks above can fire before this call.
                            nativeAd.loadAd(nativeAd.buildLoadAdConfig().withAdListener(nativeAdListener).build());
                        }
                    }).build();
                    // Request for the first AdMob stage; it carries the same test device id as the
                    // later stages.
                    AdRequest adRequest = new AdRequest.Builder()
                            .addTestDevice(AllAdsKeyPlace.TestDeviceFB)
                            .build();
                    adLoader.loadAd(adRequest);

                } catch (Exception e) {
                    // An exception while setting up the first stage is printed and the call ends
                    // with viewBack unchanged; no fallback is tried from here.
                    e.printStackTrace();
                }


            } else if (appPrefs.getPri().matches("FB")) {
                // FB path: Audience Network native first, then AdMob on the same unit, then
                // cust_large. These are the last three stages of the AM path in the same order.
                com.facebook.ads.NativeAd nativeAd;
                nativeAd = new com.facebook.ads.NativeAd(context, AllAdsKeyPlace.BG_Native_KEY);
                NativeAdListener nativeAdListener = new NativeAdListener() {
                    @Override
                    public void onMediaDownloaded(Ad ad) {
                    }

                    @Override
                    public void onError(Ad ad, AdError adError) {
                        // Audience Network failed, so AdMob is tried with a freshly inflated
                        // template.
                        try {
                            LayoutInflater inflaterMain = LayoutInflater.from(context);
                            @SuppressLint("InflateParams") View nativeView = inflaterMain.inflate(R.layout.am_activity_native_ads_temp, viewBack, false);

                            TemplateView admobView = nativeView.findViewById(R.id.my_template_large);
                            TemplateView admobViewSm = nativeView.findViewById(R.id.my_template_small);

                            admobViewSm.setVisibility(View.GONE);
                            admobView.setVisibility(View.GONE);

                            float scale = context.getResources().getDisplayMetrics().density;
                            // Worked number as before: 0.5 truncates to 0, which clears any
                            // padding left on viewBack.
                            int dpAsPixels = (int) (0 * scale + 0.5f);
                            viewBack.setPadding(dpAsPixels, dpAsPixels, dpAsPixels, dpAsPixels);


                            AdLoader.Builder builder = new AdLoader.Builder(context, AllKeyList.AM_NATIVE_BIG_HOME);
                            builder.forUnifiedNativeAd(unifiedNativeAd -> {
                                NativeTemplateStyle styles = new NativeTemplateStyle.Builder().build();
                                viewBack.removeAllViews();
                                viewBack.addView(nativeView);
                                admobView.setVisibility(View.VISIBLE);
                                img.setVisibility(View.GONE);
                                admobView.setStyles(styles);
                                admobView.setNativeAd(unifiedNativeAd);

                            });
                            // If this AdMob request also fails, the cross-promotion layout is the
                            // final fallback.
                            AdLoader adLoader = builder.withAdListener(new AdListener() {
                                @Override
                                public void onAdFailedToLoad(int errorCode) {
                                    Log.e("NativeAds", "Error");
                                    LayoutInflater inflaterMain = LayoutInflater.from(context);
                                    View nativeView = inflaterMain.inflate(R.layout.cust_large, viewBack, false);

                                    ImageView media_view = nativeView.findViewById(R.id.media_view);
                                    ImageView imgIcon = nativeView.findViewById(R.id.icon);
                                    TextView primary = nativeView.findViewById(R.id.primary);
                                    TextView body = nativeView.findViewById(R.id.body);
                                    int temp = 0;

                                    // alternate between the first two cross-promotion entries
                                    if (Const.cnt == 0) {
                                        Const.cnt = 1;
                                    } else {
                                        Const.cnt = 0;
                                    }

                                    // Same selection rule as the other builders: only index 0 with
                                    // a single entry, otherwise index 0 or 1 by the shared toggle.
                                    if (Const.crossPlatformData.size() != 1) {
                                        temp = Const.cnt;
                                    }
                                    Glide.with(context).load(Const.crossPlatformData.get(temp).getPromoBanner()).placeholder(R.drawable.banner).into(media_view);
                                    Glide.with(context).load(Const.crossPlatformData.get(temp).getLogo()).into(imgIcon);
                                    primary.setText(Const.crossPlatformData.get(temp).getAppName());
                                    body.setText(Const.crossPlatformData.get(temp).getShortDiscription());
                                    // Copied because the click lambda needs an effectively final
                                    // value.
                                    int finalTemp = temp;
                                    nativeView.findViewById(R.id.cta).setOnClickListener(v -> {
                                        String package_name = Const.crossPlatformData.get(finalTemp).getPackageName();
                                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + package_name));
                                        try {
                                            context.startActivity(intent);
                                        } catch (ActivityNotFoundException e) {
                                            e.printStackTrace();
                                        }
                                    });

                                    // Cross-promotion replaces the container's content directly
                                    // inside the failure callback.
                                    viewBack.removeAllViews();
                                    viewBack.addView(nativeView);
                                }
                            }).build();
                            AdRequest adRequest = new AdRequest.Builder()
                                    .addTestDevice(AllAdsKeyPlace.TestDeviceFB)
                                    .build();
                            // Starts the AdMob stage of the FB path.
                            adLoader.loadAd(adRequest);

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onAdLoaded(Ad ad) {
                        try {
                            // Same rendering, frame and 5 dp padding as the Audience Network
                            // success of the AM path.
                            View adView = NativeAdView.render(context, nativeAd, NativeAdView.Type.HEIGHT_300);
                            Log.e("Native Ad", "Loaded");
                            viewBack.removeAllViews();
                            viewBack.addView(adView);
                            viewBack.setBackgroundResource(R.drawable.bg_ad);
                            // Elevation is set only where the API supports it.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                                viewBack.setElevation(10);
                            }
                            float scale = context.getResources().getDisplayMetrics().density;
                            int dpAsPixels = (int) (5 * scale + 0.5f);
                            viewBack.setPadding(dpAsPixels, dpAsPixels, dpAsPixels, dpAsPixels);
                            img.setVisibility(View.GONE);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onAdClicked(Ad ad) {
                    }

                    @Override
                    public void onLoggingImpression(Ad ad) {
                    }
                };
                // Starts the Audience Network load; every outcome is handled in the listener
                // above.
                nativeAd.loadAd(nativeAd.buildLoadAdConfig().withAdListener(nativeAdListener).build());

            } else {
                // Any priority other than "AM" or "FB" skips the networks, and the cross-promotion
                // view is built and added synchronously during this call.
                LayoutInflater inflaterMain = LayoutInflater.from(context);
                View nativeView = inflaterMain.inflate(R.layout.cust_large, viewBack, false);

                ImageView media_view = nativeView.findViewById(R.id.media_view);
                ImageView imgIcon = nativeView.findViewById(R.id.icon);
                TextView primary = nativeView.findViewById(R.id.primary);
                TextView body = nativeView.findViewById(R.id.body);
                int temp = 0;

                // alternate between the first two cross-promotion entries
                if (Const.cnt == 0) {
                    Const.cnt = 1;
                } else {
                    Const.cnt = 0;
                }

                // Entry chosen as elsewhere: index 0 for a single-entry list, otherwise 0 or 1 by
                // Const.cnt, which this call also flips.
                if (Const.crossPlatformData.size() != 1) {
                    temp = Const.cnt;
                }
                // Images load asynchronously, and the text fields are filled right away from the
                // same entry.
                Glide.with(context).load(Const.crossPlatformData.get(temp).getPromoBanner()).placeholder(R.drawable.banner).into(media_view);
                Glide.with(context).load(Const.crossPlatformData.get(temp).getLogo()).into(imgIcon);
                primary.setText(Const.crossPlatformData.get(temp).getAppName());
                body.setText(Const.crossPlatformData.get(temp).getShortDiscription());
                // Copy for the click lambda, which cannot capture the reassigned temp.
                int finalTemp = temp;
                nativeView.findViewById(R.id.cta).setOnClickListener(v -> {
                    String package_name = Const.crossPlatformData.get(finalTemp).getPackageName();
                    // Store listing for the chosen package; a missing handler is caught and
                    // printed.
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + package_name));
                    try {
                        context.startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        e.printStackTrace();
                    }
                });

                // The cross-promotion replaces the previous content at once.
                viewBack.removeAllViews();
                viewBack.addView(nativeView);
            }
        }
    }



    /**
     * Banner variant that needs an Activity, because the ad width comes from its window manager.
     * The AM path runs an AdMob adaptive banner, then an Audience Network 50 dp banner, then
     * cust_banner; FB delegates to CommonAds; any other value shows cust_banner at once.
     */
    public static void Small_Banner(Activity context, ViewGroup viewBack) {
        AppPrefs appPrefs = new AppPrefs(context);
        if (appPrefs.getF_ads().matches("on")) {
            if (appPrefs.getPri().matches("AM")) {
                try {
                    // The AdMob banner view is created here but only attached after it reports a
                    // loaded ad.
                    com.google.android.gms.ads.AdView admobBanner = new com.google.android.gms.ads.AdView(context);
                    Display display = context.getWindowManager().getDefaultDisplay();
                    DisplayMetrics outMetrics = new DisplayMetrics();
                    display.getMetrics(outMetrics);

                    float density = outMetrics.density;

                    // Ad width in dp is the screen width in pixels divided by density, truncated.
                    // Example: 1080 px at density 2.625 gives 411.4, stored as 411.
                    int adWidth = (int) (outMetrics.widthPixels / density);
                    // The anchored adaptive size is computed for the current orientation and this
                    // dp width.
                    admobBanner.setAdSize(AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(context, adWidth));
                    admobBanner.setAdUnitId(AllKeyList.AD_BANNER);
                    // Registers AM_Test_Device_Id as a test device for this request.
                    AdRequest adRequest = new AdRequest.Builder().addTestDevice(AllKeyList.AM_Test_Device_Id).build();
                    admobBanner.loadAd(adRequest);
                    admobBanner.setAdListener(new com.google.android.gms.ads.AdListener() {
                        @Override
                        public void onAdLoaded() {
                            super.onAdLoaded();
                            try {

                                // Clearing first ensures the banner replaces any earlier content
                                // instead of stacking under it.
                                viewBack.removeAllViews();
                                viewBack.addView(admobBanner);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onAdFailedToLoad(int i) {
                            super.onAdFailedToLoad(i);
                            // Releases the banner left by an earlier failure before the static
                            // field is reassigned, so only one instance is held through adView.
                            if (adView != null) {
                                adView.destroy();
                            }
                            try {
                                // Audience Network banner on BG_Banner_KEY at BANNER_HEIGHT_50; it
                                // is assigned to the shared static field.
                                adView = new AdView(context, AllAdsKeyPlace.BG_Banner_KEY, com.facebook.ads.AdSize.BANNER_HEIGHT_50);
                                final AdView banner = adView;
                                // Only onError and onAdLoaded act; the other callbacks are empty.
                                NativeAdListener listener = new NativeAdListener() {
                                    @Override
                                    public void onMediaDownloaded(Ad ad) {
                                    }

                                    @Override
                                    public void onError(Ad ad, AdError adError) {
                                        // Last fallback for this method: cust_banner holds an
                                        // icon, a name and a call-to-action view, with no body
                                        // text or media.
                                        LayoutInflater inflaterMain = LayoutInflater.from(context);
                                        @SuppressLint("InflateParams") View adview = inflaterMain.inflate(R.layout.cust_banner, viewBack, false);
                                        ImageView imgIcon = adview.findViewById(R.id.icon);
                                        TextView primary = adview.findViewById(R.id.primary);
                                        int temp = 0;

                                        // alternate between the first two cross-promotion entries
                                        if (Const.cnt == 0) {
                                            Const.cnt = 1;
                                        } else {
                                            Const.cnt = 0;
                                        }

                                        // Uses index 0 for a single-entry list, otherwise the
                                        // entry picked by the toggle just flipped.
                                        if (Const.crossPlatformData.size() != 1) {
                                            temp = Const.cnt;
                                        }
                                        Glide.with(context).load(Const.crossPlatformData.get(temp).getLogo()).into(imgIcon);

                                        primary.setText(Const.crossPlatformData.get(temp).getAppName());

                                        // Value copy so the click lambda captures a fixed index.
                                        int finalTemp = temp;
                                        adview.findViewById(R.id.cta).setOnClickListener(v -> {
                                            String package_name = Const.crossPlatformData.get(finalTemp).getPackageName();
                                            // Opens the store page for the promoted package; a
                                            // missing store handler is caught and printed.
                                            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + package_name));
                                            try {
                                                context.startActivity(intent);
                                            } catch (ActivityNotFoundException e) {
                                                e.printStackTrace();
                                            }
                                        });

                                        // Replaces viewBack's content synchronously within the
                                        // error callback.
                                        viewBack.removeAllViews();
                                        viewBack.addView(adview);
                                    }

                                    @Override
                                    public void onAdLoaded(Ad ad) {
                                        try {
                                            // Reached only after the Audience Network banner
                                            // reports a loaded ad.
                                            Log.e("Native Ad", "Loaded");
                                            viewBack.removeAllViews();
                                            // This adds the banner created in this failure handler,
                                            // even if another call replaced the static adView.
                                            viewBack.addView(banner);

                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }

                                    @Override
                                    public void onAdClicked(Ad ad) {
                                    }

                                    @Override
                                    public void onLoggingImpression(Ad ad) {
                                    }
                                };
                                // Starts the Audience Network banner load with the listener
                                // attached through the load config.
                                adView.loadAd(adView.buildLoadAdConfig().withAdListener(listener).build());
                            } catch (Exception e) {
                                // A failure while creating or loading the fallback banner is
                                // printed, and no cross-promotion view is shown for it.
                                e.printStackTrace();
                            }


                        }
                    });
                } catch (Exception e) {
                    // A failure while setting up the AdMob banner is printed and leaves viewBack
                    // unchanged.
                    e.printStackTrace();
                }
            } else if (appPrefs.getPri().matches("FB")) {
                // FB priority delegates to CommonAds: A_des is called first, then
                // AdaptiveBannerAdsFB with this Activity and container.
                CommonAds.A_des();
                CommonAds.AdaptiveBannerAdsFB(context, viewBack);
            } else {
                // Any other priority builds the cust_banner cross-promotion synchronously during
                // this call.
                LayoutInflater inflaterMain = LayoutInflater.from(context);
                @SuppressLint("InflateParams") View adview = inflaterMain.inflate(R.layout.cust_banner, viewBack, false);
                ImageView imgIcon = adview.findViewById(R.id.icon);
                TextView primary = adview.findViewById(R.id.primary);
                int temp = 0;

                // alternate between the first two cross-promotion entries
                if (Const.cnt == 0) {
                    Const.cnt = 1;
                } else {
                    Const.cnt = 0;
                }

                // Single-entry lists always use index 0; otherwise the shared toggle chooses 0 or
                // 1.
                if (Const.crossPlatformData.size() != 1) {
                    temp = Const.cnt;
                }
                // The logo loads asynchronously through Glide, with no placeholder.
                Glide.with(context).load(Const.crossPlatformData.get(temp).getLogo()).into(imgIcon);

                primary.setText(Const.crossPlatformData.get(temp).getAppName());

                // Final copy for the click lambda.
                int finalTemp = temp;
                adview.findViewById(R.id.cta).setOnClickListener(v -> {
                    String package_name = Const.crossPlatformData.get(finalTemp).getPackageName();
                    // Store listing for the chosen entry's package; a missing handler is caught
                    // and printed.
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + package_name));
                    try {
                        context.startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        e.printStackTrace();
                    }
                });

                // Cross-promotion replaces the container's content right away.
                viewBack.removeAllViews();
                viewBack.addView(adview);
            }
        }
    }



    /**
     * Three-argument variant that works with any Context and shows small native formats instead of
     * a banner. The AM path runs the AdMob small template, then an Audience Network native banner,
     * then cust_small; FB delegates to CommonAds.NativeBannerAdd120 with img; any other value
     * shows cust_small at once.
     */
    public static void Small_Banner(Context context, ViewGroup viewBack, ImageView img) {
        AppPrefs appPrefs = new AppPrefs(context);
        if (appPrefs.getF_ads().matches("on")) {
            if (appPrefs.getPri().matches("AM")) {
                try {
                    LayoutInflater inflaterMain = LayoutInflater.from(context);
                    @SuppressLint("InflateParams") View nativeView = inflaterMain.inflate(R.layout.am_activity_native_ads_temp, viewBack, false);

                    // Here the small template is the one that gets bound, and the large template
                    // is kept hidden.
                    TemplateView admobView = nativeView.findViewById(R.id.my_template_small);
                    TemplateView admobViewsm = nativeView.findViewById(R.id.my_template_large);

                    // Both templates start hidden; the small one is shown only on success.
                    admobViewsm.setVisibility(View.GONE);
                    admobView.setVisibility(View.GONE);


                    // Same unit as Large_Banner, rendered into the small template.
                    AdLoader.Builder builder = new AdLoader.Builder(context, AllKeyList.AM_NATIVE_BIG_HOME);
                    // On success this path leaves img and the container's padding and background
                    // as they were.
                    builder.forUnifiedNativeAd(unifiedNativeAd -> {
                        NativeTemplateStyle styles = new NativeTemplateStyle.Builder().build();
                        viewBack.removeAllViews();
                        viewBack.addView(nativeView);
                        admobView.setVisibility(View.VISIBLE);
                        admobView.setStyles(styles);
                        admobView.setNativeAd(unifiedNativeAd);

                    });
                    // The failure listener moves on to an Audience Network native banner.
                    AdLoader adLoader = builder.withAdListener(new AdListener() {
                        @Override
                        public void onAdFailedToLoad(int errorCode) {

                            // The frame is applied before the Audience Network load starts: bg_ad
                            // background and 5 dp padding. Example: density 2.0 gives 5 * 2 + 0.5
                            // = 10.5, so 10 px.
                            admobView.setVisibility(View.GONE);
                            viewBack.setBackgroundResource(R.drawable.bg_ad);
                            float scale = context.getResources().getDisplayMetrics().density;
                            int dpAsPixels = (int) (5 * scale + 0.5f);
                            viewBack.setPadding(dpAsPixels, dpAsPixels, dpAsPixels, dpAsPixels);
                            try {
                                // Native banner on BG_Native_Banner; the callbacks below either
                                // render it or fall back to cust_small.
                                NativeBannerAd nativeBannerAd = new NativeBannerAd(context, AllAdsKeyPlace.BG_Native_Banner);
                                NativeAdListener nativeAdListener = new NativeAdListener() {
                                    @Override
                                    public void onMediaDownloaded(Ad ad) {
                                    }

                                    @Override
                                    public void onError(Ad ad, AdError adError) {
                                        // Logs the Audience Network error code before falling
                                        // back.
                                        Log.e("native failed", "" + adError.getErrorCode());
                                        float scale = context.getResources().getDisplayMetrics().density;
                                        // Worked number: 0.5 truncates to 0, removing the 5 dp
                                        // padding set when AdMob failed.
                                        int dpAsPixels = (int) (0 * scale + 0.5f);
                                        viewBack.setPadding(dpAsPixels, dpAsPixels, dpAsPixels, dpAsPixels);
                                        LayoutInflater inflaterMain = LayoutInflater.from(context);
                                        // Removing the bg_ad background along with the padding
                                        // lets the cross-promotion layout fill the container
                                        // without the frame.
                                        viewBack.setBackground(null);
                                        // cust_small holds an icon, a title, a secondary text and
                                        // a call-to-action view.
                                        @SuppressLint("InflateParams") View adview = inflaterMain.inflate(R.layout.cust_small, viewBack, false);
                                        ImageView imgIcon = adview.findViewById(R.id.icon);
                                        TextView primary = adview.findViewById(R.id.primary);
                                        TextView secondary = adview.findViewById(R.id.secondary);
                                        int temp = 0;

                                        // alternate between the first two cross-promotion entries
                                        if (Const.cnt == 0) {
                                            Const.cnt = 1;
                                        } else {
                                            Const.cnt = 0;
                                        }

                                        // Index 0 for a single entry; otherwise the toggle just
                                        // flipped picks 0 or 1.
                                        if (Const.crossPlatformData.size() != 1) {
                                            temp = Const.cnt;
                                        }
                                        Glide.with(context).load(Const.crossPlatformData.get(temp).getLogo()).into(imgIcon);

                                        primary.setText(Const.crossPlatformData.get(temp).getAppName());
                                        secondary.setText(Const.crossPlatformData.get(temp).getShortDiscription());
                                        // Copy for the click lambda, which cannot capture the
                                        // reassigned temp.
                                        int finalTemp = temp;
                                        adview.findViewById(R.id.cta).setOnClickListener(v -> {
                                            String package_name = Const.crossPlatformData.get(finalTemp).getPackageName();
                                            // Opens the store listing; a missing handler is caught
                                            // and printed.
                                            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + package_name));
                                            try {
                                                context.startActivity(intent);
                                            } catch (ActivityNotFoundException e) {
                                                e.printStackTrace();
                                            }
                                        });

                                        // Synchronous replacement inside the error callback.
                                        viewBack.removeAllViews();
                                        viewBack.addView(adview);
                                    }

                                    @Override
                                    public void onAdLoaded(Ad ad) {
                                        try {
                                            // Renders with the SDK's HEIGHT_120 template; the
                                            // bg_ad frame and padding from the AdMob failure stay
                                            // around it, and img is hidden.
                                            View adView = NativeBannerAdView.render(context, nativeBannerAd, NativeBannerAdView.Type.HEIGHT_120);
                                            Log.e("Native Ad", "Loaded");
                                            viewBack.removeAllViews();
                                            viewBack.addView(adView);
                                            img.setVisibility(View.GONE);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }

                                    @Override
                                    public void onAdClicked(Ad ad) {
                                    }

                                    @Override
                                    public void onLoggingImpression(Ad ad) {
                                    }
                                };
                                // Starts the native banner load; the result is handled only
                                // through the listener above.
                                nativeBannerAd.loadAd(nativeBannerAd.buildLoadAdConfig().withAdListener(nativeAdListener).build());
                            } catch (Exception e) {
                                // A failure while creating the native banner is printed and leaves
                                // the container framed but with its earlier content.
                                e.printStackTrace();
                            }
                        }
                    }).build();
                    // Registers the AllAdsKeyPlace.TestDeviceFB id as a test device for the AdMob
                    // request.
                    AdRequest adRequest = new AdRequest.Builder().addTestDevice(AllAdsKeyPlace.TestDeviceFB).build();
                    adLoader.loadAd(adRequest);

                } catch (Exception e) {
                    // A setup failure is printed and nothing is loaded.
                    e.printStackTrace();
                }
            } else if (appPrefs.getPri().matches("FB")) {
                // FB priority hands the container and img to CommonAds.NativeBannerAdd120.
                CommonAds.NativeBannerAdd120(context, viewBack, img);

            } else {
                // Any other priority builds the cust_small cross-promotion synchronously during
                // this call.
                LayoutInflater inflaterMain = LayoutInflater.from(context);
                @SuppressLint("InflateParams") View adview = inflaterMain.inflate(R.layout.cust_small, viewBack, false);
                ImageView imgIcon = adview.findViewById(R.id.icon);
                TextView primary = adview.findViewById(R.id.primary);
                TextView secondary = adview.findViewById(R.id.secondary);
                int temp = 0;

                // alternate between the first two cross-promotion entries
                if (Const.cnt == 0) {
                    Const.cnt = 1;
                } else {
                    Const.cnt = 0;
                }

                // Index 0 for a single-entry list, otherwise the shared toggle picks 0 or 1.
                if (Const.crossPlatformData.size() != 1) {
                    temp = Const.cnt;
                }
                // The logo loads asynchronously, while both text fields are set immediately from
                // the same entry.
                Glide.with(context).load(Const.crossPlatformData.get(temp).getLogo()).into(imgIcon);

                primary.setText(Const.crossPlatformData.get(temp).getAppName());
                secondary.setText(Const.crossPlatformData.get(temp).getShortDiscription());
                // Final copy of the index for the click lambda.
                int finalTemp = temp;
                adview.findViewById(R.id.cta).setOnClickListener(v -> {
                    String package_name = Const.crossPlatformData.get(finalTemp).getPackageName();
                    // Store page for the chosen package; a missing handler is caught and printed.
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + package_name));
                    try {
                        context.startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        e.printStackTrace();
                    }
                });

                // Replaces the container's content with the cross-promotion view.
                viewBack.removeAllViews();
                viewBack.addView(adview);
            }
        }
    }



}
