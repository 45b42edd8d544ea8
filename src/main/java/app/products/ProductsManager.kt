package app.products

import co.zenbevo.android.lib.models_common.products.ProductListModel
import io.reactivex.rxjava3.core.Single

/** Fetches the product lists for the products worker; a null agency id asks for every agency's products. */
class ProductsManager(val repository: ProviderKey) {
    fun getProductsSingle(agencyId: String?): Single<ProductListModel> = repository.fetch(agencyId)
}
