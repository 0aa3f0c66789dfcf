/*
 * Process-wide static lists of AppDetail entries, plus two strings, that the screens read and
 * rebuild directly. Their contents last as long as the process.
 */
package com.valritia.videoplaye.MoreApps;

import java.util.ArrayList;

public class Comman {
    /**
     * Every grid adapter in these screens displays this list. When it is empty, several back and
     * yes handlers close the app instead of opening another screen.
     */
    public static ArrayList<AppDetail> appDetailList = new ArrayList<>();
    public static ArrayList<AppDetail> hotlink = new ArrayList<>();
    public static ArrayList<AppDetail> acwise = new ArrayList<>();
    public static ArrayList<AppDetail> cross = new ArrayList<>();
    public static ArrayList<AppDetail> main = new ArrayList<>();
    public static String click="";
    public static String flag;
}
