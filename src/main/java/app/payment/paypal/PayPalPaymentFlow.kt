package app.payment.paypal

import app.payment.result.PaymentResultListener

/**
 * The PayPal payment flow around the app's [PayPalPaymentMethod]; the root module registers it
 * under its simple name and also as a [PaymentResultListener].
 */
class PayPalPaymentFlow(val paymentMethod: PayPalPaymentMethod) : PaymentResultListener
