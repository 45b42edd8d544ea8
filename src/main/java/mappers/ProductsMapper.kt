package mappers

import co.zenbevo.android.lib.models_common.products.ProductModel
import io.reactivex.rxjava3.functions.Function

/**
 * Kind 4 (TaskDispatcher kind 13, the product list of [target], a TicketsViewModel): the fetched
 * products with the tags they carry, each tag once (what the list's filter, DispatchFunction 23, narrows by).
 */
class ProductsMapper(val kind: Int, val target: Any?) : Function<Any, Any> {
    override fun apply(products: Any): Any =
        (products as List<ProductModel>).let { list -> list to list.flatMap { it.tags.orEmpty() }.distinct() }
}
