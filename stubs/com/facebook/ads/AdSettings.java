// Stand-in for Facebook Audience Network (com.facebook.ads): settings are accepted and ignored.
package com.facebook.ads;

public class AdSettings {
    public static void addTestDevice(String deviceIdHash) {
    }
}
