package app.ticket.display

import android.view.View
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat

class WindowInsetsAttachListener : View.OnAttachStateChangeListener {

    override fun onViewAttachedToWindow(view: View) {
        // rootWindowInsets is read on attach, when it is available, and passed through ViewCompat
        // before being dispatched to this view.
        view.dispatchApplyWindowInsets(ViewCompat.onApplyWindowInsets(view, WindowInsetsCompat.toWindowInsetsCompat(view.rootWindowInsets, view)).toWindowInsets())
    }

    override fun onViewDetachedFromWindow(v: View) {
    }
}
