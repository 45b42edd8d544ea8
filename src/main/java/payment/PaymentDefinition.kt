package payment

/**
 * A payment method's definition as created for checkout: its identifier and whatever data and
 * scope the provider attaches to it.
 */
data class PaymentDefinition(val identifier: String, val data: Any?, val scope: Any?)
