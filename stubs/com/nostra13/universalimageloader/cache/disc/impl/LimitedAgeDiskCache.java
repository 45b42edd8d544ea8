// Stand-in for Universal Image Loader's com.nostra13.universalimageloader.cache.disc.impl.LimitedAgeDiskCache
// (universal-image-loader is not served): its directory and maximum age (seconds) only.
package com.nostra13.universalimageloader.cache.disc.impl;

import java.io.File;

public class LimitedAgeDiskCache {
    final File cacheDir;
    final long maxAgeMillis;

    public LimitedAgeDiskCache(File cacheDir, long maxAge) {
        this.cacheDir = cacheDir;
        this.maxAgeMillis = maxAge * 1000;
    }
}
