/*
 * Application subclass that holds one HttpProxyCacheServer for the process, created on first
 * request and then reused.
 */
package com.valritia.videoplaye;

import android.app.Application;
import android.content.Context;

import com.danikula.videocache.HttpProxyCacheServer;

import java.io.File;

public class LangaugeChange extends Application {

    private HttpProxyCacheServer proxy;

    public static HttpProxyCacheServer getProxy(Context context) {
        // The cast needs this class to be the app's Application; otherwise it throws
        // ClassCastException.
        LangaugeChange app = (LangaugeChange) context.getApplicationContext();
        return app.proxy == null ? (app.proxy = app.newProxy()) : app.proxy;
    }

    private HttpProxyCacheServer newProxy() {
        // The cache lives in a "video-cache" folder under the external cache directory.
        return new HttpProxyCacheServer.Builder(this)
                .cacheDirectory(new File(getExternalCacheDir(), "video-cache"))
                .build();
    }

}
