package googlemap

import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.UiSettings
import com.google.android.gms.maps.model.MapStyleOptions

/** A ready map as the map screen sets it up. */
class MapHandle(val map: GoogleMap) {
    fun setBuildingsEnabled(enabled: Boolean) = map.setBuildingsEnabled(enabled)

    fun setIndoorEnabled(enabled: Boolean) = map.setIndoorEnabled(enabled)

    fun uiSettings(): UiSettings = map.uiSettings

    fun setMapStyle(style: MapStyleOptions?) = map.setMapStyle(style)
}
