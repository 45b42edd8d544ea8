package com.lanraren.android.utils.config;

/** Comparisons of names and ids as the older app's screens make them. */
public class NameFormatter {
    /** True when both are null or both are the same text. */
    public static boolean areEqual(String a, String b) {
        return a == null ? b == null : a.equals(b);
    }
}
