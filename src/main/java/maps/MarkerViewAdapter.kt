package maps

import android.view.View
import app.maps.events.MapMarker
import com.google.android.gms.maps.GoogleMap

/** Gives the map the views of a marker's info contents and of its whole info window. */
interface MarkerViewAdapter : GoogleMap.InfoWindowAdapter {
    fun createView(marker: MapMarker): View?

    fun createWindowView(marker: MapMarker): View?

    override fun getInfoContents(marker: MapMarker): View? = createView(marker)

    override fun getInfoWindow(marker: MapMarker): View? = createWindowView(marker)
}
