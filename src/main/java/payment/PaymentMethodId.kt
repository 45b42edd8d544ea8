package payment

/**
 * A payment that completed with the given payment method id (empty when nothing had to be paid).
 */
data class PaymentMethodId(val id: String) : PaymentResult() {
    override val reference: String get() = id
}
