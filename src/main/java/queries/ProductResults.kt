package queries

import app.checkout.ListItem
import app.checkout.ProductVariantItem
import app.checkout.ProductsViewModel
import app.checkout.VariantItem
import co.zenbevo.android.lib.models_common.products.ProductVariantModel
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.functions.Function

/**
 * The query steps of [ProductsViewModel], picked by [kind]: 11 turns the queried product's variants into the
 * variants list's rows, each collapsed.
 */
class ProductResults(val kind: Int, val owner: ProductsViewModel) :
    Function<List<ProductVariantModel>, ObservableSource<List<ListItem>>> {

    override fun apply(variants: List<ProductVariantModel>): ObservableSource<List<ListItem>> = when (kind) {
        11 -> Observable.just(variants.map { VariantItem(ProductVariantItem(it, false)) })
        else -> throw IllegalArgumentException("ProductResults: no query of kind $kind")
    }
}
