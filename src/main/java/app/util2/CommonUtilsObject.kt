package app.util2

import app.map.marker.LocationMapPresenter
import app.tickets.converters.MapValueConverter
import app.ui.wiring.MarkerListener
import app.ui.wiring.StopMapper
import co.zenbevo.android.lib.location.LocationModel
import com.google.android.gms.maps.CameraUpdateFactory

/** The map screen's helpers, as MapFragmentHandler calls them. */
object CommonUtils {
    /**
     * Moves the camera of [listener] (the location presenter) to [location] when its map is shown;
     * otherwise stores the location as the last known one, as CommonUtils.kt's
     * MapPresenter.saveLastKnownLocation does.
     */
    fun saveLastKnownLocation(listener: MarkerListener, location: LocationModel) {
        val presenter = listener as? LocationMapPresenter ?: return
        val latLng = StopMapper.toLatLng(location)
        val map = presenter.map
        if (map != null) {
            map.moveCamera(CameraUpdateFactory.newLatLng(latLng))
        } else {
            presenter.getStore().put("last_known_latitude", latLng.latitude, MapValueConverter.DOUBLE)
            presenter.getStore().put("last_known_longitude", latLng.longitude, MapValueConverter.DOUBLE)
        }
    }
}
