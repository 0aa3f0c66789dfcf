/*
 * Requests an AdMob native ad as soon as the dialog is constructed and keeps it in a static field
 * shared by every instance, so the ad outlives the dialog that fetched it. The ads listener must
 * be set before the ad answers, and the animation flag before show(), because both are plain
 * fields read later. onCreate reads the static ad and wraps it with FullScreenNativeFB.withClose
 * for the close control.
 */
package com.valritia.videoplaye.AdsFlowWise;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.valritia.videoplaye.AdsWithAdmobOnly.TemplateView;

/**
 * Full-screen dialog for an AdMob native ad. Building it requests an ad; once loaded, the ad is
 * kept in native_unified, AllKeyList.NativeAddLoaded1 is set to 1 and the OnAdsListener is told.
 * Showing it displays native_unified under a close control that calls the OnCloseListener.
 */
public class FullScreenNativeAdmob extends Dialog {
    /**
     * Static and overwritten by each successful load; a failed load leaves the last ad in place.
     */
    public static UnifiedNativeAd native_unified;
    private OnAdsListener adsListener;
    private OnCloseListener closeListener;
    private boolean animate;

    public FullScreenNativeAdmob(Context context, int themeResId) {
        super(context, themeResId);
        new AdLoader.Builder(context, AllKeyList.AM_NATIVE_BIG_HOME)
                .forUnifiedNativeAd(ad -> {
                    native_unified = ad;
                    // Set before the listener runs, so the listener already sees 1.
                    AllKeyList.NativeAddLoaded1 = 1;
                    adsListener.onAddLoadedListener();
                })
                .withAdListener(new AdListener() {
                    @Override
                    public void onAdFailedToLoad(int errorCode) {
                        adsListener.onAddErrorListener();
                    }
                })
                .build()
                .loadAd(new AdRequest.Builder().addTestDevice(AllKeyList.AM_Test_Device_Id).build());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TemplateView ad = new TemplateView(getContext(), null);
        // Runs on the first show(); native_unified must already hold a loaded ad.
        ad.setNativeAd(native_unified);
        setContentView(FullScreenNativeFB.withClose(ad, v -> closeListener.onAdsCloseClick(), animate));
    }

    public void setAnimationEnable(boolean animate) {
        this.animate = animate;
    }

    public void setOnAdsListener(OnAdsListener listener) {
        adsListener = listener;
    }

    public void setOnCloseListener(OnCloseListener listener) {
        closeListener = listener;
    }

    public interface OnAdsListener {
        void onAddLoadedListener();

        void onAddErrorListener();
    }

    public interface OnCloseListener {
        void onAdsCloseClick();
    }
}
