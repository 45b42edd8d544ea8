package app.payment.result

/**
 * The PayPal payment flow in the role the root module also binds it under; nothing calls a member
 * through this type.
 */
interface PaymentResultListener
