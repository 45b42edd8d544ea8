package travel.ticketless.app.ui.googleMap.manager

import android.animation.AnimatorSet

/**
 * Simple method to start an animation
 */
internal fun startAnimation(animatorSet: AnimatorSet) = animatorSet.start()
