/*
 * Applies each frame of a ValueAnimator to one UI target, and the constructor's kind decides both
 * how the target is cast and what type the animated value must have. The kinds cover paint alpha,
 * progress bars, a map marker's position, an image tint and a view's elevation.
 */
package app.ui.animation2

import android.animation.ValueAnimator
import android.content.res.ColorStateList
import android.widget.ImageView
import androidx.core.view.ViewCompat
import com.google.android.gms.maps.model.Marker
import app.ui.binding.ProgressBarPairBinding
import com.google.android.gms.maps.model.LatLng
import travel.ticketless.app.activities.main.travel.map.infoPanel.arrivals.ArrivalsFragment
import travel.ticketless.app.activities.reserve.ReserveActivity
import travel.ticketless.app.activities.stopCalls.StopCallsFragment

internal class AnimationUpdateHandler(val kind: Int, val target: Any) : ValueAnimator.AnimatorUpdateListener {
	override fun onAnimationUpdate(animator: ValueAnimator) {
		when (kind) {
			0 -> {
				val alphaTarget = target as AlphaTarget
				val value = animator.animatedValue as Float
				// The 0..1 fraction is scaled to a paint alpha of 0..255 and truncated, so 0.5
				// gives 127.
				alphaTarget.paint.alpha = (255.0f * value).toInt()
				alphaTarget.animatedAlpha = value
			}
			1 -> (target as ArrivalsFragment).binding.progressBar.progress = animator.animatedValue as Int
			2 -> (target as ProgressBarPairBinding).secondProgressBar.progress = animator.animatedValue as Int
			3 -> {
				val fragment = target as StopCallsFragment
				// Skip once the fragment's view is gone.
				if (fragment.view != null) {
					fragment.binding.progressBar.progress = animator.animatedValue as Int
				}
			}
			// The animator must yield LatLng values; any other value type makes this cast throw.
			4 -> (target as Marker).position = animator.animatedValue as LatLng
			// Kind 5 is Stripe's width step on its ViewWidthAnimator, which the served Stripe keeps internal
			// (its view private); it stands in AnimationUpdateHandlerCases.kt, out of the build.
			5 -> throw IllegalArgumentException("No case $kind")
			// The Int is used as a color and wrapped in a tint list that applies it in every
			// state.
			6 -> (target as ImageView).imageTintList = ColorStateList.valueOf(animator.animatedValue as Int)
			else -> ViewCompat.setElevation((target as ReserveActivity).binding.host, animator.animatedValue as Float)
		}
	}
}
