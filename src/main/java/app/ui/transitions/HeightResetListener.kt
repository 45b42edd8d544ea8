package app.ui.transitions

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

/**
 * Resets the view's height to wrap content when an animation ends; variant 0 also hides the view.
 */
class HeightResetListener(val value: RecyclerView, val n: Int): AnimatorListenerAdapter() {

    /**
     * Once the animated height is no longer needed, WRAP_CONTENT lets the list size to its content
     * again.
     */
    override fun onAnimationEnd(animation: Animator) {
        when(n) {
            0 -> {
                val view = value
                // Variant 0 hides the view with GONE so it takes no space.
                view.visibility = View.GONE
                view.layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
            }
            else -> {
                val view = value
                view.layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
            }
        }
    }
}
