// Stand-in for StartApp (com.startapp.android.publish.adsCommon): an ad handed to listeners.
package com.startapp.android.publish.adsCommon;

public abstract class Ad {
}
