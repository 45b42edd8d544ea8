package app.payments

/** A source of payment methods; every one registered is handed to SelectablePaymentMethodsLiveData. */
interface PaymentMethodSource
