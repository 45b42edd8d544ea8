package paymentapi

/**
 * The payment client, as app.di.definitions.ModuleLambda binds it: the payment module's RemotePaymentClient is also registered under this
 * type, so a lookup of PaymentClient gets that singleton.
 */
interface PaymentClient
