/*
 * Drives a view's visibility from an animator's start and end callbacks, chosen by setting and the
 * visible flag; setting 1 shows the view at start, while other settings only act when the
 * animation ends.
 */
package ui.animation

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View

class VisibilityAnimatorListener(
  private val target: View,
  private val setting: Int,
  private val visible: Boolean
) : AnimatorListenerAdapter() {

  override fun onAnimationEnd(animation: Animator) {
    when (setting) {
      0 -> {
        when (visible) {
          true -> target.visibility = View.GONE
          false -> target.visibility = View.INVISIBLE
        }

        target.alpha = 1f
      }
      else -> {
        // Other settings leave the target as it is at the end when visible is true.
        if (!visible) {
          target.visibility = View.INVISIBLE
        }
      }
    }
  }

  override fun onAnimationStart(animator: Animator) {
    when (setting) {
      1 -> {
        if (visible) {
          target.visibility = View.VISIBLE
        }
      }
      else -> super.onAnimationStart(animator)
    }
  }

}
