package com.lanraren.buschecker.util;

import android.graphics.Typeface;

/** Typefaces of the stop-sign captions. */
public class FontHelper {
    private static Typeface signTypeface;

    /** The bold condensed face of bus stop signs. */
    public static synchronized Typeface getSignTypeface() {
        if (signTypeface == null) {
            signTypeface = Typeface.create("sans-serif-condensed", Typeface.BOLD);
        }
        return signTypeface;
    }
}
