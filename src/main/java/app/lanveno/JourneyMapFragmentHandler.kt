/*
 * Carries out one map-screen action on a LanveNoMapFragment, chosen by caseId when it is invoked
 * with a single argument. The actions are locating the user, navigating back, resetting the
 * bearing, showing a journey, focusing a stop, switching traffic, styling the locate button,
 * showing a permission sheet, setting up the map and saving the traffic preference. Each branch
 * casts the argument and the fragment's collaborators to the types it needs, so a caseId paired
 * with the wrong argument fails with ClassCastException. Case 8 configures a newly delivered
 * GoogleMap and then hands it to a JourneyMapLoadedCallback.
 */
package app.lanveno

import app.alerts.Journey
import app.map.layers.lanveNoPostMainAction
import app.main.handlers.MainNavigator
import permissions.LocationPermissionState as MapViewState
import permissions.Allowed as MapViewStateIdle
import permissions.Unknown as MapViewStateLoading
import permissions.MapEvent as PermissionRequest
import app.map.marker.CallingPoint
import app.map.marker.HolderBase
import app.map.marker.Placeholder
import app.map.marker.Trip
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.Marker
import app.lanveno.JourneyMapLoadedCallback as SignInCallback
import app.config2.ClientConfigSource
import app.ui.wiring.StopMapper
import colors.ColorResolver
import extensions.getPreference
import extensions.storePreference
import app.util2.BottomSheets
import app.util2.StringFormats
import app.util2.ViewUtils2
import co.zenbevo.android.lib.location.LocationModel
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.MapStyleOptions
import travel.ticketless.app.activities.main.travel.lanveNo.LanveNoMapFragment
import travel.ticketless.app.ui.googleMap.GoogleMapOrchestrator
import travel.ticketless.app.ui.googleMap.manager.GoogleMapJourneyManager

