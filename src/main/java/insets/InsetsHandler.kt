package insets

import android.view.View
import androidx.core.graphics.Insets
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updatePadding

/**
 * Window-insets handlers for app.util2.applyWindowInsets, picked by [kind]; each gets the view,
 * the insets and the padding the view had before any insets pass.
 */
class InsetsHandler(val kind: Int) : (View, WindowInsetsCompat, Insets) -> Unit {
    override fun invoke(view: View, insets: WindowInsetsCompat, initialPadding: Insets) {
        when (kind) {
            // The view keeps its own top padding plus the status bar's height.
            5 -> view.updatePadding(top = initialPadding.top + insets.getInsets(WindowInsetsCompat.Type.systemBars()).top)
            else -> throw IllegalArgumentException("InsetsHandler kind $kind")
        }
    }
}
