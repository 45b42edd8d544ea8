/*
 * Builds a screen where the user picks a home or work location by panning a map under a fixed pin.
 * LocationSelectionView observes the view model's state and passes its map state into
 * LocationSelectionMap. That map moves the camera to match the state and reports every settled
 * camera position back through updateDistance. A current-location button either asks for location
 * permission or feeds the device location through the same callback. Confirming calls the view
 * model before navigating back.
 */
@file:JvmName("LocationSelectionViewKt")

package travel.ticketless.app.activities.locationSelection.composable

import android.Manifest
import android.graphics.Point
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import co.zenbevo.android.lib.location.LocationModel
import com.google.accompanist.permissions.ExperimentalPermissionsApi
import com.google.accompanist.permissions.rememberMultiplePermissionsState
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MapStyleOptions
import com.google.maps.android.compose.GoogleMap
import com.google.maps.android.compose.MapProperties
import com.google.maps.android.compose.MapUiSettings
import com.google.maps.android.compose.rememberCameraPositionState
import kotlinx.coroutines.launch
import travel.ticketless.app.R
import travel.ticketless.app.activities.locationSelection.LocationSelectionContract.ViewState.LocationType
import travel.ticketless.app.activities.locationSelection.LocationSelectionViewState
import location.viewmodel.LocationRepository as LocationSelectionNavigator
import location.viewmodel.LocationViewModel
import travel.ticketless.app.activities.locationSelection.LocationSelectionViewModel
import locationmap.MapState
import app.theme3.AppThemeLocals
import ui.ConfirmButton
import app.alerts.ui.IconTextButtonContent
import travel.ticketless.app.ui.composable.koinActivityInject
import travel.ticketless.app.ui.composable.koinActivityViewModel
import ui.primaryButtonColors

/**
 * Chooses the button label from the location type and keeps the button always enabled, so
 * confirming is possible as soon as the screen shows.
 */
@Composable
fun LocationTypeConfirmButton(
    modifier: Modifier,
    locationType: LocationType,
    onConfirmLocation: () -> Unit,
) {
    ConfirmButton(
        modifier = modifier
            .padding(32.dp)
            .fillMaxWidth(),
        colors = primaryButtonColors(),
        stringRes = when (locationType) {
            // Home gets the set-home label and Work gets the set-work label, so the button text
            // follows whichever type the view state carries.
            LocationType.Home -> R.string.location_form_set_home
            LocationType.Work -> R.string.location_form_set_work
        },
        enabled = true,
        onClicked = onConfirmLocation,
    )
}

/**
 * Keeps the camera and mapState in sync in both directions: state changes move the camera, and
 * camera stops are reported through onMapMoved.
 */
