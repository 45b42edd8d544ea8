package location

import co.zenbevo.android.lib.location.LocationModel

/**
 * A location for the location-selection map to show, at the given camera zoom.
 */
data class LocationInput(val location: LocationModel, val zoom: Float)
