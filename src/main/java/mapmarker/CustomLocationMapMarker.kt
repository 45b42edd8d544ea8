/*
 * A custom location marker whose equals and hashCode use only itemId, so markers that differ in
 * location, favourite, selected or icon still compare equal.
 */
package mapmarker

import co.zenbevo.android.lib.location.LocationModel
import co.zenbevo.android.lib.models_common.icons.IconModel

data class CustomLocationMapMarker(
    val itemId: String,
    val location: LocationModel,
    val favourite: Boolean,
    val selected: Boolean,
    val icon: IconModel?
) {
    override fun equals(other: Any?): Boolean {
        return other is CustomLocationMapMarker && other.itemId == itemId
    }

    override fun hashCode(): Int = itemId.hashCode()
}
