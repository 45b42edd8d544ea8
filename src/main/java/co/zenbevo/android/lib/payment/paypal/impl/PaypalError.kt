package co.zenbevo.android.lib.payment.paypal.impl

/**
 * Why the PayPal flow of [PayPalPaymentActivity] ended without a return URI; handed back in the
 * result's PAYPAL_ERROR extra.
 */
enum class PaypalError {
    Cancelled,
    TimedOut,
    BrowserError,
    Unknown,
}
