package app.index

import app.basket.BasketRepository
import payment.BillingResults
import payment.PaymentInteractor
import payment.PaymentMethodOperation
import lookup.AccountProvider

class IndexSource(val delegate: AgencyNoticeModel, val source: PaymentInteractor, val converter: AccountProvider) : BasketRepository {

    /**
     * source must be a ReadOnlyIndexList, otherwise the cast throws ClassCastException.
     */
    fun findEntry(index: BillingResults): PaymentMethodOperation? = (source as ReadOnlyIndexList).find(index)
}
