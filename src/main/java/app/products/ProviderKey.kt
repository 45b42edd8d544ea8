package app.products

import co.zenbevo.android.lib.models_common.products.ProductListModel
import co.zenbevo.android.lib.models_common.tickets.TicketModel
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single

/**
 * Gives the products of an agency (all agencies for a null id) and joins them to tickets.
 */
interface ProviderKey {
    fun observeProducts(agencyId: String?): Observable<ProductListModel>

    fun fetch(agencyId: String?): Single<ProductListModel>

    fun attachProducts(tickets: List<TicketModel>): Observable<List<TicketModel>>
}
