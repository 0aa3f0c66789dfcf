package com.valritia.videoplaye.SDK;

/** An entry of the listing's Accountwise_App array: the same keys as CrossPlatformDatum. */
public class AccountwiseApp extends CrossPlatformDatum {
}
