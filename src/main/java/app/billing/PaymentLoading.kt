package app.billing

/**
 * The checkout's payment state while the default payment method loads: checkout stays disabled and
 * the loading indicator shows until a [PaymentSuccess] replaces it.
 */
object PaymentLoading : CheckoutAction()
