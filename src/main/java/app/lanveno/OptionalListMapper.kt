/*
 * Three Rx mappers chosen by kind and shared as companion singletons: unwrap an Optional list, map
 * an Optional's value, or wrap a list as BasketResult.AlertsLoading inside an Optional.
 */
package app.lanveno

import app.result.BasketResult
import app.map.MappingFunction
import app.stripe.payment.ViewBindingFunction
import io.reactivex.rxjava3.functions.Function
import java.util.Optional

class OptionalListMapper(@JvmField val kind: Int) : Function<Any, Any> {
    override fun apply(input: Any): Any {
        return when (kind) {
            // An empty Optional becomes an empty list, so callers never get null.
            0 -> (input as Optional<*>).orElse(null) as List<*>? ?: emptyList<Any>()
            1 -> (input as Optional<Any>).map(MappingFunction(21, ViewBindingFunction(7)))
            else -> Optional.of(BasketResult.AlertsLoading(input as List<*>))
        }
    }

    companion object {
        @JvmField
        val UNWRAP_LIST = OptionalListMapper(0)

        @JvmField
        val MAP_OPTIONAL = OptionalListMapper(1)

        @JvmField
        val WRAP_LIST = OptionalListMapper(2)
    }
}
