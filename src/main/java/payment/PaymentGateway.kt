package payment

/**
 * The payment gateway settings the purchase manager reads (whether the gateway is used, its
 * timeout); the client config source implements it.
 */
interface PaymentGateway
