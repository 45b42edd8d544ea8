package app.ui.color

import android.content.Context
import android.content.res.ColorStateList

/** The colour helpers of [colors.ColorResolver], under this package. */
object ColorResolver {
    @JvmStatic
    fun getColorStateList(id: Int, context: Context): ColorStateList? = colors.ColorResolver.getColorStateList(id, context)
}
