/*
 * A transit stop marker whose equals and hashCode use only itemId, so stopType, indicator,
 * bearing, icon and the favourite or selected flags can differ between equal markers, such as the
 * same stop before and after it is selected.
 */
package mapmarker

import co.zenbevo.android.lib.location.LocationModel
import co.zenbevo.android.lib.models_common.icons.IconModel
import co.zenbevo.android.lib.transit_api.model.TransitStopType

data class TransitMapMarker(
    val itemId: String,
    val stopType: TransitStopType,
    val location: LocationModel,
    val favourite: Boolean,
    val selected: Boolean,
    val indicator: String?,
    val bearing: Int?,
    val icon: IconModel?
) {
    override fun equals(other: Any?): Boolean {
        return other is TransitMapMarker && other.itemId == itemId
    }

    override fun hashCode(): Int = itemId.hashCode()
}
