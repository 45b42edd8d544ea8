/*
 * Builds MapFragment callbacks: an insets listener that places the top guideline, and a handler
 * that shows an accessibility dialog in the message container.
 */
package app.map.layers

import android.view.View
import androidx.core.view.WindowInsetsCompat
import app.util2.AccessibilityChecker
import travel.ticketless.app.R
import travel.ticketless.app.activities.main.travel.map.MapFragment

/**
 * The guideline sits at the status bar height plus the panel height; for example, 24 px plus 56 px
 * gives 80 px, and the insets are passed on unconsumed.
 */
fun MapFragment.constrainEdgeInsetsCallback(): (View, WindowInsetsCompat) -> WindowInsetsCompat = { _, insets ->
    binding.guidelineTop.setGuidelineBegin(
        insets.getInsets(WindowInsetsCompat.Type.statusBars()).top +
                resources.getDimensionPixelSize(R.dimen.semantic_sizes_panel_height)
    )
    insets
}

fun MapFragment.accessibilityHandledCallback(): (String, String) -> Unit = { toastTitle, toastMessage ->
    AccessibilityChecker.showViewDialog(binding.messageContainer, requireActivity(), toastTitle, toastMessage)
}
