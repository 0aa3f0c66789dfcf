// Stand-in for StartApp (com.startapp.android.publish.adsCommon): initialization is accepted.
package com.startapp.android.publish.adsCommon;

import android.content.Context;

public class StartAppSDK {
    public static void init(Context context, String appId, boolean returnAdsEnabled) {
    }
}
