package com.valritia.videoplaye.SDK;

import java.util.ArrayList;

/**
 * The three arrays of the more-apps listing, as MoreAppService decodes them.
 */
public class CommonArray {
    public static ArrayList<AllHotAppDataBens> Cross_platform_data = new ArrayList<>();
    public static ArrayList<AllHotAppDataBens> allHotAppDataBens = new ArrayList<>();
    public static ArrayList<AllHotAppDataBens> Accountwise_App = new ArrayList<>();
}
