package maps

import android.view.View
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.GoogleMap

/** Gives the map the views of a marker's info contents and of its whole info window. */
interface MarkerViewAdapter : GoogleMap.InfoWindowAdapter {
    fun createView(marker: Marker): View?

    fun createWindowView(marker: Marker): View?

    override fun getInfoContents(marker: Marker): View? = createView(marker)

    override fun getInfoWindow(marker: Marker): View? = createWindowView(marker)
}
