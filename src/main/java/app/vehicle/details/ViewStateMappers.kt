/*
 * Reactive steps shared by the vehicle streams, with one preset instance per kind held in the
 * companion. test treats two LocationItems as the same when their names match. Kind 1 turns an
 * item into an Optional registration, taking vehicleRef and falling back to id. Kind 2 turns it
 * into an Optional vehicle. Any other kind wraps a VehicleDetailsModel in
 * BasketResult.AlertsLoading.
 */
package app.vehicle.details

import app.result.BasketResult
import app.infopanel.LocationItem
import app.infopanel.VehicleItem
import co.zenbevo.android.lib.dvd.model.VehicleDetailsModel
import io.reactivex.rxjava3.functions.BiPredicate
import io.reactivex.rxjava3.functions.Function
import java.util.Optional

// One class for the steps of the vehicle streams; apply picks its work by kind, test is the same for every kind
class ViewStateMappers(@JvmField val kind: Int) : BiPredicate<Any, Any>, Function<Any, Any> {

    /**
     * Both arguments must be LocationItems; any other type throws ClassCastException.
     */
    override fun test(oldLocation: Any, newLocation: Any): Boolean {
        return (oldLocation as LocationItem).name == (newLocation as LocationItem).name
    }

    override fun apply(item: Any): Any {
        when (kind) {
            // Items that are not VehicleItems map to an empty Optional, so they still produce a
            // value downstream. Example: vehicleRef null with id present gives Optional of id.
            1 -> {
                val location = item as LocationItem
                if (location is VehicleItem) {
                    val v = location.vehicle
                    return Optional.of(
                        if (v.vehicleRef != null) v.vehicleRef else v.id
                    )
                }
                return Optional.empty<Any>()
            }
            2 -> {
                val location = item as LocationItem
                if (location is VehicleItem) {
                    return Optional.of(location.vehicle)
                }
                return Optional.empty<Any>()
            }
            else -> return BasketResult.AlertsLoading(item as VehicleDetailsModel)
        }
    }

    companion object {
        @JvmField val SAME_ID = ViewStateMappers(0)

        @JvmField val TO_REGISTRATION = ViewStateMappers(1)

        @JvmField val TO_DETAILS = ViewStateMappers(2)

        /**
         * Kinds 0 and 3 both take the else branch in apply, which expects a VehicleDetailsModel.
         */
        @JvmField val TO_STATE = ViewStateMappers(3)
    }
}
