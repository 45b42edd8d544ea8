package animation

import android.animation.ValueAnimator
import android.view.View

/**
 * Sets [view]'s height to the Int that [animator] produces on each frame (PanelHeaderView's
 * collapsing custom links list). [kind] is the variant number the caller passes.
 */
class LayoutHeightUpdateListener(val view: View, val kind: Int, val animator: ValueAnimator) :
    ValueAnimator.AnimatorUpdateListener {

    override fun onAnimationUpdate(animation: ValueAnimator) {
        // Reassigning layoutParams requests a new layout.
        view.layoutParams = view.layoutParams.apply { height = animator.animatedValue as Int }
    }
}
