/*
 * Hosts a map inside Compose. MapContent creates a MapHostView through AndroidView and copies its
 * parameters into remembered listener and state holders on every recomposition. It launches the
 * map's content subcomposition once, and in inspection mode it draws only an empty Box.
 * findRootCoordinates climbs lookahead roots to the outermost one and returns that root's outer
 * lookahead delegate.
 */
package app.alerts.ui

import android.location.Location
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCompositionContext
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Modifier
import androidx.compose.ui.node.LookaheadDelegate
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.compose.ui.viewinterop.AndroidView
import app.map.ui.DefaultMapPadding
import app.map.ui.MapComposeState
import app.map.ui.MapDisplayProperties
import app.map.ui.MapIndoorListener
import app.map.ui.MapListenerState
import app.map.ui.MapUiOptions
import app.map.ui.launchMapSubcomposition
import app.map.view.MapHostView
import com.google.android.gms.maps.GoogleMapOptions
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.PointOfInterest
import com.google.maps.android.compose.CameraPositionState
import com.google.maps.android.compose.ComposeMapColorScheme
import kotlinx.coroutines.Job

@Composable
fun MapContent(
    modifier: Modifier,
    uiEnabled: Boolean = false,
    cameraPositionState: CameraPositionState,
    contentDescription: String? = null,
    optionsFactory: () -> GoogleMapOptions = { GoogleMapOptions() },
    mapProperties: MapDisplayProperties,
    mapUiSettings: MapUiOptions,
    indoorListener: MapIndoorListener = MapIndoorListener.Default,
    onMapClick: ((LatLng) -> Unit)? = null,
    onMapLongClick: ((LatLng) -> Unit)? = null,
    onMapLoaded: (() -> Unit)? = null,
    onMyLocationButtonClick: (() -> Boolean)? = null,
    onMyLocationClick: ((Location) -> Unit)? = null,
    onPoiClick: ((PointOfInterest) -> Unit)? = null,
    contentPadding: PaddingValues = DefaultMapPadding,
    colorScheme: ComposeMapColorScheme? = null,
    content: @Composable () -> Unit = {},
) {
    // In inspection mode only an empty placeholder box is drawn.
    if (LocalInspectionMode.current) {
        Box(modifier)
        return
    }
    // The holder is remembered once, and every callback is reassigned on each recomposition, so
    // the map calls the latest lambdas without a new holder.
    val listeners = remember { MapListenerState() }
    listeners.indoorListener = indoorListener
    listeners.onMapClick = onMapClick
    listeners.onMapLongClick = onMapLongClick
    listeners.onMapLoaded = onMapLoaded
    listeners.onMyLocationButtonClick = onMyLocationButtonClick
    listeners.onMyLocationClick = onMyLocationClick
    listeners.onPoiClick = onPoiClick

    // Constructor arguments count only on the first composition; the assignments below overwrite
    // every field on each later one.
    val mapHolder = remember {
        MapComposeState(
            uiEnabled,
            contentDescription,
            cameraPositionState,
            contentPadding,
            mapProperties,
            mapUiSettings,
            colorScheme?.value,
        )
    }
    mapHolder.uiEnabled = uiEnabled
    mapHolder.contentDescription = contentDescription
    mapHolder.cameraPositionState = cameraPositionState
    mapHolder.contentPadding = contentPadding
    // No parameter supplies a location source, so it is set to null each time.
    mapHolder.locationSource = null
    mapHolder.mapProperties = mapProperties
    mapHolder.mapUiSettings = mapUiSettings
    mapHolder.colorScheme = colorScheme?.value

    val compositionContext = rememberCompositionContext()
    // Content is wrapped in State so the subcomposition, launched once, still renders the newest
    // content lambda.
    val currentContent = rememberUpdatedState(content)
    // The job is kept in remembered state so it survives recompositions and update can tell
    // whether it already launched.
    val subcompositionJob = remember { mutableStateOf<Job?>(null) }
    val scope = rememberCoroutineScope()

    AndroidView(
        factory = { context -> MapHostView(context, optionsFactory()) },
        modifier = modifier,
        onReset = {},
        onRelease = { mapView -> mapView.onDestroy() },
        update = { mapView ->
            if (subcompositionJob.value == null) {
                // The subcomposition launches only when no job is stored. The job is never cleared
                // here, so later update calls skip this.
                subcompositionJob.value = scope.launchMapSubcomposition(
                    mapView,
                    mapHolder,
                    compositionContext,
                    listeners,
                    currentContent,
                )
            }
        },
    )
}

fun LookaheadDelegate.findRootCoordinates(): LookaheadDelegate {
    var root = coordinator.layoutNode
    // Walk up to the outermost lookahead root.
    while (true) {
        // The loop stops when there is no parent or the parent has no lookahead root. Otherwise it
        // moves to that root and checks its parent next.
        root.parent?.lookaheadRoot ?: break
        root = root.parent!!.lookaheadRoot!!
    }
    // The !! throws if the outermost root's outer coordinator has no lookahead delegate.
    return root.nodes.outerCoordinator.lookaheadDelegate!!
}
