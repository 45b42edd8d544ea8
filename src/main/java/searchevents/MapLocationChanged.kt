package searchevents

import co.zenbevo.android.lib.location.GPSLocationModel
import co.zenbevo.android.lib.location.LocationModel

/** The map moved: its new centre, with the user's position (null when unknown). */
data class MapLocationChanged(val location: LocationModel, val userLocation: GPSLocationModel?) : SearchEvent
