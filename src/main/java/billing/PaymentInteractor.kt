package billing

import payment.PaymentMethodOperation

/** Picks, among the payment method operations the app offers, the one that handles a way to pay. */
interface PaymentInteractor {
    fun find(index: BillingResults): PaymentMethodOperation?
}
