package M6

import app.result.BasketResult
import co.zenbevo.android.lib.models_common.products.ProductListModel
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single

/** Gives the product list of a request (an agency's ticket products). */
interface ProviderKey {
    fun getProductList(requestId: String): Single<ProductListModel>

    /** The cached list of the request with the state of its latest fetch. */
    fun observeProductList(requestId: String): Observable<BasketResult.Outcome>

    /** Fetches the list from the server and caches it. */
    fun fetchProductList(requestId: String): Single<ProductListModel>
}
