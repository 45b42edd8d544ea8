/*
 * Draws a route on a Google Map. RouteMap sets up the map and places RoutePolylines and
 * RouteMarkers inside its content, next to a one-time camera move. Both children work the same
 * way: they keep their drawing data in remembered state that starts empty, pass that state to a
 * suspend helper inside a LaunchedEffect, and then emit one map element per entry on each
 * recomposition. Stacking is set by zIndex: lines at 1, ordinary stops at 2 and the selected stop
 * at 3. When isInteractive is false, every gesture and the zoom controls are off, so the user
 * cannot pan, zoom, tilt or rotate the map.
 */
package travel.ticketless.app.ui.googleMap2

import android.content.Context
import android.util.TypedValue
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import com.google.android.gms.maps.model.BitmapDescriptor
import com.google.android.gms.maps.model.JointType
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MapStyleOptions
import com.google.android.gms.maps.model.RoundCap
import com.google.maps.android.compose.CameraPositionState
import com.google.maps.android.compose.GoogleMap
import com.google.maps.android.compose.MapProperties
import com.google.maps.android.compose.MapUiSettings
import com.google.maps.android.compose.Marker
import com.google.maps.android.compose.Polyline
import com.google.maps.android.compose.rememberCameraPositionState
import com.google.maps.android.compose.rememberMarkerState
import app.util2.isNightModeActive2
import maps.toLatLng
import util.PermissionUtils
import utils.resolveColor
import travel.ticketless.app.ui.googleMap.GoogleMapContract.RouteManager.Route
import travel.ticketless.app.ui.googleMap.GoogleMapContract.RouteManager.Stop

// --------------------------------------------------
// Routes map
// --------------------------------------------------

@Composable
fun RouteMap(
    modifier: Modifier,
    route: Route?,
    isInteractive: Boolean,
) {

    // The context is read once per composition and serves the permission checks, the raw style
    // resource lookup and the camera helper.
    val context: Context = LocalContext.current

    // The camera state is remembered across recompositions and handed to the map content, so the
    // map content and the camera share one instance.
    val cameraPositionState: CameraPositionState = rememberCameraPositionState()
    // The my-location layer turns on when either the coarse or the fine location permission is
    // granted, but its button stays hidden. All click and load callbacks are null, so the map
    // itself reacts to nothing but gestures.
    GoogleMap(
        modifier = modifier,
        cameraPositionState = cameraPositionState,
        properties = MapProperties(
            isMyLocationEnabled = PermissionUtils.isGranted(context, "android.permission.ACCESS_COARSE_LOCATION")
                    || PermissionUtils.isGranted(context, "android.permission.ACCESS_FINE_LOCATION"),
            // night and day map styles
            mapStyleOptions = MapStyleOptions.loadRawResourceStyle(context, if (isNightModeActive2(context)) 2131951626 else 2131951625)
        ),
        uiSettings = MapUiSettings(
            compassEnabled = false,
            indoorLevelPickerEnabled = false,
            mapToolbarEnabled = false,
            myLocationButtonEnabled = false,
            rotationGesturesEnabled = isInteractive,
            scrollGesturesEnabled = isInteractive,
            scrollGesturesEnabledDuringRotateOrZoom = isInteractive,
            tiltGesturesEnabled = isInteractive,
            zoomControlsEnabled = isInteractive,
            zoomGesturesEnabled = isInteractive,
        ),
        onMapClick = null,
        onMapLongClick = null,
        onMapLoaded = null,
        onPOIClick = null,
        content = {
            // The camera frames the route's stops once; a null route draws nothing.
            LaunchedEffect(Unit) { moveCameraToRoute(route, context, cameraPositionState) }
            RoutePolylines(route?.routePolylines.orEmpty(), route?.routeColor)
            RouteMarkers(route?.stopList.orEmpty(), route?.selectedStopId, route?.routeColor)
        }
    )
}

// --------------------------------------------------
// Route markers
// --------------------------------------------------

@Composable
fun RouteMarkers(
    stops: List<Stop>,
    selectedStopId: String?,
    colour: Int?,
) {

    // The context is captured here so the effect below can pass it to routeMarkers.
    val context = LocalContext.current

    // Holds icon-and-stop pairs; while it is empty no markers are drawn.
    val markersState = remember { mutableStateOf<List<Pair<BitmapDescriptor, Stop>>>(emptyList()) }
    // Keyed on stops, colour and selectedStopId, so this runs again whenever any of them
    // changes.
    LaunchedEffect(stops, colour, selectedStopId) {
        // A LaunchedEffect returns nothing into composition, so the helper is given the state
        // object itself, and the loop below reads it.
        routeMarkers(stops, context, colour, selectedStopId, markersState)
    }

    // Anchor (0.5, 0.5) puts the icon's centre on the stop's coordinates. An onClick that returns
    // true consumes the tap, so the map's default marker behaviour does not run.
    markersState.value.forEach { (icon: BitmapDescriptor, stop: Stop) ->
        Marker(
            state = rememberMarkerState(position = stop.location.toLatLng()),
            icon = icon,
            anchor = Offset(0.5f, 0.5f),
            title = stop.name,
            zIndex = if (stop.id == selectedStopId) 3f else 2f,
            onClick = { true },
        )
    }
}

// --------------------------------------------------
// Route polylines
// --------------------------------------------------

@Composable
fun RoutePolylines(
    routes: List<String>,
    colour: Int?,
) {

    // The context supplies the display density for the line width and is passed to resolveColor.
    val context = LocalContext.current

    // Polylines start empty and appear only after the effect has filled this state. It runs again
    // whenever routes changes, like the marker effect.
    val polylinesState = remember { mutableStateOf<List<List<LatLng>>>(emptyList()) }
    // Only routes is a key here because the colour is applied at draw time below, so a colour
    // change just recomposes without rerunning the helper.
    LaunchedEffect(routes) {
        routePolylines(routes, polylinesState)
    }

    // Converts 10 dp to pixels; on a display with density 3.0 this gives 30 px.
    val width: Float = context.resources.displayMetrics.let { displayMetrics ->
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10f, displayMetrics)
    }

    // Each point list becomes its own polyline with round caps and joints, at zIndex 1 so the
    // markers sit on top of it.
    polylinesState.value.forEach { routePoints: List<LatLng> ->
        Polyline(
            points = routePoints,
            color = Color(resolveColor(context, colour)),
            startCap = RoundCap(),
            endCap = RoundCap(),
            jointType = JointType.ROUND,
            width = width,
            zIndex = 1f,
        )
    }
}
