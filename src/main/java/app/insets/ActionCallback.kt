package app.insets

import android.view.View

/** Given the window insets a view receives; returns the insets to pass on. */
interface ActionCallback {
    fun applyWindowInsets(view: View, insets: WindowInsets): WindowInsets
}
