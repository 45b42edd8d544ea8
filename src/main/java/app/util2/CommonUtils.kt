/*
 * Holds three unrelated helpers. One passes a string, style, placeholders and density into nested
 * constructor calls, together with a line limit and constraints. One tests whether a point lies in
 * a rectangle. One moves a shown map's camera to a location, or otherwise saves that location to
 * preferences and syncs the presenter state.
 */
package app.util2

import android.os.RemoteException
import app.map.marker.LocationMapPresenter
import app.tickets.converters.MapValueConverter
import app.ui.wiring.MapPresenter
import app.ui.wiring.StopMapper
import co.zenbevo.android.lib.location.LocationModel
import com.google.android.gms.maps.model.RuntimeRemoteException

fun createTextAnnotation(
    string: String,
    textStyle: B1.B_2,
    constraints: Long,
    density: N1.b_2,
    result: G1.g_2,
    placeholders: List<Any> = emptyList(),
    maxLine: Int
): androidx.compose.ui.text.a_2 {
    val layoutDensity = density
    return androidx.compose.ui.text.a_2(
        androidx.compose.ui.text.platform.a_2(string, textStyle, placeholders, emptyList(), result, layoutDensity),
        maxLine,
        false,
        constraints
    )
}

/**
 * All four edges are inclusive: with a=0, b=0, c=10, d=5, the point (10, 5) is inside, while
 * (10.1, 5) is not.
 */
fun rectContains(rect: b1.d_2, i: Float, j: Float) = rect.a <= i && i <= rect.c && rect.b <= j && j <= rect.d

// Moves the camera when a map is shown; otherwise stores the location as the last known one
fun MapPresenter.saveLastKnownLocation(location: LocationModel) {
    // The receiver must be a LocationMapPresenter, or this cast throws.
    val presenter = this as LocationMapPresenter
    if (presenter.map != null) {
        val target = StopMapper.toLatLng(location)
        val cameraUpdate = try {
            val factory = db.l.c
            ya.s_2.k(factory, "CameraUpdateFactory is not initialized")
            val request = factory.t3()
            Ua.h_2.c(request, target)
            val reply = factory.R2(request, 8)
            val wrapper = Ia.d_2.M3(reply.readStrongBinder())
            // The reply parcel is recycled once its binder has been read.
            reply.recycle()
            ya.s_2.j(wrapper)
            wrapper as Ia.b_2
        } catch (e: RemoteException) {
            throw RuntimeRemoteException(e)
        }
        // The map is read again; if it became null meanwhile, the built update is dropped and the
        // location is saved instead.
        val map = presenter.map
        if (map != null) {
            try {
                val delegate = map.a
                val request = delegate.t3()
                Ua.h_2.d(request, cameraUpdate)
                delegate.d4(request, 4)
            } catch (e: RemoteException) {
                throw RuntimeRemoteException(e)
            }
            return
        }
    }
    val latLng = StopMapper.toLatLng(location)
    presenter.preferences().put("last_known_latitude", latLng.latitude, MapValueConverter.DEFAULT)
    presenter.preferences().put("last_known_longitude", latLng.longitude, MapValueConverter.DEFAULT)
    syncState(presenter.state())
}
