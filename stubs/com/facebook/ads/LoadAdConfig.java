// Stand-in for Facebook Audience Network (com.facebook.ads): load configuration and its builder.
// The stand-in never fills: a load posts a no-fill error to the listener on the main thread.
package com.facebook.ads;

import android.os.Handler;
import android.os.Looper;

public class LoadAdConfig {
    private AdListener listener;

    public LoadAdConfig withAdListener(AdListener listener) {
        this.listener = listener;
        return this;
    }

    public LoadAdConfig build() {
        return this;
    }

    static void noFill(Ad ad, AdListener listener) {
        if (listener != null) {
            new Handler(Looper.getMainLooper()).post(() -> listener.onError(ad, AdError.NO_FILL));
        }
    }

    void noFill(Ad ad) {
        noFill(ad, listener);
    }
}
