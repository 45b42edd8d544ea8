package app.util2

import android.view.View
import androidx.core.graphics.Insets
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import app.ticket.display.WindowInsetsAttachListener

/**
 * Calls [block] on each insets pass with the padding this view had before any, so the block can
 * set the padding to that plus the insets without adding up over passes.
 */
fun View.applyWindowInsets(block: (View, WindowInsetsCompat, Insets) -> Unit) {
    val initialPadding = Insets.of(paddingLeft, paddingTop, paddingRight, paddingBottom)
    ViewCompat.setOnApplyWindowInsetsListener(this) { view, insets ->
        block(view, insets, initialPadding)
        insets
    }
    // Before attach there are no root insets yet; the attach listener applies them then.
    if (isAttachedToWindow) {
        ViewCompat.requestApplyInsets(this)
    } else {
        addOnAttachStateChangeListener(WindowInsetsAttachListener())
    }
}
