package auth

import co.zenbevo.android.lib.models_common.products.ProductListModel
import io.reactivex.rxjava3.functions.Function

/**
 * Kind 11 (TaskDispatcher kind 13, the product list of [target], a TicketsViewModel): the products
 * of the fetched product list.
 */
class AuthenticationCallback(val kind: Int, val target: Any?) : Function<Any, Any> {
    override fun apply(value: Any): Any = (value as ProductListModel).products
}
