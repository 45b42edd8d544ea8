package viewutils

import android.graphics.Paint
import android.widget.TextView

object TextStyling {
    /** Strikes the text through (a cancelled departure) or clears the strike. */
    @JvmStatic
    fun setStrikethrough(view: TextView, strikethrough: Boolean) {
        view.paintFlags = if (strikethrough) {
            view.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
        } else {
            view.paintFlags and Paint.STRIKE_THRU_TEXT_FLAG.inv()
        }
    }
}

fun TextView.setStrikeThrough(strikethrough: Boolean) = TextStyling.setStrikethrough(this, strikethrough)
