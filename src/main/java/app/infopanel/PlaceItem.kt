/*
 * Wraps a place as a map item named by the place id. Equality and hash go by the place alone, so
 * favourite and custom name never make items differ.
 */
package app.infopanel

import co.zenbevo.android.lib.location.LocationModel
import co.zenbevo.android.lib.search_api.impl.model.place.PlaceModel

internal data class PlaceItem(
    val place: PlaceModel, val isFavourite: Boolean, val customName: String?
) : LocationItem() {
    override fun getName(): String? = place.id

    override fun getLocation(): LocationModel? = place.location

    override fun isFavourite(): Boolean? = isFavourite

    override fun equals(other: Any?): Boolean = place == (other as? PlaceItem)?.place

    override fun hashCode(): Int = place.hashCode()

    override fun toString(): String = "Place(place=$place, isFavourite=$isFavourite, customName=$customName)"
}
