/*
 * Fills a caller's container with a banner through a fixed chain of fallbacks. AdaptiveBannerAdsFB
 * tries a Facebook banner, then an AdMob anchored adaptive banner, then a promo view from
 * Const.crossPlatformData. NativeBannerAdd120 tries a Facebook native banner, then an AdMob native
 * ad in a small template, then a promo view. Each stage starts only from the failure callback of
 * the stage before it, and each success replaces the container's children with a single view. The
 * promo views pick their entry through the shared Const.cnt toggle.
 */
package com.valritia.videoplaye.AdsWithAdmobOnly;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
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
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeBannerAd;
import com.facebook.ads.NativeBannerAdView;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.valritia.videoplaye.AdsFlowWise.AllKeyList;
import com.valritia.videoplaye.AdsFlowWise.Const;
import com.valritia.videoplaye.R;

public class CommonAds {
    private static int NativeAddLoaded = -1;
    public static NativeAd nativeAd;
    public static AdView adView;

    /**
     * The null check covers calls made before any banner was created.
     */
    public static void A_des() {      //Destroy Banner Ads

        if (adView != null) {
            adView.destroy();
        }
    }

    //Adaptive Banner Ads
    public static void AdaptiveBannerAdsFB(final Context context, final ViewGroup BannerContainer) {

        // Exceptions thrown during synchronous setup are caught and only logged, which leaves the
        // container unchanged.
        try {
            // Each call's listener adds its own banner; the static field keeps the latest for A_des.
            final AdView adView = CommonAds.adView = new AdView(context, AllAdsKeyPlace.BG_Banner_KEY, AdSize.BANNER_HEIGHT_50);
            com.facebook.ads.AdListener adListener = new com.facebook.ads.AdListener() {
                @Override
                public void onError(Ad ad, AdError adError) {
                    Log.e("Ad Banner", "onError: " + adError.getErrorMessage());

                    try {

                        // This local AdMob view shadows the Facebook adView; the listener
                        // below adds this local one.
                        com.google.android.gms.ads.AdView adView = new com.google.android.gms.ads.AdView(context);
                        // The cast needs an Activity context. With a plain Context it throws, the
                        // catch below logs it, and no AdMob banner is requested.
                        Display display = ((Activity) context).getWindowManager().getDefaultDisplay();
                        DisplayMetrics outMetrics = new DisplayMetrics();
                        display.getMetrics(outMetrics);
                        float density = outMetrics.density;
                        float widthPixels = outMetrics.widthPixels;
                        // Screen width is converted to dp for the adaptive size; for example, 1080
                        // px at density 3.0 gives 360 dp, and the int cast drops any fraction.
                        com.google.android.gms.ads.AdSize adSize =
                                com.google.android.gms.ads.AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(context, (int) (widthPixels / density));
                        adView.setAdSize(adSize);
                        // The AdMob unit id comes from AllKeyList, while the Facebook keys come
                        // from AllAdsKeyPlace.
                        adView.setAdUnitId(AllKeyList.AD_BANNER);

                        AdRequest adRequest = new AdRequest.Builder()
                                .addTestDevice(AllKeyList.AM_Test_Device_Id)
                                .build();

                        adView.loadAd(adRequest);

                        adView.setAdListener(new AdListener() {
                            @Override
                            public void onAdLoaded() {
                                super.onAdLoaded();
                                try {
                                    // Clearing first keeps exactly one ad view in the container.
                                    BannerContainer.removeAllViews();
                                    BannerContainer.addView(adView);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }

                            @Override
                            public void onAdFailedToLoad(int error) {
                                super.onAdFailedToLoad(error);

                                // nothing to promote without cross-platform data
                                if (Const.crossPlatformData.isEmpty()) {
                                    return;
                                }

                                LayoutInflater inflater = LayoutInflater.from(context);
                                final View view = inflater.inflate(R.layout.cust_banner, BannerContainer, false);

                                ImageView adIcon = view.findViewById(R.id.icon);
                                TextView adTitle = view.findViewById(R.id.primary);
                                int cnt;
                                // Flips the shared Const.cnt between 0 and 1 on each promo
                                // fallback, so successive failures alternate. For example, 0
                                // becomes 1 and entry 1 is shown, and the next failure shows entry
                                // 0; any nonzero starting value becomes 0.
                                if (Const.cnt == 0) {
                                    Const.cnt = 1;
                                } else {
                                    Const.cnt = 0;
                                }

                                // A single entry always uses index 0, since index 1 would be out
                                // of range.
                                if (Const.crossPlatformData.size() == 1) {
                                    cnt = 0;
                                } else {
                                    cnt = Const.cnt;
                                }

                                Glide.with(context)
                                        .load(Const.crossPlatformData.get(cnt).getLogo())
                                        .into(adIcon);
                                adTitle.setText(Const.crossPlatformData.get(cnt).getAppName());

                                // Effectively final copy of cnt for the click listener.
                                int temp = cnt;
                                view.findViewById(R.id.cta).setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {

                                        final String appPackageName = Const.crossPlatformData.get(temp).getPackageName();
                                        try {
                                            // Opens the store page for the promoted package.
                                            // Without a handler the exception is only logged and
                                            // the click does nothing else.
                                            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
                                        } catch (ActivityNotFoundException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                });

                                BannerContainer.removeAllViews();
                                BannerContainer.addView(view);
                            }
                        });
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onAdLoaded(Ad ad) {

                    try {
                        Log.e("Native Ad", "Loaded");
                        BannerContainer.removeAllViews();
                        BannerContainer.addView(adView);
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
            // Request an ad
            adView.loadAd(
                    adView.buildLoadAdConfig()
                            .withAdListener(adListener)
                            .build());

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * ivImg is hidden only when the Facebook native banner loads; both fallbacks leave it as it
     * was.
     */
    public static void NativeBannerAdd120(final Context context, final ViewGroup BannerContainer, ImageView ivImg) {

        BannerContainer.setBackgroundResource(R.drawable.bg_ad);
        float density = context.getResources().getDisplayMetrics().density;
        // Converts 5 dp to px with rounding; for example, density 2.75 gives 13.75 + 0.5 = 14.25,
        // which truncates to 14 px.
        int paddingPx = (int) (5 * density + 0.5f);
        BannerContainer.setPadding(paddingPx, paddingPx, paddingPx, paddingPx);

        try {
            final NativeBannerAd mNativeAdBanner = new NativeBannerAd(context, AllAdsKeyPlace.BG_Native_Banner);

            NativeAdListener nativeAdListener = new NativeAdListener() {

                @Override
                public void onMediaDownloaded(Ad ad) {

                }

                @Override
                public void onError(Ad ad, AdError adError) {

                    Log.e("native failed", "" + adError.getErrorCode());

                    try {

                        LayoutInflater inflater = LayoutInflater.from(context);
                        // On a Facebook failure the background and padding set above are removed
                        // at once. The container keeps its old children until a fallback succeeds.
                        BannerContainer.setBackground(null);
                        float density = context.getResources().getDisplayMetrics().density;
                        BannerContainer.setPadding(0, 0, 0, 0);
                        final View adLayout = inflater.inflate(R.layout.am_activity_native_ads_temp, BannerContainer, false);
                        TemplateView template = adLayout.findViewById(R.id.my_template_small);
                        TemplateView templateBig = adLayout.findViewById(R.id.my_template_large);
                        // Both templates start hidden. Only the small one is made visible when the
                        // AdMob ad arrives, and the large one stays gone.
                        templateBig.setVisibility(View.GONE);
                        template.setVisibility(View.GONE);

                        // The fallback request uses the AllKeyList native unit id.
                        AdLoader.Builder builder = new AdLoader.Builder(context, AllKeyList.AM_NATIVE_BIG_HOME);

                        builder.forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
                            @Override
                            public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {

                                // OnUnifiedNativeAdLoadedListener implementation.
                                NativeTemplateStyle styles = new NativeTemplateStyle.Builder().build();
                                // The template layout is attached only on success, so a failed
                                // request never leaves an empty template in the container.
                                BannerContainer.removeAllViews();
                                BannerContainer.addView(adLayout);
                                template.setVisibility(View.VISIBLE);
                                template.setStyles(styles);
                                template.setNativeAd(unifiedNativeAd);
                            }
                        });

                        AdLoader adLoader = builder.withAdListener(new AdListener() {
                            @Override
                            public void onAdFailedToLoad(int errorCode) {

                                // nothing to promote without cross-platform data
                                if (Const.crossPlatformData.isEmpty()) {
                                    return;
                                }

                                LayoutInflater inflater = LayoutInflater.from(context);
                                final View view1 = inflater.inflate(R.layout.cust_small, BannerContainer, false);

                                ImageView iv = view1.findViewById(R.id.icon);
                                TextView primary = view1.findViewById(R.id.primary);
                                TextView secondary = view1.findViewById(R.id.secondary);

                                int cnt;
                                // The same 0/1 toggle of the shared Const.cnt as the banner
                                // fallback, so banner and native promos advance one counter
                                // between them.
                                if (Const.cnt == 0) {
                                    Const.cnt = 1;
                                } else {
                                    Const.cnt = 0;
                                }

                                if (Const.crossPlatformData.size() == 1) {
                                    cnt = 0;
                                } else {
                                    cnt = Const.cnt;
                                }

                                Glide.with(context)
                                        .load(Const.crossPlatformData.get(cnt).getLogo())
                                        .into(iv);
                                primary.setText(Const.crossPlatformData.get(cnt).getAppName());
                                secondary.setText(Const.crossPlatformData.get(cnt).getShortDiscription());

                                int temp = cnt;
                                view1.findViewById(R.id.cta).setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {

                                        final String appPackageName = Const.crossPlatformData.get(temp).getPackageName();
                                        try {
                                            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
                                        } catch (ActivityNotFoundException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                });

                                BannerContainer.removeAllViews();
                                BannerContainer.addView(view1);
                            }
                        }).build();
                        // The AdMob request registers the Facebook test-device id from
                        // AllAdsKeyPlace as its test device.
                        AdRequest adRequest = new AdRequest.Builder().addTestDevice(AllAdsKeyPlace.TestDeviceFB).build();
                        adLoader.loadAd(adRequest);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onAdLoaded(Ad ad) {
                    try {
                        // Inflate Native Banner Ad into Container
                        View adView = NativeBannerAdView.render(context, mNativeAdBanner, NativeBannerAdView.Type.HEIGHT_120);
                        Log.e("Native Ad", "Loaded");
                        BannerContainer.removeAllViews();
                        BannerContainer.addView(adView);
                        ivImg.setVisibility(View.GONE);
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
            // The listener is attached through the load config, so every callback above belongs to
            // this one request.
            mNativeAdBanner.loadAd(mNativeAdBanner.buildLoadAdConfig()
                    .withAdListener(nativeAdListener)
                    .build());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
