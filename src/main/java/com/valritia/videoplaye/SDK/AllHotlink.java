package com.valritia.videoplaye.SDK;

/** An entry of the listing's All_hotlink array: the same keys as CrossPlatformDatum. */
public class AllHotlink extends CrossPlatformDatum {
}
