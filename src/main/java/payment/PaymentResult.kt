package payment

/**
 * The result of starting a payment with a payment method.
 */
abstract class PaymentResult
