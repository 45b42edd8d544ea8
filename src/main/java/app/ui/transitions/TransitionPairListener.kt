package app.ui.transitions

import android.view.View
import androidx.transition.Transition

/**
 * Kind 0 runs [first] when the transition ends and [second] when it is cancelled.
 * Other kinds hide the view in [first] at the end and show the views listed in [second].
 */
class TransitionPairListener(val first: Any?, val kind: Int, val second: Any?) : Transition.TransitionListener {

    override fun onTransitionCancel(transition: Transition) {
        when (kind) {
            0 -> {
                val onCancel = second as (() -> Unit)?
                onCancel?.invoke()
            }
            else -> {}
        }
    }

    override fun onTransitionEnd(transition: Transition) {
        when (kind) {
            0 -> {
                val onEnd = first as (() -> Unit)?
                onEnd?.invoke()
            }
            else -> {
                // Removing itself before acting makes the hide and show run once, even if the
                // transition ends again.
                transition.removeListener(this)
                (first as View).visibility = View.GONE
                // second must be a list of Views. They become VISIBLE after first is set to GONE.
                val views = second as ArrayList<*>
                val size = views.size
                for (i in 0 until size) {
                    (views[i] as View).visibility = View.VISIBLE
                }
            }
        }
    }

    override fun onTransitionPause(transition: Transition) {
    }

    override fun onTransitionStart(transition: Transition) {
        when (kind) {
            0 -> {}
            else -> {
                // Removing before adding leaves exactly one registration of this listener, however
                // often the transition starts.
                transition.removeListener(this)
                transition.addListener(this)
            }
        }
    }

    override fun onTransitionResume(transition: Transition) {
    }
}
