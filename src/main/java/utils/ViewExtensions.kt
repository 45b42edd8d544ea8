package utils

import android.view.View

/** Runs block on this view straight away and returns the view. */
inline fun <T : View> T.applyToView(block: T.() -> Unit): T {
    block()
    return this
}
