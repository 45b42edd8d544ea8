package app.ui.wiring

import co.zenbevo.android.lib.location.LocationModel
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.LatLng

/** Map helpers: a stored location as a map position, and the current zoom of a map (0 with no map). */
object StopMapper {

    @JvmStatic
    fun toLatLng(location: LocationModel): LatLng = LatLng(location.latitude, location.longitude)

    @JvmStatic
    fun zoom(map: GoogleMap?): Float = map?.cameraPosition?.zoom ?: 0f
}
