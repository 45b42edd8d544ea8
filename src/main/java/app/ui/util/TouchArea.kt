package app.ui.util

import android.view.View
import android.view.ViewGroup

/**
 * Widens the view's touch area by the given amounts (pixels) on each side: they are added to its
 * padding and taken off its margins, so the content keeps its size and place on screen.
 */
fun View.increaseAreaAndMove(top: Int = 0, start: Int = 0, end: Int = 0, bottom: Int = 0) {
    setPaddingRelative(paddingStart + start, paddingTop + top, paddingEnd + end, paddingBottom + bottom)
    (layoutParams as? ViewGroup.MarginLayoutParams)?.let { params ->
        params.marginStart -= start
        params.topMargin -= top
        params.marginEnd -= end
        params.bottomMargin -= bottom
        layoutParams = params
    }
}
