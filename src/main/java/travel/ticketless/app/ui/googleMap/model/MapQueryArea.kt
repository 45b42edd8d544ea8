/*
 * Holds a map area as latitude and longitude bounds plus a zoom level, passable as a Parcelable.
 */
package travel.ticketless.app.ui.googleMap.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class MapQueryArea(
    val minLatitude: Double,
    val maxLatitude: Double,
    val minLongitude: Double,
    val maxLongitude: Double,
    val zoomLevel: Float
) : Parcelable
