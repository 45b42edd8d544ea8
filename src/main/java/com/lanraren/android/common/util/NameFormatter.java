package com.lanraren.android.common.util;

/** Formats place names for display. */
public class NameFormatter {

    /** The name as shown: trimmed, and "" for none. */
    public static String format(String name) {
        return name == null ? "" : name.trim();
    }
}
