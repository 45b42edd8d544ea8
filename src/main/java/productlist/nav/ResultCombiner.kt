/*
 * Serves as the combineLatest combiner and as the success and error mappers of the product load,
 * with behaviour picked by type.
 */
package productlist.nav

import io.reactivex.rxjava3.functions.Function
import io.reactivex.rxjava3.functions.Function3
import java.util.Optional

// Type 1 maps a (products, filters) pair to the loaded state, any other type maps an error
class ResultCombiner(
        val type: Int
) : Function3<Any, Any, Any, Any>, Function<Any, Any> {
    companion object {
        val COMBINER = ResultCombiner(0)
        val SUCCESS_MAPPER = ResultCombiner(1)
        val ERROR_MAPPER = ResultCombiner(2)
    }

    override fun apply(
            first: Any, second: Any, refresh: Any
    ): Any {
        // Ignores the third value, so a refresh emission sends the same agency and selection pair
        // on again.
        return (first as Optional<String>) to (second as Optional<String>)
    }

    override fun apply(value: Any): Any {
        return when(type) {
            1 -> {
                // Throws ClassCastException when value is not a Pair; the list casts are
                // unchecked.
                val pair = value as Pair<*, *>
                LoadedState(
                        pair.first as List<ProductItem>,
                        pair.second as List<ProductFilter>
                )
            }
            else -> ProductsError(value as Throwable)
        }
    }
}
