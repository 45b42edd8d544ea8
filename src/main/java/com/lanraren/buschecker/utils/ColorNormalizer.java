package com.lanraren.buschecker.utils;

import java.util.regex.Pattern;

/**
 * Brings colour strings from the server into the "#RRGGBB" / "#AARRGGBB" form that Color.parseColor takes.
 */
public class ColorNormalizer {
    private static final Pattern VALID = Pattern.compile("#([0-9a-fA-F]{6}|[0-9a-fA-F]{8})");

    /** Trims the value and adds the leading '#' when it is missing; null stays null. */
    public String normalize(String color) {
        if (color == null) {
            return null;
        }
        String c = color.trim();
        if (c.length() > 0 && c.charAt(0) != '#') {
            c = "#" + c;
        }
        return c;
    }

    /** True for a "#RRGGBB" or "#AARRGGBB" value. */
    public boolean isValid(String color) {
        return color != null && VALID.matcher(color).matches();
    }
}
