/*
 * Wraps a transit stop as a map item named by its primary code. Equality compares only the stop
 * model and ignores favourite and custom name, while hashCode uses only the primary code.
 */
package app.infopanel

import co.zenbevo.android.lib.location.LocationModel
import co.zenbevo.android.lib.transit_api.model.TransitStopModel

internal data class TransitStopItem(
    val stop: TransitStopModel, val isFavourite: Boolean, val customName: String?
) : LocationItem() {
    override fun getName(): String? = stop.primaryCode

    override fun getLocation(): LocationModel? = stop.location

    override fun isFavourite(): Boolean? = isFavourite

    override fun equals(other: Any?): Boolean = stop == (other as? TransitStopItem)?.stop

    override fun hashCode(): Int = stop.primaryCode.hashCode()

    override fun toString(): String = "TransitStop(stop=$stop, isFavourite=$isFavourite, customName=$customName)"
}
