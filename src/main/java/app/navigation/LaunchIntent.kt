package app.navigation

import android.content.Intent
import payment.PaymentResult

/**
 * An intent to be started by whoever receives it; building one starts nothing. A payment method
 * answers one when the payment still needs its screen.
 */
data class LaunchIntent(val intent: Intent) : PaymentResult()
