package app.insets

import android.view.View
import androidx.core.view.WindowInsetsCompat

/** Given the window insets a view receives; returns the insets to pass on. */
interface ActionCallback {
    fun applyWindowInsets(view: View, insets: WindowInsetsCompat): WindowInsetsCompat
}
