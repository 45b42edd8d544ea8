/*
 * Looks up a colour state list through ContextCompat, taking the resource id before the context.
 */
package compat

import android.content.Context
import android.content.res.ColorStateList
import androidx.core.content.ContextCompat

/** Resource look-ups with the resource first. */
object ResourceCompat {
    /**
     * The arguments are swapped into ContextCompat's order, and its nullable result is passed
     * straight on.
     */
    fun colorStateList(colorRes: Int, context: Context): ColorStateList? =
        ContextCompat.getColorStateList(context, colorRes)
}
