package utils

import android.content.Context
import android.content.res.ColorStateList
import androidx.core.content.res.ResourcesCompat
import androidx.core.graphics.ColorUtils
import app.util2.ColorStateUtils
import travel.ticketless.app.R

/** This colour with the app's text alpha factor (a 0..1 float resource) as its alpha, e.g. 0.5 gives 127. */
fun Int.withAlphaFactor(context: Context): Int {
    val alpha = (ResourcesCompat.getFloat(context.resources, R.dimen.text_color_alpha_factor) * 255).toInt()
    return ColorUtils.setAlphaComponent(this, alpha)
}

/** This colour list with the app's text alpha factor as its alpha ([ColorStateUtils.withScaledAlpha]). */
fun ColorStateList.withScaledAlpha(context: Context): ColorStateList =
    ColorStateUtils.withScaledAlpha(this, context)
