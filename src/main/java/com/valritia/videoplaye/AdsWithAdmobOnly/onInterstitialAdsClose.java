package com.valritia.videoplaye.AdsWithAdmobOnly;

/**
 * Called by every ad flow when its ad closes or is skipped, so the caller can go on.
 */
public interface onInterstitialAdsClose {
    void onAdsClose();
}
