/*
 * Static values shared with the ad code; Beta_Priority reads crossPlatformData as promo entries
 * and cnt as the index into them.
 */
package com.valritia.videoplaye.AdsFlowWise;

import com.valritia.videoplaye.SDK.CrossPlatformDatum;

import java.util.ArrayList;
import java.util.List;

public class Const {
    public static int rcnt = 1;
    public static int cnt = 0;
    public static String yes_no = "on";
    public static String cf = "false";
    public static String curl = "";
    public static String priority = "Native";
    public static List<CrossPlatformDatum> crossPlatformData = new ArrayList<>();

}
