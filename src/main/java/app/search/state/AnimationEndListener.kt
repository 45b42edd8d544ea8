/*
 * Animator listener that runs an optional callback once an animation ends and ignores start,
 * repeat and cancel.
 */
package app.search.state

import android.animation.Animator

class AnimationEndListener(
    val onEnd: (() -> Unit)?,
) : Animator.AnimatorListener {

  override fun onAnimationRepeat(animation: Animator) {
  }

  override fun onAnimationEnd(animation: Animator) {
    onEnd?.invoke()
  }

  override fun onAnimationCancel(animation: Animator) {
  }

  override fun onAnimationStart(animation: Animator) {
  }
}
