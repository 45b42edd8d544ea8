package com.lanraren.buschecker.util;

import android.os.Build;

/** What the device's Android version asks of the app. */
public class PlatformUtils {
    /** Android 6.0 (API 23) and later grant dangerous permissions at run time. */
    public static boolean needsRuntimePermissions() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }
}
