package ui

import android.view.View
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updatePadding
import app.util2.applyWindowInsets

/**
 * Pads the view by the system bars' insets on each side, on top of the padding it had before any
 * insets pass, so its content stays clear of the status and navigation bars.
 */
fun View.applySystemWindowInsets() = applyWindowInsets { view, insets, initialPadding ->
    val bars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
    view.updatePadding(
        left = initialPadding.left + bars.left,
        top = initialPadding.top + bars.top,
        right = initialPadding.right + bars.right,
        bottom = initialPadding.bottom + bars.bottom
    )
}
