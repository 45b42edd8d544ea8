package app.map.ui

import android.view.View
import com.stripe.android.googlepaylauncher.GooglePayLauncher

/**
 * Attach-state listener of a payment method's checkout view. Kind 3 (the card view of
 * app.stripe.payment.StripePaymentMethod) reports the method ready to the checkout once its view is
 * attached: a card can always be paid with.
 */
class ConstructorMarker(
    private val target: Any?,
    private val kind: Int,
    private val view: View,
) : View.OnAttachStateChangeListener {

    override fun onViewAttachedToWindow(v: View) {
        when (kind) {
            3 -> (target as GooglePayLauncher.ReadyCallback).onReady(true)
        }
    }

    override fun onViewDetachedFromWindow(v: View) {
    }
}
