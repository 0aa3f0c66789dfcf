package com.valritia.videoplaye.AdsWithAdmobOnly;

import android.content.Context;

import com.valritia.videoplaye.AdsFlowWise.FullScreenNativeFB;

/**
 * The Facebook full-screen native dialog under the name AllInterstitialAdPriority0 uses.
 */
public class NativeAdsInterstitialAds extends FullScreenNativeFB {

    public NativeAdsInterstitialAds(Context context, int themeResId) {
        super(context, themeResId);
    }

    public void setAnimationEnable(boolean animate) {
        animation_enable(animate);
    }
}
