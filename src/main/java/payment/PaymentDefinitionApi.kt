package payment

/**
 * The server API a payment method uses to create its payment definition.
 */
interface PaymentDefinitionApi
