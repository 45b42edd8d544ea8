/*
 * Holds the RxJava functions ProductRepository plugs into its streams: extracting smartcard
 * products, merging load state with the cached list into an Outcome, turning any list into a
 * WorkManager success, and dropping empty placeholder outcomes.
 */
package app.products2

import androidx.work.ListenableWorker.Result.Success
import co.zenbevo.android.lib.models_common.products.ProductListModel
import co.zenbevo.android.lib.models_common.products.SmartcardProductListModel
import co.zenbevo.android.lib.models_common.products.SmartcardProductModel
import app.result.BasketResult.Outcome
import app.trip.events.AlertsLoading
import app.trip.events.ErrorState as ErrorOutcome
import app.trip.events.LoadingState as LoadingOutcome
import io.reactivex.rxjava3.functions.BiFunction
import io.reactivex.rxjava3.functions.Function
import io.reactivex.rxjava3.functions.Predicate
import java.util.Optional

object ProductMapper {

    /**
     * The smartcard products of the list (what the smartcard product list screen maps).
     */
    val SMARTCARD_TO_PRODUCTS = Function<SmartcardProductListModel, List<SmartcardProductModel>> { it.products }

    /**
     * Each state carries the cached list or null; only ErrorState adds its throwable, e.g.
     * ErrorState(e) with an empty Optional gives ErrorOutcome(null, e).
     */
    val PRODUCT_STATE_COMBINER = BiFunction<ProductState, Optional<ProductListModel>, Outcome> { productState, optional ->
        return@BiFunction when (productState) {
            is CacheUpdate -> AlertsLoading(optional.orElse(null))
            is LoadingState -> LoadingOutcome(optional.orElse(null))
            is ErrorState -> ErrorOutcome(optional.orElse(null), productState.error)
        }
    }

    // Any loaded product list counts as a successful result
    val PRODUCTS_MAPPER = Function<ProductListModel, Success> {
        Success()
    }

    val NON_EMPTY_FILTER = Predicate<Outcome> {
        // Drops only an AlertsLoading with no data, i.e. CacheUpdate before anything is cached;
        // loading and error outcomes pass even when their list is null.
        return@Predicate it !is AlertsLoading<*> || it.data != null
    }
}
