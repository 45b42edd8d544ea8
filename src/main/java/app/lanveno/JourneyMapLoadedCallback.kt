package app.lanveno

import com.google.android.gms.maps.GoogleMap
import travel.ticketless.app.activities.main.travel.lanveNo.LanveNoMapFragment

/**
 * The map-loaded callback the journey map registers (JourneyMapFragmentHandler kind 8) once its
 * settings and style are applied. It keeps the fragment, its kind and the map; the code shows
 * nothing more run when the map has loaded.
 */
class JourneyMapLoadedCallback(
    val fragment: LanveNoMapFragment,
    val kind: Int,
    val map: GoogleMap
) : GoogleMap.OnMapLoadedCallback {
    override fun onMapLoaded() {
    }
}

/** The journey map registers its map-loaded callback under this name. */
fun GoogleMap.setOnMapReadyCallback(callback: GoogleMap.OnMapLoadedCallback) = setOnMapLoadedCallback(callback)
