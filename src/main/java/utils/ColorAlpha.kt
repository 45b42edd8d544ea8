package utils

import android.content.Context
import androidx.core.content.res.ResourcesCompat
import androidx.core.graphics.ColorUtils
import travel.ticketless.app.R

/** This colour with the app's text alpha factor (a 0..1 float resource) as its alpha, e.g. 0.5 gives 127. */
fun Int.withAlphaFactor(context: Context): Int {
    val alpha = (ResourcesCompat.getFloat(context.resources, R.dimen.text_color_alpha_factor) * 255).toInt()
    return ColorUtils.setAlphaComponent(this, alpha)
}
