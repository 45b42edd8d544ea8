package travel.ticketless.app.ui.googleMap2

import android.content.Context
import android.util.TypedValue
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import com.google.android.gms.maps.model.JointType
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MapStyleOptions
import com.google.android.gms.maps.model.RoundCap
import com.google.maps.android.compose.CameraPositionState
import com.google.maps.android.compose.rememberCameraPositionState
import graphics.toColorIntWrapper
import app.util2.OffsetFactory
import helpers.Permissions
import app.util2.ViewUtils2
import mapping.toLatLngWrapper
import app.map.ui.LatLngWrapper
import mapstate.MapUiOptions
import mapstate.ProductListScreen
import app.alerts.ui.MapContent
import mapui.MapMarker
import mapui.MapPolyline
import mapui.RouteColours
import markers.MarkerIcon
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

    val context: Context = LocalContext.current

    // The camera state is remembered across recompositions and handed to GoogleMapContent, so the
    // map content and the camera share one instance.
    val cameraPositionState: CameraPositionState = rememberCameraPositionState()
    // The my-location layer is on when either coarse or fine location is granted. Every gesture
    // and the zoom controls follow isInteractive, while the compass, toolbar and location button
    // stay off.
    MapContent(
        modifier = modifier,
        isShowTheatreMode = false,
        cameraPositionState = cameraPositionState,
        contentPadding = null,
        boundsPadding = null,
        properties = ProductListScreen(
            isMyLocationEnabled = Permissions.isGranted(context, "android.permission.ACCESS_COARSE_LOCATION")
                    || Permissions.isGranted(context, "android.permission.ACCESS_FINE_LOCATION"),
            // night and day map styles
            mapStyleOptions = MapStyleOptions.c(if (ViewUtils2.isNightMode(context)) 2131951626 else 2131951625, context)
        ),
        uiSettings = MapUiOptions(
            isCompassEnabled = false,
            isIndoorLevelPickerEnabled = false,
            isMapToolbarEnabled = false,
            isMyLocationButtonEnabled = false,
            isRotationGesturesEnabled = isInteractive,
            isScrollGesturesEnabled = isInteractive,
            isScrollGesturesEnabledDuringRotateOrZoom = isInteractive,
            isTiltGesturesEnabled = isInteractive,
            isZoomControlsEnabled = isInteractive,
            isZoomGesturesEnabled = isInteractive,
        ),
        onMapClick = null,
        onMapLongClick = null,
        onMapLoaded = null,
        onPOIClick = null,
        onResize = null,
        onInfoWindowClose = null,
        onInfoWindowLongClick = null,
        onInfoWindowClick = null,
        content = {
            GoogleMapContent(cameraPositionState, context, route)
        }
    )
}

// --------------------------------------------------
// Route markers
// --------------------------------------------------

@Composable
fun RouteMarkers(
    stops: List<Pair<Stop, MarkerIcon>>,
    selectedStopId: String,
    colour: Int?,
) {

    val context = LocalContext.current

    // Markers start empty and appear only after the effect has filled this state.
    val markersState = remember { mutableStateOf<List<Pair<Stop, MarkerIcon>>>(emptyList()) }
    // Keyed on Unit, so this runs once when the composable enters composition. Later values of
    // stops, colour and selectedStopId are not passed to it again.
    LaunchedEffect(Unit) {
        RouteMarkersEffect(stops, context, colour, selectedStopId, markersState)
    }

    // The 0.5/0.5 anchor centres each icon on its stop. The selected stop draws at z 3 above the
    // others at z 2, and both sit above route lines at z 1.
    markersState.value.forEach { (stop: Stop, icon: MarkerIcon) ->
        MapMarker(
            position = LatLngWrapper(stop.location.toLatLngWrapper()),
            icon = icon,
            anchor = OffsetFactory.create(0.5f, 0.5f),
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
    routes: List<List<LatLng>>,
    colour: Int?,
) {

    val context = LocalContext.current

    // Polylines start empty and appear only after the effect has filled this state. It runs once,
    // like the marker effect.
    val polylinesState = remember { mutableStateOf<List<List<LatLng>>>(emptyList()) }
    LaunchedEffect(Unit) {
        RoutePolylinesEffect(routes, polylinesState)
    }

    // 10dp in pixels. For example, at density 3.0 this gives 30px.
    val width: Float = context.resources.displayMetrics.let { displayMetrics ->
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10f, displayMetrics)
    }

    // Each inner list is drawn as its own polyline at z 1, below the stop markers.
    polylinesState.value.forEach { routePoints: List<LatLng> ->
        MapPolyline(
            points = routePoints,
            color = RouteColours.resolve(context, colour).toColorIntWrapper(),
            startCap = RoundCap(),
            endCap = RoundCap(),
            jointType = JointType.ROUND,
            width = width,
            zIndex = 1f,
        )
    }
}
