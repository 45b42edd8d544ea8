// Stand-in for Universal Image Loader's com.nostra13.universalimageloader.core.ImageLoaderConfiguration
// (universal-image-loader is not served): caches and default options only.
package com.nostra13.universalimageloader.core;

import android.content.Context;

import com.nostra13.universalimageloader.cache.disc.impl.LimitedAgeDiskCache;
import com.nostra13.universalimageloader.cache.memory.impl.LruMemoryCache;

public class ImageLoaderConfiguration {
    final Context context;
    final LruMemoryCache memoryCache;
    final LimitedAgeDiskCache diskCache;
    final DisplayImageOptions defaultDisplayImageOptions;

    ImageLoaderConfiguration(Builder b) {
        context = b.context;
        memoryCache = b.memoryCache;
        diskCache = b.diskCache;
        defaultDisplayImageOptions = b.defaultDisplayImageOptions;
    }

    public static class Builder {
        final Context context;
        LruMemoryCache memoryCache;
        LimitedAgeDiskCache diskCache;
        DisplayImageOptions defaultDisplayImageOptions;

        public Builder(Context context) {
            this.context = context.getApplicationContext();
        }

        public Builder memoryCache(LruMemoryCache cache) {
            memoryCache = cache;
            return this;
        }

        public Builder diskCache(LimitedAgeDiskCache cache) {
            diskCache = cache;
            return this;
        }

        public Builder defaultDisplayImageOptions(DisplayImageOptions options) {
            defaultDisplayImageOptions = options;
            return this;
        }

        public ImageLoaderConfiguration build() {
            return new ImageLoaderConfiguration(this);
        }
    }
}
