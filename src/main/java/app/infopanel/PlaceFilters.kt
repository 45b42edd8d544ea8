/*
 * Gathers several RxJava operators in one class, with the behaviour picked by the kind set at
 * construction; the companion holds one shared instance for each kind from 0 to 9. The three-,
 * four- and six-argument apply overloads combine an optional selected item with an optional user
 * location and other inputs into PlaceData, CustomLocationData or StopData. When the item is
 * absent, its fields become nulls. test then keeps only data whose item and favourite flag are
 * both set, or only VehicleItem values. The one-argument apply narrows any item to an Optional of
 * the matching type.
 */
package app.infopanel

import arrivals.ArrivalRequest
import co.zenbevo.android.lib.location.GPSLocationModel
import events.ArrivalEvents
import io.reactivex.rxjava3.functions.Function
import io.reactivex.rxjava3.functions.Function3
import io.reactivex.rxjava3.functions.Function4
import io.reactivex.rxjava3.functions.Function6
import io.reactivex.rxjava3.functions.Predicate
import java.time.LocalDateTime
import java.util.Optional

internal class PlaceFilters(private val kind: Int) : Predicate<Any>,
    Function3<Optional<*>, Optional<*>, Boolean, Any>,
    Function4<Optional<*>, Optional<*>, Boolean, Boolean, Any>,
    Function6<Optional<*>, Optional<*>, Optional<*>, Boolean, Optional<*>, Boolean, Any>,
    Function<Any, Any> {
    /**
     * Every kind other than 2, 3 and 6 falls to the last branch, which casts to PlaceData and
     * checks place and favourite.
     */
    override fun test(t: Any): Boolean = when (kind) {
        2 -> {
            t as CustomLocationData

            t.customLocation != null && t.isFavourite != null
        }

        3 -> t is VehicleItem

        6 -> {
            t as StopData

            t.stop != null && t.isFavourite != null
        }

        else -> {
            t as PlaceData

            t.place != null && t.isFavourite != null
        }
    }

    /**
     * An Optional holding something other than a PlaceItem throws ClassCastException, while an
     * empty one still yields PlaceData carrying the location and flag.
     */
    override fun apply(
        t1: Optional<*>, t2: Optional<*>, t3: Boolean
    ): PlaceData = t1.orElse(null)?.let { it as PlaceItem }?.let {
        PlaceData(it.place, it.customName, it.isFavourite, t2.orElse(null) as GPSLocationModel?, t3)
    } ?: PlaceData(null, null, null, t2.orElse(null) as GPSLocationModel?, t3)

    override fun apply(
        t1: Optional<*>, t2: Optional<*>, t3: Boolean, t4: Boolean
    ): CustomLocationData = t1.orElse(null)?.let { it as AgencyCustomItem }
        ?.let { CustomLocationData(it.customLocation, it.customName, it.isFavourite, t3, t2.orElse(null) as GPSLocationModel?, t4) }
        ?: CustomLocationData(null, null, null, t3, t2.orElse(null) as GPSLocationModel?, t4)

    override fun apply(
        t1: Optional<*>, t2: Optional<*>, t3: Optional<*>, t4: Boolean, t5: Optional<*>, t6: Boolean
    ): StopData = t1.orElse(null)?.let { it as TransitStopItem }?.let {
        StopData(it.stop, it.customName, it.isFavourite, t2.orElse(null) as GPSLocationModel?, t3.orElse(null) as ArrivalRequest?, t4, t5.orElse(null) as LocalDateTime?, t6)
    } ?: StopData(null, null, null, t2.orElse(null) as GPSLocationModel?, t3.orElse(null) as ArrivalRequest?, t4, t5.orElse(null) as LocalDateTime?, t6)

    /**
     * Kind 0 keeps AgencyCustomItem, kind 4 keeps TransitStopItem and every other kind keeps
     * PlaceItem; a non-matching item gives Optional.empty rather than throwing.
     */
    override fun apply(t: Any): Any = when (kind) {
        0 -> (t as? AgencyCustomItem)?.let { ArrivalEvents.toOptional(it) } ?: Optional.empty<Any?>()
        4 -> (t as? TransitStopItem)?.let { ArrivalEvents.toOptional(it) } ?: Optional.empty<Any?>()
        else -> (t as? PlaceItem)?.let { ArrivalEvents.toOptional(it) } ?: Optional.empty<Any?>()
    }

    companion object {
        val placeOptional = PlaceFilters(1)

        val placeWithLocationFilter = PlaceFilters(8)

        val vehicleFilter = PlaceFilters(3)

        val placeDataFilter = PlaceFilters(7)

        val agencyCustomOptional = PlaceFilters(0)

        val customLocationFilter = PlaceFilters(2)

        val transitStopOptional = PlaceFilters(4)

        val transitStopDataFilter = PlaceFilters(9)

        val trackedStopFilter = PlaceFilters(6)

        val favouritePlaceOptional = PlaceFilters(5)
    }
}
