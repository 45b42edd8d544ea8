package app.index

import app.basket.BasketRepository
import billing.BillingResults
import billing.PaymentInteractor
import payment.PaymentMethodOperation
import account.AccountProvider

class IndexSource(val delegate: TicketApi, val source: PaymentInteractor, val converter: AccountProvider) : BasketRepository {

    /**
     * source must be a ReadOnlyIndexList, otherwise the cast throws ClassCastException.
     */
    fun findEntry(index: BillingResults): PaymentMethodOperation? = (source as ReadOnlyIndexList).find(index)
}
