/*
 * Immutable snapshot of the inputs for a place's panel, compared by value.
 */
package app.infopanel

import co.zenbevo.android.lib.location.GPSLocationModel
import co.zenbevo.android.lib.search_api.impl.model.place.PlaceModel

data class PlaceData(
    val place: PlaceModel?,
    val customName: String?,
    val isFavourite: Boolean?,
    val userLocation: GPSLocationModel?,
    val useHybridDistanceUnits: Boolean
)
