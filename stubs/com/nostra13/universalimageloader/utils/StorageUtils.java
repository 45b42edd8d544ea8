// Stand-in for Universal Image Loader's com.nostra13.universalimageloader.utils.StorageUtils
// (universal-image-loader is not served): the app's cache directory.
package com.nostra13.universalimageloader.utils;

import android.content.Context;

import java.io.File;

public class StorageUtils {
    public static File getCacheDirectory(Context context) {
        return context.getCacheDir();
    }
}
