package monthgrid

import android.content.Context
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.InsetDrawable
import android.widget.TextView
import androidx.core.graphics.ColorUtils
import com.google.android.material.color.MaterialColors
import travel.ticketless.app.R

/**
 * Colours of a month grid, read from the picker's theme: a selected day is a filled circle, today is drawn in the
 * primary colour, and the days between a range's ends lie on a band ([paint]) that the grid view draws behind them.
 */
class DatePickerMonthStyles(context: Context) {

    private val primary = MaterialColors.getColor(context, R.attr.colorPrimary, 0)
    private val onPrimary = MaterialColors.getColor(context, R.attr.colorOnPrimary, 0)
    private val onSurface = MaterialColors.getColor(context, R.attr.colorOnSurface, 0)

    val dayStyle = DayStyle(context.resources.displayMetrics.density.let { (4 * it).toInt() }.let { Rect(0, it, 0, it) })

    /** The range band: the primary colour at low opacity, so the day numbers stay readable on it. */
    val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = ColorUtils.setAlphaComponent(primary, 0x3D)
        style = Paint.Style.FILL
    }

    fun styleDay(view: TextView, selected: Boolean, today: Boolean, enabled: Boolean) {
        if (selected) {
            view.background = InsetDrawable(
                GradientDrawable().apply {
                    shape = GradientDrawable.OVAL
                    setColor(primary)
                },
                dayStyle.insets.left, dayStyle.insets.top, dayStyle.insets.right, dayStyle.insets.bottom
            )
            view.setTextColor(onPrimary)
        } else {
            view.background = null
            view.setTextColor(if (today) primary else onSurface)
        }
        // Days the validator rejects stay visible but faded.
        view.alpha = if (enabled) 1f else 0.38f
    }

    /** [insets]: how far the selection circle and the range band keep from the cell's edges. */
    class DayStyle(val insets: Rect)
}
