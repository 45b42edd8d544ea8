package com.lanraren.android.core.appconfig;

import android.content.Context;
import android.graphics.Color;
import android.util.DisplayMetrics;
import android.text.TextUtils;

/** Display helpers. */
public class DisplayUtils {
    /** The colour of a "#RRGGBB"/"#AARRGGBB" (or named) string, or null when it is empty or not a colour. */
    public static Integer parseColor(String color) {
        if (TextUtils.isEmpty(color)) {
            return null;
        }
        try {
            return Color.parseColor(color.trim());
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    /** The display's size in density-independent pixels. */
    public static DisplayDimensions getDisplayDimensions(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return new DisplayDimensions(metrics.widthPixels / metrics.density, metrics.heightPixels / metrics.density);
    }
}
