// Stand-in for Google Mobile Ads 19.x (com.google.android.gms.ads): initialization is accepted.
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {
    public static void initialize(Context context, String applicationCode) {
    }
}
