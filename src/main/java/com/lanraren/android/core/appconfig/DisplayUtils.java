package com.lanraren.android.core.appconfig;

import android.graphics.Color;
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
}
