package com.valritia.videoplaye.Utills;

import com.valritia.videoplaye.Model.AllVideosList_Model;

import java.util.ArrayList;
import java.util.List;

public class AppPref {
    // The list last opened in VideoPlayingActivity, set by the video adapters.
    public static List<AllVideosList_Model> arrayList = new ArrayList<>();
}
