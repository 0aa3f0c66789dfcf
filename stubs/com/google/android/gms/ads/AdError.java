// Stand-in for Google Mobile Ads 19.x (com.google.android.gms.ads): an ad error.
package com.google.android.gms.ads;

public class AdError {
    private final String message;

    AdError(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