@OptIn(ExperimentalPermissionsApi::class)
@Composable
fun LocationSelectionMap(
    modifier: Modifier = Modifier,
    mapState: MapState,
    contentPadding: PaddingValues,
    onMapMoved: (location: LocationModel, zoom: Float) -> Unit,
    userLocationProvider: suspend () -> LocationModel?,
) {
    Box(modifier = modifier) {
        /**
         * State Objects
         */
        val cameraPositionState = rememberCameraPositionState()
        // Lets the first placement jump straight to the target, while later state changes animate
        // from the current view.
        val hasInitialPosition = remember { mutableStateOf(false) }
        // Screen position of the camera target, used to place the marker
        val centerPoint = remember { mutableStateOf(Point(0, 0)) }
        val context = LocalContext.current
        val theme = AppThemeLocals.LocalColors.current
        val isDark = !theme.material.isLight
        // Keyed on isDark, so the raw style resource is reloaded only when the theme switches
        // between light and dark.
        val style = remember(isDark) {
            MapProperties(
                mapStyleOptions = MapStyleOptions.loadRawResourceStyle(
                    context,
                    if (isDark) R.raw.map_style_default_dark else R.raw.map_style_default_light,
                ),
            )
        }
        val coroutineScope = rememberCoroutineScope()
        // Both fine and coarse location are requested. Granting either one is enough to fetch the
        // device location.
        val locationPermissionState = rememberMultiplePermissionsState(
            permissions = listOf(
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION,
            ),
            onPermissionsResult = { results ->
                if (results.values.any { it }) {
                    coroutineScope.launch {
                        // A null location from the provider is ignored. Otherwise the location is
                        // reported with the current mapState zoom, so zoom is kept while the
                        // target changes.
                        userLocationProvider()?.let { onMapMoved(it, mapState.zoom) }
                    }
                }
            },
        )

        // Runs again whenever mapState changes. The resulting camera move ends in the isMoving
        // effect below, which reports the position back through onMapMoved.
        LaunchedEffect(mapState) {
            val update = CameraUpdateFactory.newLatLngZoom(
                LatLng(mapState.location.latitude, mapState.location.longitude),
                mapState.zoom,
            )
            if (hasInitialPosition.value) {
                cameraPositionState.animate(update)
            } else {
                cameraPositionState.move(update)
                hasInitialPosition.value = true
            }
        }

        // Keyed on the isMoving flag, so it runs at first composition and each time movement
        // starts or stops. Only the stopped case reports the settled target and zoom.
        LaunchedEffect(cameraPositionState.isMoving) {
            if (!cameraPositionState.isMoving) {
                val position = cameraPositionState.position
                onMapMoved(LocationModel(position.target.latitude, position.target.longitude), position.zoom)
            }
        }

        // Converts the camera target to screen pixels so the pin can follow it. The projection is
        // null before the map is laid out, and then centerPoint keeps its previous value, starting
        // at (0, 0).
        LaunchedEffect(cameraPositionState.position.target) {
            cameraPositionState.projection
                ?.toScreenLocation(cameraPositionState.position.target)
                ?.let { centerPoint.value = it }
        }

        /**
         * UI
         */
        GoogleMap(
            modifier = modifier.fillMaxSize(),
            cameraPositionState = cameraPositionState,
            properties = style,
            uiSettings = MapUiSettings(
                compassEnabled = false,
                indoorLevelPickerEnabled = false,
                mapToolbarEnabled = false,
                myLocationButtonEnabled = false,
                rotationGesturesEnabled = false,
                zoomControlsEnabled = false,
            ),
            contentPadding = contentPadding,
        )

        // Places the column's top edge at the target's pixel row, with the pin centred
        // horizontally. For example, a target at y = 800 px puts the column top at 800 px.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .offset { IntOffset(0, centerPoint.value.y) },
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // The 33dp upward shift on a 36dp icon lifts the pin so its lower tip, not its top,
            // sits on the camera target.
            Icon(
                painter = painterResource(R.drawable.ic_location_pin),
                contentDescription = null,
                modifier = Modifier
                    .size(36.dp)
                    .offset(0.dp, (-33).dp),
                tint = theme.material.secondary,
            )
        }

        // The current-location button only becomes usable once the map state objects above are set
        // up, because it reads both the permission state and the coroutine scope.
        IconTextButtonContent(
            modifier = Modifier
                .align(Alignment.TopEnd)
                .padding(top = 24.dp, end = 24.dp),
            icon = painterResource(R.drawable.ic_current_location),
            text = stringResource(R.string.activity_current_location),
            onClick = {
                if (locationPermissionState.revokedPermissions.size < locationPermissionState.permissions.size) {
                    coroutineScope.launch {
                        userLocationProvider()?.let { onMapMoved(it, mapState.zoom) }
                    }
                } else {
                    locationPermissionState.launchMultiplePermissionRequest()
                }
            },
        )
    }
}

/**
 * The default view model is fetched as a LocationViewModel and cast to LocationSelectionViewModel.
 * The navigator comes from the same activity-level injection.
 */
@Composable
fun LocationSelectionView(
    viewModel: LocationSelectionViewModel = koinActivityViewModel<LocationViewModel>() as LocationSelectionViewModel,
    navigator: LocationSelectionNavigator = koinActivityInject(),
    userLocationProvider: suspend () -> LocationModel?,
) {
    // This initial value is used until the LiveData first emits: Home type, coordinates (0, 0),
    // zoom 15. The map therefore starts there before the real state arrives.
    val viewState by viewModel.getLocationState().observeAsState(
        LocationSelectionViewState(
            LocationType.Home,
            MapState(LocationModel(0.0, 0.0), 15f),
        )
    )

    // rememberUpdatedState gives the top bar a state holder that always reads the latest viewState
    // without rebuilding the bar content.
    Scaffold(
        topBar = locationSelectionTopBarContent(navigator, rememberUpdatedState(viewState)),
        content = { paddingValues ->
            Box(modifier = Modifier.fillMaxSize()) {
                // The Scaffold padding is passed to the map as content padding, so the camera
                // target is centred within the area left by the top bar.
                LocationSelectionMap(
                    mapState = viewState.mapState,
                    contentPadding = paddingValues,
                    onMapMoved = { location, zoom -> viewModel.updateDistance(location, zoom) },
                    userLocationProvider = userLocationProvider,
                )
                LocationTypeConfirmButton(
                    modifier = Modifier.align(Alignment.BottomCenter),
                    locationType = viewState.locationType,
                    onConfirmLocation = {
                        viewModel.onConfirmLocation()
                        navigator.goBack()
                    },
                )
            }
        },
    )
}
