package ui

import android.view.View

/** Sets [view]'s padding on all four sides, in pixels. */
fun applyPadding(view: View, left: Int, top: Int, right: Int, bottom: Int) =
    view.setPadding(left, top, right, bottom)
