package app.ui.animation2

import android.animation.ValueAnimator
import com.stripe.android.view.ViewWidthAnimator

// Kind 5 of AnimationUpdateHandler: Stripe's width animation step (the view's width follows the
// animated Int). The served Stripe keeps ViewWidthAnimator internal and its view private, so this
// case stays out of the build until they can be reached.
internal fun AnimationUpdateHandler.case5(animator: ValueAnimator) {
	ViewWidthAnimator.a(target as ViewWidthAnimator, animator)
}
