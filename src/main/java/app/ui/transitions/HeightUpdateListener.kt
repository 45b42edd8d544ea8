/*
 * Drives a RecyclerView's height from an animator. Each frame sets it to value times the animated
 * fraction, truncated, so 600 at fraction 0.25 gives 150.
 */
package app.ui.transitions

import android.animation.ValueAnimator
import androidx.recyclerview.widget.RecyclerView

class HeightUpdateListener(val recyclerView: RecyclerView, val value: Int) : ValueAnimator.AnimatorUpdateListener {

    override fun onAnimationUpdate(animation: ValueAnimator) {
        recyclerView.layoutParams = recyclerView.layoutParams.apply { height = (value * animation.animatedFraction).toInt() }
    }
}
