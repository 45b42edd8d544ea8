package app.ticket.display

import android.view.View
import app.view.ViewCompat2
import app.view.WindowInsets

class WindowInsetsAttachListener : View.OnAttachStateChangeListener {

    override fun onViewAttachedToWindow(view: View) {
        // rootWindowInsets is read on attach, when it is available, and passed through ViewCompat2
        // before being dispatched to this view.
        view.dispatchApplyWindowInsets(ViewCompat2.applyInsets(view, WindowInsets.wrap(null, view.rootWindowInsets)).toPlatformInsets())
    }

    override fun onViewDetachedFromWindow(v: View) {
    }
}
