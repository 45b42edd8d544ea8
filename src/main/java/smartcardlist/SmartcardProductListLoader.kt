package smartcardlist

import M6.ProductsManager
import app.result.BasketResult
import app.wallet.viewstate.WalletViewStateStore
import co.zenbevo.android.lib.models_common.products.SmartcardProductModel
import io.reactivex.rxjava3.core.Observable

/**
 * The smartcard product list's scoped repository of the purchase scope
 * (PurchaseSmartcardProductListScopedDefinition1, also bound as WalletViewStateStore), the loader
 * SmartcardProductListModel2 takes: it fetches the signed-in user's smartcard products from [products].
 */
class SmartcardProductListLoader(private val products: ProductsManager) : WalletViewStateStore {
    /** One load of the products: loading first, then the products or the failure. */
    fun load(): Observable<BasketResult<List<SmartcardProductModel>>> =
        products.refresh().toObservable()
            .map<BasketResult<List<SmartcardProductModel>>> { BasketResult.AlertsLoading(it) }
            .onErrorReturn { BasketResult.ErrorState(null, it) }
            .startWithItem(BasketResult.LoadingState())
}
