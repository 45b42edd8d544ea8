package payment

/**
 * The result of starting a payment with a payment method.
 */
abstract class PaymentResult {
    /** The payment's reference, which the purchase is completed with; null when there is none. */
    open val reference: String? get() = null
}
