package app.paymentmethods

import app.paymentcache.PaymentCache
import app.payments.PaymentMethodSource
import paymentapi.PaymentClient

/**
 * The payment module's client (ModuleLambda binds it as PaymentClient): the registered payment
 * method sources and the payment cache, from SwitchFunction kind 1.
 */
class SelectablePaymentMethodsLiveData(
    val sources: List<PaymentMethodSource>,
    val cache: PaymentCache,
) : PaymentClient
