/*
 * Sets a view's padding from window insets: the left and right sides always keep their current
 * values, and one side becomes a fixed extra amount plus an inset chosen by the mode. Mode 0
 * follows the keyboard while it is visible and otherwise the navigation bar. Mode 1 always uses
 * the navigation bar. Mode 2 pads the top by the status bar. Any other mode uses only the extra
 * amount while the keyboard is open.
 */
package app.ticket.display

import androidx.core.view.WindowInsetsCompat
import androidx.core.view.OnApplyWindowInsetsListener
import android.view.View

class PaddingInsetsListener(
    private val padding: Int,
    private val mode: Int,
) : OnApplyWindowInsetsListener {

    /**
     * The changed side is computed from the inset each time rather than from the view's current
     * padding, so repeated inset callbacks do not stack up.
     */
    override fun onApplyWindowInsets(v: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        when (mode) {
            0 -> {
                // Pad above the keyboard while it is open, otherwise above the system bar
                if (insets.isVisible(WindowInsetsCompat.Type.ime())) {
                    val keyboardImeBottomInset = insets.getInsets(WindowInsetsCompat.Type.ime()).bottom
                    v.setPadding(
                        v.paddingLeft, v.paddingTop, v.paddingRight,
                        keyboardImeBottomInset + padding,
                    )
                } else {
                    val systemBarImeBottomInset = insets.getInsets(WindowInsetsCompat.Type.navigationBars()).bottom
                    v.setPadding(
                        v.paddingLeft, v.paddingTop, v.paddingRight,
                        systemBarImeBottomInset + padding,
                    )
                }
            }

            1 -> {
                // Add the bottom system bar inset to the padding
                val contentInsets = insets.getInsets(WindowInsetsCompat.Type.navigationBars())
                // For example, a 48px navigation bar with padding 16 gives a bottom padding of 64.
                v.setPadding(
                    v.paddingLeft,
                    v.paddingTop,
                    v.paddingRight,
                    contentInsets.bottom + padding,
                )
            }
            2 -> {
                // Only the top changes; the bottom keeps whatever the view already had.
                val contentInsets = insets.getInsets(WindowInsetsCompat.Type.statusBars())
                v.setPadding(
                    v.paddingLeft,
                    contentInsets.top + padding,
                    v.paddingRight,
                    v.paddingBottom
                )
            }
            else -> {
                if (insets.isVisible(WindowInsetsCompat.Type.ime())) {
                    // Keyboard open, just take the padding even if it's zero
                    v.setPadding(
                        v.paddingLeft, v.paddingTop, v.paddingRight,
                        padding
                    )
                } else {
                    val systemBarImeBottomInset = insets.getInsets(WindowInsetsCompat.Type.navigationBars()).bottom
                    v.setPadding(
                        v.paddingLeft, v.paddingTop, v.paddingRight,
                        systemBarImeBottomInset + padding,
                    )
                }
            }
        }
        // Insets are returned unchanged rather than consumed.
        return insets
    }
}
