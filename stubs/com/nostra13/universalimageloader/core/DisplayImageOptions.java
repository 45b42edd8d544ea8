// Stand-in for Universal Image Loader's com.nostra13.universalimageloader.core.DisplayImageOptions
// (universal-image-loader is not served): the caching switches only.
package com.nostra13.universalimageloader.core;

public class DisplayImageOptions {
    final boolean cacheInMemory;
    final boolean cacheOnDisk;

    DisplayImageOptions(Builder b) {
        cacheInMemory = b.cacheInMemory;
        cacheOnDisk = b.cacheOnDisk;
    }

    public static class Builder {
        boolean cacheInMemory;
        boolean cacheOnDisk;

        public Builder cacheInMemory(boolean value) {
            cacheInMemory = value;
            return this;
        }

        public Builder cacheOnDisk(boolean value) {
            cacheOnDisk = value;
            return this;
        }

        public DisplayImageOptions build() {
            return new DisplayImageOptions(this);
        }
    }
}
