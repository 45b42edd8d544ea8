package app.products

import app.result.BasketResult
import co.zenbevo.android.lib.models_common.products.ProductListModel
import co.zenbevo.android.lib.models_common.tickets.TicketModel
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single

/**
 * Gives the products of an agency (all agencies for a null id) and joins them to tickets.
 */
interface ProviderKey {
    /** The product list with the state of its latest load, as StopFilterFunction case 5 reads it. */
    fun observeProducts(agencyId: String?): Observable<BasketResult<ProductListModel>>

    fun fetch(agencyId: String?): Single<ProductListModel>

    fun attachProducts(tickets: List<TicketModel>): Observable<List<TicketModel>>
}
