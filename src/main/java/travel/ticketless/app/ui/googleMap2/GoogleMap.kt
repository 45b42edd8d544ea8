/*
 * Prepares data for a Compose map from a route: it frames the camera around the stops, builds one
 * marker bitmap per stop and decodes encoded polylines into coordinate lists. The heavy work runs
 * on Dispatchers.Default. Results reach the UI either by moving the caller's CameraPositionState
 * or by writing into caller-supplied MutableState lists. moveCameraToRoute feeds a route's stops
 * into the private bounds calculation.
 */
package travel.ticketless.app.ui.googleMap2

import android.content.Context
import android.graphics.Bitmap
import android.util.TypedValue
import androidx.compose.runtime.MutableState
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.model.BitmapDescriptor
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.maps.android.compose.CameraPositionState
import app.alerts.ui.MapUtils
import kotlin.math.roundToInt
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import markers.StopCallMarkerFactory
import markers.toBitmapDescriptor
import utils.resolveColor
import travel.ticketless.app.ui.googleMap.GoogleMapContract.RouteManager.Route
import travel.ticketless.app.ui.googleMap.GoogleMapContract.RouteManager.Stop

private suspend fun updateCameraPosition(
    stops: List<Stop>,
    context: Context,
    cameraPositionState: CameraPositionState,
) = withContext(Dispatchers.Default) {
    // The bounds use the separate minimum and maximum of each axis; stops at (51.5, -0.1) and
    // (52.2, 0.1) give a southwest corner of (51.5, -0.1) and a northeast corner of (52.2, 0.1).
    val latitudes = stops.map { it.location.latitude }
    val longitudes = stops.map { it.location.longitude }

    // 32dp of padding around the bounds
    val padding = TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP, 32f, context.resources.displayMetrics
    )
    // Without stops the bounds cover the whole world
    val bounds = LatLngBounds(
        LatLng(latitudes.minOrNull() ?: -90.0, longitudes.minOrNull() ?: -180.0),
        LatLng(latitudes.maxOrNull() ?: 90.0, longitudes.maxOrNull() ?: 180.0)
    )
    // The bounds are computed off the main thread, and only the camera move switches back to
    // Dispatchers.Main.
    withContext(Dispatchers.Main) {
        cameraPositionState.move(
            update = CameraUpdateFactory.newLatLngBounds(bounds, padding.roundToInt())
        )
    }
}

internal suspend fun moveCameraToRoute(
    route: Route?,
    context: Context,
    cameraPositionState: CameraPositionState,
) {
    // A null route becomes an empty stop list, so the camera falls back to the world-wide bounds.
    val stops = route?.stopList ?: emptyList()
    updateCameraPosition(stops, context, cameraPositionState)
}

private suspend fun getStopCallMarker(
    context: Context,
    colour: Int,
    isSelected: Boolean,
): Bitmap = withContext(Dispatchers.Default) {
    StopCallMarkerFactory.create(context, colour, isSelected)
}

/**
 * Decoding runs on Dispatchers.Default, and each result element is treated as a LatLng.
 */
internal suspend fun decodePolyline(encoded: String): List<LatLng> = withContext(Dispatchers.Default) {
    @Suppress("UNCHECKED_CAST")
    (MapUtils.decodePolyline(encoded) as List<LatLng>)
}

internal suspend fun routeMarkers(
    stops: List<Stop>,
    context: Context,
    colour: Int?,
    selectedStopId: String?,
    markersState: MutableState<List<Pair<BitmapDescriptor, Stop>>>,
) {
    // Bitmaps are built one stop at a time, and the resulting pairs keep the order of the stops
    // list.
    val markers = stops.map { stop ->
        val colourInt = resolveColor(context, colour)
        // Selection is by id equality, so every stop sharing the selected id is drawn as selected.
        val isSelected = stop.id == selectedStopId
        val marker = getStopCallMarker(context, colourInt, isSelected).toBitmapDescriptor()
        marker to stop
    }
    // The state is assigned once, after all markers are built, so observers never see a partial
    // list; an empty stops list clears the markers.
    markersState.value = markers
}

internal suspend fun routePolylines(
    routes: List<String>,
    polylinesState: MutableState<List<List<LatLng>>>
) {
    // Each encoded string yields one coordinate list, in the same order as routes.
    val polylines = routes.map { polyline ->
        decodePolyline(polyline)
    }
    polylinesState.value = polylines
}
