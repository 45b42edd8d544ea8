package app.alerts.ui

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable

/**
 * The drawable shown while a remote image loads: a faint neutral fill. Written from its callers
 * (ImageLoadingUtils.loadRoundedImage, JourneyResultsAdapter), which pass (context, 0, 524282);
 * the two numbers are leftovers of a call that used the default values and are not read.
 */
fun placeholderDrawable(context: Context, unused: Int = 0, defaultsMask: Int = 0): Drawable =
    ColorDrawable(0x1F000000)

/** The placeholder above under the name ImageLoadingUtils calls. */
object DrawableTinter {
    @JvmStatic
    fun tintedDrawable(context: Context, unused: Int = 0, defaultsMask: Int = 0): Drawable =
        placeholderDrawable(context, unused, defaultsMask)
}
