package util

import android.content.res.ColorStateList
import android.view.View
import androidx.core.content.ContextCompat
import app.util2.applyElevationBackground

object ViewUtils {
    /**
     * Gives [view] a surface background with the overlay of its elevation, filled with the colour
     * [colorRes] picks: its argument is true for the pressed or selected state and false otherwise.
     */
    @JvmStatic
    fun applyElevationBackground(view: View, colorRes: (Boolean) -> Int) {
        val selected = ContextCompat.getColor(view.context, colorRes(true))
        val normal = ContextCompat.getColor(view.context, colorRes(false))
        view.applyElevationBackground {
            it.fillColor = ColorStateList(
                arrayOf(
                    intArrayOf(android.R.attr.state_pressed),
                    intArrayOf(android.R.attr.state_selected),
                    intArrayOf()
                ),
                intArrayOf(selected, selected, normal)
            )
        }
    }
}
