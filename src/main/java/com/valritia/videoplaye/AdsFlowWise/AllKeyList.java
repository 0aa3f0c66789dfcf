/*
 * Holds shared ad settings as mutable statics: unit IDs and the StartApp key, empty until
 * assigned, plus Counter, raised on each show attempt, and NativeAddLoaded1, where 1 selects the
 * native full-screen ad.
 */
package com.valritia.videoplaye.AdsFlowWise;

public class AllKeyList {

    public static int Counter = 0;
    public static int NativeAddLoaded1 = 0;
    public static String AM_Test_Device_Id = "2BF9608045501DB53DAE498EC5D7856F";
    public static String AD_BANNER ="";
    public static String AM_MEDIUM_RECTANGLE="";
    public static String AM_INTERTITIAL="";
    public static String AM_NATIVE_BIG_HOME="";
    public static String AM_OPENBETA="";
    public static String AM_AppID="";
    public static String StartAppAds="";

}
