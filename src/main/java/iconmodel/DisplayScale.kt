package iconmodel

import android.content.Context

/**
 * The density folder the downloaded icons of one screen come from (drawable-<suffix>); the same
 * buckets the app names for a screen's density.
 */
enum class DisplayScale(val suffix: String) {
    XHDPI("xhdpi"),
    XXHDPI("xxhdpi"),
    XXXHDPI("xxxhdpi");

    companion object {
        /** Every density below 3.0, including lower buckets, takes the xhdpi icons. */
        fun displayScaleFor(context: Context): DisplayScale {
            val density = context.resources.displayMetrics.density.toDouble()
            return when {
                density >= 4.0 -> XXXHDPI
                density >= 3.0 -> XXHDPI
                else -> XHDPI
            }
        }
    }
}
