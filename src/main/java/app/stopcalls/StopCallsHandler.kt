/*
 * Implements the stop calls activity's callbacks as one function type, with the branch chosen by
 * kind and the activity supplying bindings, view model and map managers. Kind 0 sets up a ready
 * Google map: it strips controls and gestures, turns on the location layer when a location
 * permission is granted, and styles the map light or dark by night mode. Kind 1 passes a selected
 * vehicle marker to the view model, kind 2 swaps the loading view for the sheet, and kind 3 sends
 * the visible map area to the vehicle display. Kind 4 renders a route Outcome, and any other kind
 * draws vehicle markers.
 */
package app.stopcalls

import android.Manifest
import android.content.res.Resources
import android.view.View
import co.zenbevo.android.lib.logging.LogLevel
import co.zenbevo.android.lib.logging.log
import app.optional.toOptional
import app.dialog.DialogManagerImpl
import app.ui.support.RouteViewState
import app.result.BasketResult as Outcome
import util.PermissionUtils
import app.util2.ViewUtils2
import app.util2.fadeIn
import app.util2.fadeOut
import app.util2.throwable
import co.zenbevo.android.lib.dialog_manager.DialogAction
import co.zenbevo.android.lib.dialog_manager.DialogKind
import co.zenbevo.android.lib.dialog_manager.DialogResponse
import co.zenbevo.android.lib.dvd.model.VehicleDisplayQuery
import co.zenbevo.android.lib.networking.error.NetworkErrors
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.MapStyleOptions
import mapmarker.MapItem as MarkerEvent
import mapmarker.VehicleMarker
import mapmarker.Vehicle as VehicleMarkerSelected
import travel.ticketless.app.R
import travel.ticketless.app.activities.stopCalls.StopCallsActivity
import travel.ticketless.app.ui.googleMap.GoogleMapContract
import travel.ticketless.app.ui.googleMap.manager.GoogleMapRouteManager
import travel.ticketless.app.ui.googleMap.manager.GoogleMapVehicleManager
import travel.ticketless.app.ui.googleMap.model.MapQueryArea

// One of the stop calls screen callbacks, selected by kind.
class StopCallsHandler(private val activity: StopCallsActivity, private val kind: Int) : Function1<Any?, Unit> {
    override fun invoke(p1: Any?): Unit {
        when (kind) {
            0 -> {
                p1 as GoogleMap

                p1.isBuildingsEnabled = false

                val settings = p1.uiSettings

                settings.apply {
                    isCompassEnabled = false
                    isMapToolbarEnabled = false
                    isMyLocationButtonEnabled = false
                    isZoomControlsEnabled = false
                }

                // Either coarse or fine permission is enough; enabling the location layer without
                // one would throw a SecurityException.
                p1.isMyLocationEnabled = (
                    PermissionUtils.isGranted(activity, Manifest.permission.ACCESS_COARSE_LOCATION) ||
                            PermissionUtils.isGranted(activity, Manifest.permission.ACCESS_FINE_LOCATION)
                )

                settings.apply {
                    isIndoorLevelPickerEnabled = false
                    isRotateGesturesEnabled = false
                    isTiltGesturesEnabled = false
                }

                // setMapStyle returns false when the style cannot be parsed, and a missing raw
                // resource throws Resources.NotFoundException. Both are only logged, and the map
                // keeps its default style.
                try {
                    if (!p1.setMapStyle(
                            MapStyleOptions.loadRawResourceStyle(
                                activity,
                                if (ViewUtils2.isNightModeActive2(activity)) {
                                    R.raw.map_style_default_dark
                                } else {
                                    R.raw.map_style_default_light
                                }
                            )
                        )
                    ) {
                        p1.log(LogLevel.ERROR) { "Map Style parsing failed." }
                    }
                } catch (e: Resources.NotFoundException) {
                    p1.log(LogLevel.ERROR) { "Can't find style. Error: " + e.message }
                }

                return Unit
            }
            1 -> {
                p1 as MarkerEvent

                // Other map items are ignored; the cast needs the activity's view model to be
                // StopCallsViewModel2.
                if (p1 is VehicleMarkerSelected) {
                    (activity.viewModel as StopCallsViewModel2).selectedStopSubject.onNext(
                        p1.mapMarker.toOptional()
                    )
                }

                return Unit
            }
            2 -> {
                // The Boolean is only cast, never read, so any emission shows the sheet and hides
                // the loading view, both fading over the same 150 duration.
                p1 as Boolean

                activity.binding.stopCallsSheetFragmentHost.fadeIn(150L)
                activity.binding.loadingView.fadeOut(150L)

                return Unit
            }
            3 -> {
                // The bounding box takes its values in this order: min latitude, min longitude, max
                // latitude, max longitude.
                p1 as MapQueryArea

                ((activity.viewModel as StopCallsViewModel2).mapStore as RouteViewState).vehicleDisplay.setBoundingBox(
                    VehicleDisplayQuery.BoundingBox(
                        p1.minLatitude,
                        p1.minLongitude,
                        p1.maxLatitude,
                        p1.maxLongitude
                    )
                )

                return Unit
            }
            4 -> {
                p1 as Outcome<*>

                // An error state or a state with a value hides the loading view. Otherwise it stays
                // visible.
                activity.binding.loadingView.visibility =
                    if (p1 is Outcome.ErrorState<*> || p1.value() != null) View.GONE else View.VISIBLE

                // The button shows only when there is a value.
                activity.binding.stopCallSaveButton.visibility =
                    if (p1.value() != null) View.VISIBLE else View.GONE

                (p1.value() as GoogleMapContract.RouteManager.Route?)?.let { route ->
                    if (route.stopList.isNotEmpty()) {
                        (activity.favoritesMgr as GoogleMapRouteManager).showRoute(route)
                    } else {
                        // Reached for a route with an empty stop list; a route with stops is drawn
                        // by the route manager instead, and a null value does neither.
                        activity.showNoDataDialog()
                    }
                }

                // Runs apart from the value branch above. A no-data network error shows the same
                // dialog as an empty route, and any other throwable shows a generic error dialog
                // with one OK button that cancels.
                p1.throwable?.let { v ->
                    if (NetworkErrors.isNoDataError(v)) {
                        activity.showNoDataDialog()
                    } else {
                        (activity.getFragmentHost() as DialogManagerImpl).showDialog(
                            DialogKind.Error(
                                "dialog:error",
                                activity.getString(R.string.error_getting_data),
                                DialogAction(
                                    DialogResponse.Cancel,
                                    activity.getString(R.string.strings_ok_button_title)
                                )
                            )
                        )
                    }
                }

                return Unit
            }
            else -> {
                // Every kind above 4 lands here, and the cast fails unless the input is a list.
                p1 as List<VehicleMarker>

                val vehicleManager = activity.mapManager as GoogleMapVehicleManager

                vehicleManager.displayVehicles(p1, activity)

                return Unit
            }
        }
    }
}
