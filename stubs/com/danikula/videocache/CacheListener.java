// Stands in for com.danikula.videocache.CacheListener for this project; written from its callers.
package com.danikula.videocache;

import java.io.File;

public interface CacheListener {

    void onCacheAvailable(File cacheFile, String url, int percentsAvailable);
}
