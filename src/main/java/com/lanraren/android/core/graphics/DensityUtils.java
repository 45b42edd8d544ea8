/*
 * Converts dp to pixels with the context's display metrics: for example, 10 dip at density 2.0
 * gives 20.0, not rounded.
 */
package com.lanraren.android.core.graphics;

import android.content.Context;
import android.util.TypedValue;

/** Conversions between density-independent and real pixels. */
public class DensityUtils {
    public static float dipToPixels(Context context, float dip) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dip, context.getResources().getDisplayMetrics());
    }
}
