package com.lanraren.android.utils.text;

/** String helpers. */
public class StringUtils {
    /** The string, or "" for null. */
    public static String emptyIfNull(String s) {
        return s == null ? "" : s;
    }
}
