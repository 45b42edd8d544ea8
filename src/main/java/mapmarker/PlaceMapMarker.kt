/*
 * A place marker identified by itemId alone; equals and hashCode ignore location, the flags and
 * the icon value.
 */
package mapmarker

import co.zenbevo.android.lib.location.LocationModel

data class PlaceMapMarker(
    val itemId: String,
    val location: LocationModel,
    val favourite: Boolean,
    val selected: Boolean,
    val icon: Int
) {
    override fun equals(other: Any?): Boolean {
        return other is PlaceMapMarker && other.itemId == itemId
    }

    override fun hashCode(): Int = itemId.hashCode()
}
