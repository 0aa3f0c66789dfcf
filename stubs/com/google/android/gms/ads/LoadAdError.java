// Stand-in for Google Mobile Ads 19.x (com.google.android.gms.ads): a load error.
package com.google.android.gms.ads;

public class LoadAdError extends AdError {
    public LoadAdError(String message) {
        super(message);
    }

    @Override
    public String toString() {
        return getMessage();
    }
}
