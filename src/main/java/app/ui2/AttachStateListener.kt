/*
 * Reacts to a view's window attach and detach, choosing what to do by kind and casting target to
 * the type that kind expects, so a mismatched target throws ClassCastException. Kinds 0 and 1
 * remove a global layout listener from a stored ViewTreeObserver, kind 2 adds listeners on attach
 * and removes them on detach, kind 3 may call t.c(), and any other kind completes a
 * CancellableHolder.
 */
package app.ui2

import android.view.View
import androidx.compose.ui.platform.a_2
import androidx.compose.ui.platform.e_2
import androidx.core.view.b_2
import app.coroutines.CancellableHolder

class AttachStateListener(
    @JvmField val kind: Int,
    @JvmField val target: Any) : View.OnAttachStateChangeListener {

    override fun onViewAttachedToWindow(v: View) {
        when (kind) {
            // Only kind 2 acts on attach; all other kinds ignore it.
            2 -> {
                val host = target as e_2
                val manager = host.d
                manager.addAccessibilityStateChangeListener(host.f)
                manager.addTouchExplorationStateChangeListener(host.g)
            }
        }
    }

    override fun onViewDetachedFromWindow(v: View) {
        when (kind) {
            0 -> {
                val t = target as LayoutHost
                t.layoutObserver?.run {
                    // A dead observer is replaced by the view's current one before removing the listener
                    if (!isAlive) {
                        t.layoutObserver = v.viewTreeObserver
                    }
                    // The swap above matters because removing from a ViewTreeObserver that is no
                    // longer alive throws IllegalStateException.
                    t.layoutObserver!!.removeGlobalOnLayoutListener(t.layoutListener)
                }
                // Unregistering itself makes this cleanup run once, whereas kinds 2 and 3 stay
                // registered across later attach cycles.
                v.removeOnAttachStateChangeListener(this)
            }
            1 -> {
                val t = target as ScrollHost
                t.observer?.run {
                    if (!isAlive) {
                        t.observer = v.viewTreeObserver
                    }
                    t.observer!!.removeGlobalOnLayoutListener(t.listener)
                }
                v.removeOnAttachStateChangeListener(this)
            }
            2 -> {
                val host = target as e_2
                // Cancels any pending run of host.H on host.i before unregistering the listeners
                // added on attach.
                host.i.removeCallbacks(host.H)
                val manager = host.d
                manager.removeAccessibilityStateChangeListener(host.f)
                manager.removeTouchExplorationStateChangeListener(host.g)
            }
            3 -> {
                val t = target as a_2
                // Only runs c() when no ancestor view has the tag set to true
                if (b_2.b(t).filterIsInstance<View>().none { v ->
                    v.getTag(R.id.compose_host) as? Boolean == true
                    }) {
                    t.c()
                }
            }
            else -> {
                // Any other kind is one-shot: it unregisters and completes the holder with null.
                v.removeOnAttachStateChangeListener(this)
                (target as CancellableHolder).complete(null)
            }
        }
    }
}
