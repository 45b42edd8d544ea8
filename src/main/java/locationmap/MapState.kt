package locationmap

import co.zenbevo.android.lib.location.LocationModel

/** Where the location picker's map is centred and how far it is zoomed in. */
data class MapState(
    val location: LocationModel,
    val zoom: Float,
)
