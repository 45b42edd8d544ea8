// Stand-in for Universal Image Loader's com.nostra13.universalimageloader.cache.memory.impl.LruMemoryCache
// (universal-image-loader is not served): its size limit only.
package com.nostra13.universalimageloader.cache.memory.impl;

public class LruMemoryCache {
    final int maxSize;

    public LruMemoryCache(int maxSize) {
        if (maxSize <= 0) {
            throw new IllegalArgumentException("maxSize <= 0");
        }
        this.maxSize = maxSize;
    }
}
