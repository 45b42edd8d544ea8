package app.util2

import android.view.View
import android.view.inputmethod.InputMethodManager

/**
 * Posted by [postDeferred]: focuses the view and opens the soft keyboard for it. kind is the
 * caller's tag for the request (postDeferred posts kind 1).
 */
class FocusRequest(private val view: View, private val kind: Int) : Runnable {
    override fun run() {
        if (view.requestFocus()) {
            view.context.getSystemService(InputMethodManager::class.java)?.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT)
        }
    }
}
