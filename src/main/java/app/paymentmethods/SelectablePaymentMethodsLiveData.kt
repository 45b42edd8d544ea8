package app.paymentmethods

import app.payments.PaymentMethodSource
import payment.PaymentService
import paymentapi.PaymentClient

/**
 * The payment module's client (ModuleLambda binds it as PaymentClient): the registered payment
 * method sources and the payment API it calls (the module's PaymentService), from SwitchFunction kind 1.
 */
class SelectablePaymentMethodsLiveData(
    val sources: List<PaymentMethodSource>,
    val service: PaymentService,
) : PaymentClient
