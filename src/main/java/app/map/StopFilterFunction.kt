/*
 * Turns an Outcome into a result for an RxJava mapping step: a stream of stops filtered by route,
 * an optional product, or a purchase success. The key given at construction is the value compared
 * against a stop's routeIds, a product lookup or a purchase's productId. caseIndex fixes which
 * branch runs on every apply call. Results come back as Any, so each caller must cast to the type
 * its case produces.
 */
package app.map

import co.zenbevo.android.lib.iap.model.IAPPurchase
import co.zenbevo.android.lib.models_common.products.ProductListModel
import co.zenbevo.android.lib.transit_api.model.TransitStopListModel
import co.zenbevo.android.lib.transit_api.model.TransitStopRouteModel
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.functions.Function
import io.reactivex.rxjava3.internal.operators.observable.ObservableNever
import java.util.Optional
import app.util2.Supplier2
import app.trip.events.AlertsLoading
import app.trip.events.ErrorState
import app.trip.events.LoadingState
import app.trip.events.Outcome
import iap.purchase.PurchaseSuccess

/**
 * Maps an [Outcome] to the result chosen by [caseIndex], using [key] as the lookup value.
 */
class StopFilterFunction : Function<Any, Any>, Supplier2 {
    val caseIndex: Int
    /**
     * Mutable because Supplier2 exposes it as a property; apply reads it on every call.
     */
    override var key: String? = null

    constructor(key: String?, caseIndex: Int) {
        this.caseIndex = caseIndex
        this.key = key
    }

    /**
     * Leaves key null, so case 5 then always yields an empty Optional.
     */
    constructor(caseIndex: Int) : super() {
        this.caseIndex = caseIndex
    }


    override fun apply(arg: Any): Any {
        // A non-Outcome argument fails here with ClassCastException before any branch runs.
        val value = (arg as Outcome<*>)
        when (caseIndex) {
            0 -> {
                // Copies the property once so the filter lambdas compare against one fixed value.
                val key = key
                return when (value) {
                    is LoadingState -> {
                        // Null data gives an empty list rather than failing, so a loading state
                        // with no stops yet still emits once.
                        val stopList = value.data as TransitStopListModel?
                        val filter =
                            stopList?.stops
                                ?.filter { stop ->
                                    stop
                                        .routes
                                        .any { route ->
                                            (route as TransitStopRouteModel).routeId == key
                                        }
                                }
                                ?: emptyList()
                        Observable.just(filter)
                    }
                    is AlertsLoading -> {
                        // Here the data is cast as non-null, so missing stops fail the mapping.
                        Observable.just(
                            (value.data as TransitStopListModel).stops.filter { stop ->
                                stop
                                    .routes
                                    .any {
                                        (it as TransitStopRouteModel).routeId == key
                                    }
                            }
                        )
                    }
                    is ErrorState -> ObservableNever.INSTANCE
                }
            }
            // Returns an empty Optional when key is null, data is absent or findProduct finds
            // nothing.
            5 -> {
                return Optional.ofNullable(
                    key?.let { (value.dataOrNull() as ProductListModel?)?.findProduct(it) }
                )
            }
        }
        // No matching purchase fails the mapping with a NullPointerException.
        return (value.dataOrNull() as Collection<*>?)
            ?.firstOrNull { (it as IAPPurchase).productId == key }
            ?.let { PurchaseSuccess(it as IAPPurchase) }
            ?: throw NullPointerException()
    }
}
