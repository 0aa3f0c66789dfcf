/*
 * Immutable record of one video from MediaStore: its display name, its duration already formatted
 * as text, and its file path. It is Serializable so a whole list can travel in an intent extra to
 * VideoPlayingActivity.
 */
package com.valritia.videoplaye.Model;

import java.io.Serializable;

public class AllVideosList_Model implements Serializable {
    private final String DISPLAY_NAME;
    private final String DURATION;
    private final String DATA;

    public AllVideosList_Model(String displayName, String duration, String data) {
        this.DISPLAY_NAME = displayName;
        this.DURATION = duration;
        this.DATA = data;
    }

    public String getDISPLAY_NAME() {
        return DISPLAY_NAME;
    }

    public String getDURATION() {
        return DURATION;
    }

    public String getDATA() {
        return DATA;
    }
}
