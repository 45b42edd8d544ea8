package utils

import android.content.Context
import android.content.res.Configuration
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

/** Fades views in and out. */
object ViewUtils {
    /** Makes [view] visible and fades it in over [duration] ms. */
    fun show(view: View, duration: Long) {
        view.animate().cancel()
        view.alpha = 0f
        view.visibility = View.VISIBLE
        view.animate().alpha(1f).setDuration(duration).start()
    }

    /** Fades [view] out over [duration] ms, then sets it GONE. */
    fun hide(view: View, duration: Long = 200L) {
        view.animate().cancel()
        view.animate().alpha(0f).setDuration(duration).withEndAction {
            view.visibility = View.GONE
            view.alpha = 1f
        }.start()
    }
}

object ThemeUtils {
    /** Whether [context] is in night mode. */
    fun isDarkMode(context: Context): Boolean =
        context.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK == Configuration.UI_MODE_NIGHT_YES
}

object FragmentUtils {
    /** Runs [action] on [fragment] now if it is started, else once it starts (never if it is destroyed first). */
    fun <F : Fragment> runWhenReady(fragment: F, action: (F) -> Unit) {
        val lifecycle = fragment.lifecycle
        if (lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) {
            action(fragment)
            return
        }
        lifecycle.addObserver(object : LifecycleEventObserver {
            override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
                if (event == Lifecycle.Event.ON_START) {
                    lifecycle.removeObserver(this)
                    action(fragment)
                } else if (event == Lifecycle.Event.ON_DESTROY) {
                    lifecycle.removeObserver(this)
                }
            }
        })
    }
}
