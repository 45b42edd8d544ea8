package util

import android.view.View
import android.view.inputmethod.InputMethodManager

/** Focuses this view and opens the soft keyboard for it once the view is laid out (posted). */
fun View.showKeyboard() {
    requestFocus()
    post { context.getSystemService(InputMethodManager::class.java)?.showSoftInput(this, 0) }
}
