// Stand-in: a way into androidx.core's ViewCompat.dispatchUnhandledKeyEventBeforeCallback (core 1.13.1), which is
// package-private, for app.input.KeyEventDispatchUtils.dispatchKeyEventCompat (the merged copy of KeyEventDispatcher).
package androidx.core.view

import android.view.KeyEvent
import android.view.View

object ViewCompat2 {
    /** Before SDK 28: offers [event] to the unhandled-key listeners under [root]; true when one consumed it. */
    @JvmStatic
    fun dispatchUnhandledKey(root: View, event: KeyEvent): Boolean =
        ViewCompat.dispatchUnhandledKeyEventBeforeCallback(root, event)
}
