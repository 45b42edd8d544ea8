package mappers

import co.zenbevo.android.lib.models_common.products.ProductModel
import io.reactivex.rxjava3.functions.Function
import productlist.nav.ProductItem

/**
 * Kind 4 (TaskDispatcher kind 13, the product list of [target], a TicketsViewModel): the fetched
 * products as product rows, each collapsed.
 */
class ProductsMapper(val kind: Int, val target: Any?) : Function<Any, Any> {
    override fun apply(products: Any): Any =
        (products as List<*>).map { ProductItem(it as ProductModel, false) }
}
