/*
 * Packs many RxJava mapping steps into one class that implements the one-, two- and three-argument
 * function interfaces, and the integer kind picks the step. Single-argument kinds unwrap
 * Optionals, filter favourite lists by subtype, narrow a panel item to an Optional of one item
 * type, or turn a basket outcome into a list, an Observable or a loading flag. Inputs are cast
 * unchecked, so a wrong type throws ClassCastException.
 */
package app.map.layers

import app.infopanel.AgencyCustomItem
import app.infopanel.PanelItem
import app.infopanel.PlaceItem
import app.infopanel.TransitStopItem
import app.infopanel.VehicleItem
import app.result.BasketResult
import co.zenbevo.android.lib.agencies_api.model.AgencyCustomLocationModel
import co.zenbevo.android.lib.favourites_api.model.FavouriteItemModel
import co.zenbevo.android.lib.transit_api.model.TransitStopListModel
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.functions.BiFunction
import io.reactivex.rxjava3.functions.Function
import io.reactivex.rxjava3.functions.Function3
import io.reactivex.rxjava3.internal.operators.observable.ObservableNever
import java.util.Optional

@Suppress("UNCHECKED_CAST")
class RxFunctions(@JvmField val kind: Int) : Function<Any, Any>,
        BiFunction<Any, Any, Any>,
        Function3<Any, Any, Any, Any> {

    /**
     * These are shared instances, one per kind from 0 to 14.
     */
    companion object {
        @JvmField val OPTIONAL_BOOLEAN_OR_TRUE = RxFunctions(0)
        @JvmField val CUSTOM_LOCATION_FILTER = RxFunctions(1)
        @JvmField val SELECTED_LOCATION_MAPPER = RxFunctions(2)
        @JvmField val PLACE_FILTER = RxFunctions(3)
        @JvmField val SECONDARY_TYPE_MAPPER = RxFunctions(4)
        @JvmField val FAVOURITE_SOURCE_MAPPER = RxFunctions(5)
        @JvmField val ENABLED_OR_PREFERENCE_MERGE = RxFunctions(6)
        @JvmField val ROUTE_OPTIONS_SOURCE = RxFunctions(7)
        @JvmField val VEHICLE_TYPE_MAPPER = RxFunctions(8)
        @JvmField val TRANSIT_STOP_SOURCE = RxFunctions(9)
        @JvmField val AGENCY_LOCATION_MAPPER = RxFunctions(10)
        @JvmField val TRANSIT_STOP_FILTER = RxFunctions(11)
        @JvmField val TERTIARY_TYPE_MAPPER = RxFunctions(12)
        @JvmField val STOP_LIST_SOURCE = RxFunctions(13)
        @JvmField val HAS_BUS_STOP_CHECK = RxFunctions(14)
    }

    /**
     * Kinds with no branch here, 5, 6, 13 and 14, fall to else and report whether the outcome is a
     * LoadingState.
     */
    override fun apply(t: Any): Any {
        return when (kind) {
            // An empty Optional counts as true, so empty gives true and Optional.of(false) gives
            // false.
            0 -> (t as Optional<Boolean>)
                    .let {
                        if (it.isPresent) {
                            it.get()
                        } else {
                            true
                        }
                    }
            1 -> (t as List<FavouriteItemModel>)
                    .filterIsInstance<FavouriteItemModel.CustomLocation>()
            2 -> Optional.ofNullable((t as PanelItem) as? AgencyCustomItem) // the custom location selected (CustomLocationListMerger reads an AgencyCustomItem)
            3 -> (t as List<FavouriteItemModel>).filterIsInstance<FavouriteItemModel.Place>()
            4 -> Optional.ofNullable((t as PanelItem) as? PlaceItem)
            // A null data list becomes an empty list.
            7 -> (t as BasketResult.Outcome).dataOrNull() as List<*>? ?: emptyList<Any?>()
            // Loading with no data yet emits an empty list, AlertsLoading expects its data to be
            // present, and ErrorState gives an Observable that never emits or completes.
            9 -> when (val outcome = t as BasketResult.Outcome) {
                is BasketResult.LoadingState<*> ->
                    Observable.just((outcome.data as TransitStopListModel?)?.stops ?: emptyList<Any?>())
                is BasketResult.AlertsLoading<*> ->
                    Observable.just((outcome.data as TransitStopListModel).stops)
                is BasketResult.ErrorState<*> ->
                    ObservableNever.INSTANCE
            }
            // This expects a present Optional, and an empty one throws NoSuchElementException.
            10 -> (t as Optional<AgencyCustomLocationModel>).get()
            11 -> (t as List<FavouriteItemModel>).filterIsInstance<FavouriteItemModel.TransitStop>()
            12 -> Optional.ofNullable((t as PanelItem) as? TransitStopItem)
            // Branches match by value, so listing kind 8 after 12 has no effect.
            8 -> Optional.ofNullable((t as PanelItem) as? VehicleItem)
            else -> (t as BasketResult.Outcome) is BasketResult.LoadingState<*>
        }
    }

    /**
     * Kind 6 gives true unless the first flag is true and the second false. Every other kind reads
     * the second value as a hidden preference: false gives true, and true passes the first value
     * through, so (false, true) gives false.
     */
    override fun apply(t1: Any, t2: Any): Any =
            when (kind) {
                6 -> (t1 as Boolean).let { !it || t2 as Boolean }
                else -> (t2 as Boolean).let { preferenceHidden ->
                    (!preferenceHidden).takeUnless { preferenceHidden } ?: t1 as Boolean
                }
            }

    /**
     * Kind is ignored here, so every instance builds the same list, and the codes always keep the
     * order ve, tr, tn.
     */
    override fun apply(t1: Any, t2: Any, t3: Any): Any {
        // Each true Optional adds its code, and an empty or false one is dropped. For example,
        // (true, empty, true) gives ["ve", "tn"] before the comma join.
        return listOfNotNull(
                "ve".takeIf { (t1 as Optional<Boolean>).orElse(null) == true },
                "tr".takeIf { (t2 as Optional<Boolean>).orElse(null) == true },
                "tn".takeIf { (t3 as Optional<Boolean>).orElse(null) == true }
        ).joinToString(",")
    }
}
