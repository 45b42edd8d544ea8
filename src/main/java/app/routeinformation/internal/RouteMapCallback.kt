/*
 * Wires the route-information map fragment to its map, view model and map managers through one
 * callback class whose integer mode picks the branch. Any mode other than 0–5 is the entry point.
 * It configures the map controller, requests the map asynchronously and registers LiveData
 * observers and Rx subscriptions. In the shown code, instances for modes 0–5 are created only
 * inside that branch. All state is read from and written to the fragment's fields, and most wiring
 * is skipped when the fragment reports no sheet.
 */
package app.routeinformation.internal

import androidx.core.view.ViewCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.distinctUntilChanged
import app.dispatch3.DispatchFunction as FragmentBindingCallback
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.MapStyleOptions
import common.ThemeUtils
import common.ViewUtils
import app.ui.binding.FragmentContainerBinding
import com.google.android.gms.maps.GoogleMap
import io.reactivex.rxjava3.kotlin.addTo
import io.reactivex.rxjava3.kotlin.subscribeBy
import io.reactivex.rxjava3.schedulers.Schedulers
import mapmanagers.AreaManager
import mapmanagers.StopManager
import mapmarker.MapItem
import app.map.MapUpdateEvent
import travel.ticketless.app.R
import travel.ticketless.app.activities.routeInformation.fragment.RouteInformationMapFragment
import travel.ticketless.app.ui.googleMap.GoogleMapContract.RouteManager.Route
import travel.ticketless.app.ui.googleMap.model.MapQueryArea

/**
 * Map and view callbacks of [RouteInformationMapFragment]; [mode] selects which callback runs.
 */
class RouteMapCallback(val f: RouteInformationMapFragment, val mode: Int) : (Any?) -> Unit {
  /**
   * Each branch casts state without checking, so a value of the wrong type throws
   * ClassCastException. Only mode 1 casts to a nullable type.
   */
  override fun invoke(state: Any?) {
    when (mode) {
      0 -> {
        // Initial setup of the map once it is ready
        val map = state as GoogleMap
        map.isBuildingsEnabled = false
        map.isIndoorEnabled = false
        map.uiSettings.apply {
          isZoomControlsEnabled = false
          isCompassEnabled = false
          isMyLocationButtonEnabled = false
          isMapToolbarEnabled = false
          isRotateGesturesEnabled = false
          isTiltGesturesEnabled = false
          isIndoorLevelPickerEnabled = false
          // Only panning and zooming depend on isSheetAvailable, so without a sheet the map cannot
          // be moved by touch. Every other control listed here is always off.
          isScrollGesturesEnabled = f.isSheetAvailable
          isZoomGesturesEnabled = f.isSheetAvailable
        }

        // The my-location layer is on when either the coarse or the fine location permission is
        // granted.
        map.isMyLocationEnabled =
          ViewUtils.hasPermission(f, "android.permission.ACCESS_COARSE_LOCATION") ||
            ViewUtils.hasPermission(f, "android.permission.ACCESS_FINE_LOCATION")

        val context = f.requireContext()
        // The style is chosen once, from the night-mode state at the moment the map is set up.
        map.setMapStyle(
          MapStyleOptions.loadRawResourceStyle(context,
            if (ThemeUtils.isNightModeActive(f.requireContext())) R.raw.map_style_dark
            else R.raw.map_style_light,
          )
        )
      }
      1 -> {
        // Null emissions from locationState are skipped instead of being passed to showRoute.
        val route = state as Route?
        if (route != null) {
          f.routePlanner.showRoute(route)
        }
      }
      2 -> {
        // Values from routeState that are not a MapUpdateEvent are ignored. Because the observer
        // sits behind distinctUntilChanged, the camera resets only when the value actually
        // changes.
        if (state is MapUpdateEvent) {
          f.stopIconState.resetCamera()
        }
      }
      3 -> {
        val stops = state as List<*>
        f.clusterManager.displayVehicles(stops, f.requireContext())
      }
      4 -> {
        f.viewModel.onQueryArea(state as MapQueryArea)
      }
      5 -> {
        f.viewModel.onStopSelected(state as MapItem)

        f.analyticsTracker.log({ PanelOpened }, "transit_panel_opened")
      }
      else -> {
        // The entry branch, reached for any mode other than 0–5. It expects the fragment's
        // container binding.
        val binding = state as FragmentContainerBinding
        val session = f.viewModel.session
        val stopIconState = f.stopIconState
        stopIconState.locationManager = session
        val callbacks = setOf(
          f.eventEmitter,
          f.routePlanner,
          f.clusterManager,
          f.locationListener,
          stopIconState,
        )
        val context = binding.containerView.context
        val mapController = f.mapController
        // The mode-0 instance passed here is the branch that expects a GoogleMap, so it handles
        // the map once the controller receives it.
        mapController.configure(
          callbacks,
          context,
          RouteMapCallback(f, 0),
        )
        // The safe cast means that if no SupportMapFragment sits under R.id.mapView, getMapAsync
        // is never called and the map setup never runs.
        val mapFragment = f.childFragmentManager.findFragmentById(R.id.mapView) as? SupportMapFragment
        mapFragment?.getMapAsync(mapController)

        val routeCallback = RouteMapCallback(f, 1)
        // The observers are bound to viewLifecycleOwner, so they are dropped when the view is
        // destroyed and must be registered again on the next run of this branch.
        f.viewModel.locationState.observe(f.viewLifecycleOwner, Observer { routeCallback(it) })
        val updateCallback = RouteMapCallback(f, 2)
        f.viewModel.routeState.distinctUntilChanged().observe(f.viewLifecycleOwner, Observer { updateCallback(it) })

        // Without a sheet, nothing here subscribes to stops, selected stops, area events or marker
        // clicks.
        if (f.isSheetAvailable) {
          val stopsCallback = RouteMapCallback(f, 3)
          f.viewModel.stops.observe(f.viewLifecycleOwner, Observer { stopsCallback(it) })
          val selectedStopsCallback = FragmentBindingCallback(f, 10, binding)
          f.viewModel.selectedStops.observe(f.viewLifecycleOwner, Observer { selectedStopsCallback(it) })

          // Only the first AreaManager and the first StopManager in the list are used. If either
          // is missing, the ?. chain skips that subscription.
          val managers = mapController.managers
          // Both subscriptions go into the fragment's composite disposable, so they are disposed
          // together with it.
          val disposables = f.disposables

          // Forward the throttled map areas to the view model
          managers.filterIsInstance<AreaManager>().firstOrNull()
            ?.throttledEvents
            ?.subscribeBy(onNext = RouteMapCallback(f, 4))
            ?.addTo(disposables)

          // Forward stop marker clicks to the view model
          managers.filterIsInstance<StopManager>().firstOrNull()
            ?.events
            ?.subscribeOn(Schedulers.io())
            ?.subscribeBy(onNext = RouteMapCallback(f, 5))
            ?.addTo(disposables)

          // This replaces any inset listener already set on the decor view with one that returns
          // the insets unchanged.
          f.activity?.window?.decorView?.let { ViewCompat.setOnApplyWindowInsetsListener(it) { v, insets -> insets } }
        }
      }
    }
  }
}
