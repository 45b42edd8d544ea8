package app.paymentcache

/** The payment cache SelectablePaymentMethodsLiveData is built on. */
interface PaymentCache