class JourneyMapFragmentHandler(val fragment: LanveNoMapFragment, val caseId: Int) :
    (Any?) -> Unit {
    override fun invoke(`object`: Any?) {
        when (caseId) {
            // The argument is ignored here and in case 1.
            0 -> {
                fragment.onLocateMeTapped()
            }

            1 -> {
                (fragment.settingsProvider as MainNavigator).popBackOrHome()
            }

            2 -> {
                // Keep target, zoom and tilt but reset the bearing to north
                (fragment.mapController as GoogleMapOrchestrator).map?.let { googleMap ->
                    val currentCamera = googleMap.getCameraPosition()
                    // CameraPosition takes target, zoom, tilt and bearing in that order, so only
                    // the bearing changes: bearing 135 at zoom 14 becomes bearing 0 at zoom 14.
                    // When the map is null, nothing happens.
                    val tiltedCamera =
                        CameraPosition(currentCamera.target, currentCamera.zoom, currentCamera.tilt, 0f)
                    googleMap.moveCamera(CameraUpdateFactory.newCameraPosition(tiltedCamera))
                }
            }

            3 -> {
                // A null journey passes null to setJourney rather than skipping the call.
                val journey = `object` as Journey?
                (fragment.markerHandler as GoogleMapJourneyManager).setJourney(
                    journey?.originalJourney,
                    fragment.binding.root.getContext()
                )
            }

            4 -> {
                // The argument is a (name, location) pair. The branch finds the marker whose name
                // and location both match, removes that marker and zooms the camera to the
                // location.
                val pair: kotlin.Pair<String?, LocationModel?> = `object` as kotlin.Pair<String?, LocationModel?>
                val journeyManager = fragment.markerHandler as GoogleMapJourneyManager
                val name: String? = pair.first
                val location: LocationModel? = pair.second
                // firstOrNull stops at the first match. A key of any HolderBase type other than
                // Trip, CallingPoint or Placeholder throws NoWhenBranchMatchedException while the
                // search reaches it.
                val key: HolderBase? =
                    journeyManager.markers.keys.firstOrNull({ input: HolderBase? ->
                        when (input) {
                            is Trip -> {
                                val trip: Trip = input
                                // A Trip is matched by its node's location and name, not by fields
                                // of its own.
                                return@firstOrNull trip.node.location == location && trip.node
                                    .name == name
                            }

                            is CallingPoint -> {
                                val callingPoint: CallingPoint = input
                                return@firstOrNull callingPoint.name == name && callingPoint.location == location
                            }

                            is Placeholder -> {
                                val placeholder: Placeholder = input
                                return@firstOrNull placeholder.name == name && placeholder.location == location
                            }

                            else -> {
                                throw NoWhenBranchMatchedException()
                            }
                        }
                    })
                val mapMarker: Marker? =
                    key?.let { journeyManager.markers.get(it) }
                // When no key matches, or the key has no marker, nothing is removed and the camera
                // stays where it is.
                if (mapMarker != null) {
                    journeyManager.removeMarker(mapMarker)
                    val googleMap = journeyManager.map
                    // The camera moves only when a location was given. The zoom level comes from
                    // StringFormats.getThirdValue applied to the client config.
                    if (location != null) googleMap?.moveCamera(
                        CameraUpdateFactory.newLatLngZoom(
                            StopMapper.toLatLng(location!!),
                            StringFormats.getThirdValue((journeyManager.callbacks as ClientConfigSource).client)
                        )
                    )
                }
            }

            5 -> {
                // A single flag drives three things: the traffic layer, the orchestrator's
                // liteMode and the choice between two button icons.
                val trafficOn = `object` as Boolean
                val orchestrator: GoogleMapOrchestrator =
                    fragment.mapController as GoogleMapOrchestrator
                val map = orchestrator.map
                map?.setTrafficEnabled(trafficOn)
                orchestrator.liteMode = trafficOn
                fragment.binding.trafficButton.setImageResource(if (trafficOn) 2131231192 else 2131231191)
            }

            6 -> {
                val state = `object` as MapViewState?
                val locateButton = fragment.binding.locateMeFab
                // A null state is neither loading nor allowed, so it counts as inactive. Loading
                // or Allowed gives the active icon and tint; any other state, or null, gives the
                // inactive pair.
                val isLoading = state is MapViewStateLoading
                val isInactive = state !is MapViewStateIdle && !isLoading
                locateButton.setImageResource(if (isInactive) 2131231095 else 2131231096)
                locateButton.setImageTintList(
                    ColorResolver.resolve(
                        if (isInactive) 2131100683 else 2131099809,
                        fragment.requireContext()
                    )
                )
            }

            7 -> {
                val permissions = `object` as PermissionRequest
                // Showing a bottom sheet needs an attached fragment; when the fragment is
                // detached, the permission event is dropped.
                if (fragment.isAdded()) {
                    BottomSheets.show(fragment, permissions.lanveNoPostMainAction())
                }
            }

            8 -> {
                val googleMap1 = `object` as GoogleMap
                // Of the features set here, only rotate gestures stay enabled. Tilt, compass, zoom
                // controls and indoor features are all turned off, and the style resource follows
                // night mode.
                googleMap1.setBuildingsEnabled(false)
                googleMap1.setIndoorEnabled(false)
                val settings = googleMap1.getUiSettings()
                settings.setCompassEnabled(false)
                settings.setMapToolbarEnabled(false)
                settings.setMyLocationButtonEnabled(false)
                settings.setZoomControlsEnabled(false)
                settings.setIndoorLevelPickerEnabled(false)
                settings.setRotateGesturesEnabled(true)
                settings.setTiltGesturesEnabled(false)
                googleMap1.setMapStyle(
                    MapStyleOptions.loadRawResourceStyle(
                        fragment.requireContext(), if (ViewUtils2.isNightModeActive2(
                                fragment.requireContext()
                            )
                        ) 2131951626 else 2131951625
                    )
                )
                googleMap1.setOnMapReadyCallback(
                    SignInCallback(fragment, 8, googleMap1)
                )
            }

            else -> {
                // Toggle the traffic layer preference of the journey map
                val viewModel = fragment.lanveNoViewModel as JourneyPanelViewModel
                val store = viewModel.store
                // The current value comes from dialogLiveData, then from the stored "show_traffic"
                // preference, then false. Its negation is written under "show_traffic_journey", so
                // when both sources are null, true is stored.
                val trafficVisible = viewModel.dialogLiveData.value ?: viewModel.store.getPreference(
                    "show_traffic"
                )
                    ?: false
                store.storePreference("show_traffic_journey", !trafficVisible)
            }
        }
    }
}
