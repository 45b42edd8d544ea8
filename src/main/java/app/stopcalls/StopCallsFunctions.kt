/*
 * Bundles Rx operators whose behaviour depends on kind, shared as companion instances. As a
 * Predicate, kind 0 passes a Boolean through, and every other kind passes any Outcome that is not
 * a loading state. As a Function, kind 1 yields an Outcome's list value, kind 3 wraps a stop call
 * list in an alerts-loading Outcome, and every other kind keeps only favourite transit stops. As a
 * BiFunction the kind is ignored.
 */
package app.stopcalls

import app.result.BasketResult as Outcome
import co.zenbevo.android.lib.favourites_api.model.FavouriteItemModel
import co.zenbevo.android.lib.transit_api.model.TransitStopCallListModel
import io.reactivex.rxjava3.functions.BiFunction
import io.reactivex.rxjava3.functions.Function
import io.reactivex.rxjava3.functions.Predicate
import java.util.Optional
import mapmarker.VehicleMarker

// Rx operators for the stop calls screen, selected by kind.
class StopCallsFunctions(private val kind: Int) : Predicate<Any>,
    Function<Any, Any>, BiFunction<Any, Any, Any> {
    override fun test(t: Any): Boolean {
        when (kind) {
            0 -> {
                t as Boolean
                return t
            }
            else -> {
                t as Outcome<*>
                return t !is Outcome.LoadingState<*>
            }
        }
    }

    override fun apply(t: Any): Any {
        when (kind) {
            1 -> {
                t as Outcome<*>
                // A null value becomes an empty list, and a non-list value fails the cast.
                return t.value() as List<*>? ?: listOf<Any>()
            }
            3 -> {
                t as TransitStopCallListModel
                return Outcome.AlertsLoading(t)
            }
            else -> {
                t as List<*>
                return t.filterIsInstance<FavouriteItemModel.TransitStop>()
            }
        }
    }

    /**
     * Example: markers with ids a and b plus an Optional holding b give copies where only b is
     * selected.
     */
    override fun apply(t1: Any, t2: Any): Any {
        t1 as List<VehicleMarker>
        t2 as Optional<VehicleMarker>?

        return t1.map { vehicle ->
            vehicle.copy(
                selected = t2?.orElse(null)?.id == vehicle.id
            )
        }
    }

    companion object {
        @JvmField
        val isTrue = StopCallsFunctions(0)
        @JvmField
        val notRouteResult = StopCallsFunctions(4)
        @JvmField
        val listOrEmpty = StopCallsFunctions(1)
        @JvmField
        val toStopCallModel = StopCallsFunctions(3)
        @JvmField
        val favouriteStopFilter = StopCallsFunctions(2)
        @JvmField
        val stopFilter = StopCallsFunctions(5)
    }

}
