// Stand-in for Universal Image Loader's com.nostra13.universalimageloader.core.ImageLoader
// (com.nostra13.universalimageloader:universal-image-loader is not served): the singleton and its
// one-time configuration only.
package com.nostra13.universalimageloader.core;

public class ImageLoader {
    private static volatile ImageLoader instance;
    private ImageLoaderConfiguration configuration;

    public static ImageLoader getInstance() {
        if (instance == null) {
            synchronized (ImageLoader.class) {
                if (instance == null) {
                    instance = new ImageLoader();
                }
            }
        }
        return instance;
    }

    public synchronized void init(ImageLoaderConfiguration configuration) {
        if (this.configuration == null) {
            this.configuration = configuration;
        }
    }

    public boolean isInited() {
        return configuration != null;
    }
}
