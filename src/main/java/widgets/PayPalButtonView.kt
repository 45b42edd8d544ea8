package widgets

import android.content.Context
import android.widget.FrameLayout

/**
 * The PayPal payment method's view at checkout (PayPalPaymentMethod.createView): a frame the
 * PayPal button layout is inflated into.
 */
class PayPalButtonView(context: Context) : FrameLayout(context)
