package com.lanraren.android.common.util;

/** Small helpers shared by the older app's screens. */
public class CommonUtils {
    /** The object as the type, or null when it is null or of another type. */
    public static <T> T cast(Object object, Class<T> type) {
        return type.isInstance(object) ? type.cast(object) : null;
    }

    /** The text, or "" for null. */
    public static String safeString(String text) {
        return text == null ? "" : text;
    }
}
