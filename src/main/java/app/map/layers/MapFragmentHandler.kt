/*
 * Routes many kinds of map-screen events into one callback type: each instance is built with a
 * mode code, and `invoke` casts the incoming event to the type that mode expects and runs one
 * branch. Layer branches find the first orchestrator listener of a given layer type and forward
 * items to it or refresh it. The selection branches share mutable state on the fragment
 * (`selectedStopId`, `firstLoad`, the bottom panel and view bindings) and push `NoSelectionItem`
 * into the `MapModeStore` subject, so the LOCATION, PANEL_STATE and MAPPED_STOP_RESULT branches
 * depend on each other's writes. The close-search branch builds a further instance in
 * SHOW_INTERSTITIAL mode as its success callback.
 */
package app.map.layers

import ads.LoadedInterstitial
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentTransaction
import co.zenbevo.android.lib.analytics.Analytics
import co.zenbevo.android.lib.search_api.impl.model.SearchItemModel
import com.google.android.gms.maps.model.MapStyleOptions
import compat.ResourceCompat
import extensions.showTip
import extensions.toErrorMessage
import feedback.FeedbackTracker
import feedback.FeedbackTrigger
import googlemap.MapHandle
import io.reactivex.rxjava3.kotlin.subscribeBy
import app.infopanel.AgencyCustomItem
import app.infopanel.LocationItem
import mapitems.NoSelectionItem
import app.infopanel.PlaceItem
import app.infopanel.TransitStopItem
import app.infopanel.VehicleItem
import maplayers.DivisionsLayer
import app.ui.wiring.MarkerListener
import maplayers.PoiLayer
import maplayers.StopsLayer
import maplayers.VehiclesLayer
import mapmode.MapModeStore
import app.main.handlers.MainNavigator
import onboarding.OnboardingTip
import permissions.FollowModeCompass
import permissions.FollowModeOn
import permissions.FollowModeState
import permissions.LocationPermissions
import searchbar.SearchBarClicked
import searchbar.SearchBarCloseClicked
import searchbar.SearchBarEvent
import searchbar.SearchBarIdle
import searchbar.SearchBarResult
import travel.ticketless.app.R
import travel.ticketless.app.activities.main.MainActivity
import travel.ticketless.app.activities.main.search.SearchFragment
import travel.ticketless.app.activities.main.travel.map.MapFragment
import travel.ticketless.app.activities.main.travel.map.MapViewModel
import travel.ticketless.app.activities.main.travel.map.TransitStopsState
import travel.ticketless.app.ui.googleMap.GoogleMapOrchestrator
import travel.ticketless.app.ui.googleMap.manager.DivisionsLayerManager
import travel.ticketless.app.ui.googleMap.manager.PoiLayerManager
import travel.ticketless.app.ui.googleMap.manager.StopsLayerManager
import travel.ticketless.app.ui.googleMap.manager.VehiclesLayerManager
import travel.ticketless.app.ui.panel.BottomPanelFragment
import app.util2.CommonUtils
import utils.FragmentUtils
import utils.ThemeUtils
import utils.ViewUtils

/**
 * Callback used by [MapFragment]; [mode] selects which event it handles.
 */
class MapFragmentHandler<T>(
    private val fragment: MapFragment,
    private val mode: Int,
) : (T) -> Unit {

    /**
     * Mode codes. A mode outside 0..14 falls to the `else` branch of `invoke`, which forwards the
     * event as vehicle-layer items; there is no named code for that case.
     */
    companion object {
        private const val GMO_REFRESH = 0
        private const val GMO_STOPS = 1
        private const val MY_LOCATION_ENABLED = 2
        private const val LOCATION = 3
        private const val SEARCH_SUGGESTIONS = 4
        private const val SEARCH_REQUEST = 5
        private const val PANEL_STATE = 6
        private const val LOCATION_PERMISSIONS = 7
        private const val MAP_SETUP = 8
        private const val SHOW_INTERSTITIAL = 9
        private const val TRANSIT_STOPS_STATE = 10
        private const val FOLLOW_MODE = 11
        private const val MAPPED_STOP_RESULT = 12
        private const val GMO_DIVISIONS = 13
        private const val GMO_POI = 14
    }

    /**
     * The cast at the top of each branch throws ClassCastException when the event type does not
     * match the mode; `List<*>` casts check only that the event is a list, not its element types.
     */
    override fun invoke(event: T) {
        when (mode) {
            // Ignores the event. Refreshes the divisions, POI and vehicles layers with the root
            // view's context; the stops layer is not refreshed here.
            GMO_REFRESH -> {
                // Each lookup below takes the first listener implementing the layer interface and
                // casts it to the concrete manager. With no such listener, `firstOrNull()` yields
                // null and the refresh is skipped; a listener of another implementing class makes
                // the cast throw.
                val orchestrator = fragment.googleMapOrchestrator as GoogleMapOrchestrator

                (orchestrator.listeners.filterIsInstance<DivisionsLayer>().firstOrNull() as DivisionsLayerManager?)
                    ?.refresh(fragment.binding.root.context)

                (orchestrator.listeners.filterIsInstance<PoiLayer>().firstOrNull() as PoiLayerManager?)
                    ?.refresh(fragment.binding.root.context)

                (orchestrator.listeners.filterIsInstance<VehiclesLayer>().firstOrNull() as VehiclesLayerManager?)
                    ?.refresh(fragment.binding.root.context)
            }

            // Unlike the other layer branches, this one uses `requireContext()`, which throws if
            // the fragment is not attached when the stop list arrives.
            GMO_STOPS -> {
                ((fragment.googleMapOrchestrator as GoogleMapOrchestrator).listeners
                    .filterIsInstance<StopsLayer>().firstOrNull() as StopsLayerManager?)
                    ?.setItems(event as List<*>, fragment.requireContext())
            }

            // Applies the flag to the map if one exists and always records it on the orchestrator.
            MY_LOCATION_ENABLED -> {
                val enabled = event as Boolean
                val orchestrator = fragment.googleMapOrchestrator as GoogleMapOrchestrator
                // `map` can be null before the map is ready; then only the stored flag at the next
                // line changes.
                orchestrator.map?.setMyLocationEnabled(enabled)
                orchestrator.myLocationEnabled = enabled
            }

            // Three groups of selection are handled: stop-like items (transit stop, agency custom
            // location, vehicle), places, and the cleared selection. Any other `LocationItem`
            // subtype does nothing.
            LOCATION -> {
                val item = event as LocationItem
                // The three stop-like kinds share the half-expanded, full-height panel layout,
                // except vehicles when vehicle details are turned off in settings.
                if (item is TransitStopItem || item is AgencyCustomItem || item is VehicleItem) {
                    // With vehicle details off, tapping a vehicle only hides the panel. It does
                    // not save the location, track feedback or touch the selected stop.
                    if (item is VehicleItem && !fragment.settings.showsVehicleDetails()) {
                        // Skipped when the panel is already hidden, so no hide animation or state
                        // write is repeated.
                        if (fragment.bottomPanelFragment()?.state() != BottomPanelFragment.State.Hidden) {
                            // The fragment action with code 1 is handed to `animateTo` together
                            // with the Hidden target.
                            fragment.bottomPanelFragment()?.animateTo(
                                BottomPanelFragment.State.Hidden,
                                MapFragmentAction(fragment, 1)
                            )
                            // `firstLoad` is set before the Hidden state is written. If that
                            // change reaches the PANEL_STATE branch, it does not push
                            // `NoSelectionItem`, which would undo the selection just made.
                            fragment.firstLoad = true
                            fragment.bottomPanelFragment()?.setState(BottomPanelFragment.State.Hidden)
                        }
                    } else {
                        // A visible panel still in fit-to-contents mode was laid out for a place,
                        // so it is hidden first with action code 0. Example: a place shown
                        // Expanded and then a stop tapped takes this path. If the panel is hidden
                        // or already non-fit, it switches directly to half-expanded.
                        val panel = fragment.bottomPanelFragment()
                        if (panel != null && panel.behavior()?.isFitToContents == true &&
                            fragment.bottomPanelFragment()?.state() != BottomPanelFragment.State.Hidden
                        ) {
                            fragment.bottomPanelFragment()?.animateTo(
                                BottomPanelFragment.State.Hidden,
                                MapFragmentAction(fragment, 0)
                            )
                            fragment.firstLoad = true
                            fragment.bottomPanelFragment()?.setState(BottomPanelFragment.State.Hidden)
                        } else {
                            (fragment.binding.panelContainer.layoutParams
                                    ?: throw NullPointerException("null cannot be cast to non-null type android.view.ViewGroup.LayoutParams"))
                                .apply {
                                    // A half-expanded sheet that is not fit-to-contents is sized
                                    // against the full container height, so the container is
                                    // stretched to fill its parent.
                                    height = ViewGroup.LayoutParams.MATCH_PARENT
                                }.also {
                                    // Assigning the params back through the setter makes the view
                                    // request a new layout. Mutating the existing object alone
                                    // would not.
                                    fragment.binding.panelContainer.layoutParams = it
                                }
                            fragment.bottomPanelFragment()?.behavior()?.isFitToContents = false
                            fragment.bottomPanelFragment()?.setState(BottomPanelFragment.State.HalfExpanded)
                        }
                        // Map controls stay hidden while a stop-like panel is open; the
                        // NoSelectionItem branch brings them back.
                        ViewUtils.hide(fragment.binding.mapControls)
                        // The last known location is saved only when the item has a location and a
                        // `MarkerListener` is registered.
                        item.location?.let { location ->
                            (fragment.googleMapOrchestrator as GoogleMapOrchestrator).listeners
                                .filterIsInstance<MarkerListener>().firstOrNull()
                                ?.let { CommonUtils.saveLastKnownLocation(it, location) }
                        }
                        // `selectedStopId` holds the id chosen through search. Selecting that same
                        // item keeps the search state. Selecting a different one clears it: the id
                        // is reset, the favourites query is emptied and null is posted as the
                        // selected stop data.
                        if (fragment.selectedStopId != item.id) {
                            fragment.selectedStopId = null
                            ((fragment.mainNavigator as MainNavigator).host as MainActivity).run {
                                favouritesViewModel.value.clearQuery()
                                (travelViewModel as MapViewModel).selectedStopData.postValue(null)
                            }
                        }
                        (fragment.feedbackService as FeedbackTracker).track(FeedbackTrigger.INFO_PANEL)
                    }
                } else if (item is PlaceItem) {
                    // With place details off, the panel is only hidden, but the location is still
                    // saved and the search selection still checked below.
                    if (fragment.settings.showsPlaceDetails()) {
                        val panel = fragment.bottomPanelFragment()
                        // This mirrors the stop case. A visible panel that is not fit-to-contents
                        // (including one whose behavior is null) is hidden first with action code
                        // 2 before the compact layout is used.
                        if (panel != null && panel.behavior()?.isFitToContents != true &&
                            fragment.bottomPanelFragment()?.state() != BottomPanelFragment.State.Hidden
                        ) {
                            fragment.bottomPanelFragment()?.animateTo(
                                BottomPanelFragment.State.Hidden,
                                MapFragmentAction(fragment, 2)
                            )
                            fragment.firstLoad = true
                            fragment.bottomPanelFragment()?.setState(BottomPanelFragment.State.Hidden)
                        } else {
                            // A place panel wraps its content height and opens fully expanded, the
                            // reverse of the stop layout.
                            fragment.binding.panelContainer.layoutParams =
                                fragment.binding.panelContainer.layoutParams.apply {
                                    height = ViewGroup.LayoutParams.WRAP_CONTENT
                                }
                            fragment.bottomPanelFragment()?.behavior()?.isFitToContents = true
                            fragment.bottomPanelFragment()?.setState(BottomPanelFragment.State.Expanded)
                        }
                        ViewUtils.hide(fragment.binding.mapControls)
                    } else {
                        // Hiding here, with `firstLoad` untouched, can reach PANEL_STATE. There
                        // the `PlaceItem` check keeps the place selected.
                        fragment.bottomPanelFragment()?.setState(BottomPanelFragment.State.Hidden)
                    }
                    (fragment.googleMapOrchestrator as GoogleMapOrchestrator).listeners
                        .filterIsInstance<MarkerListener>().firstOrNull()
                        ?.let { CommonUtils.saveLastKnownLocation(it, item.place.location) }
                    // Places compare the search id with the place's own id, not the item id.
                    if (fragment.selectedStopId != item.place.id) {
                        fragment.selectedStopId = null
                        ((fragment.mainNavigator as MainNavigator).host as MainActivity).run {
                            favouritesViewModel.value.clearQuery()
                            (travelViewModel as MapViewModel).selectedStopData.postValue(null)
                        }
                    }
                    (fragment.feedbackService as FeedbackTracker).track(FeedbackTrigger.INFO_PANEL)
                } else if (item is NoSelectionItem) {
                    // Clearing the selection always hides the panel. Search state is cleared only
                    // when a search selection exists.
                    fragment.bottomPanelFragment()?.setState(BottomPanelFragment.State.Hidden)
                    if (fragment.selectedStopId != null) {
                        fragment.selectedStopId = null
                        ((fragment.mainNavigator as MainNavigator).host as MainActivity).run {
                            favouritesViewModel.value.clearQuery()
                            (travelViewModel as MapViewModel).selectedStopData.postValue(null)
                        }
                    }
                    // The controls are shown only when they are GONE, so an already visible or
                    // animating control set is not restarted. 200L matches the value used for the
                    // stops status.
                    if (fragment.binding.mapControls.visibility == View.GONE) {
                        ViewUtils.show(fragment.binding.mapControls, 200L)
                    }
                }
            }

            // Shows or hides the suggestion strip. The onboarding tip is requested on every `true`
            // event, with the fragment callback code 1.
            SEARCH_SUGGESTIONS -> {
                val show = event as Boolean
                fragment.binding.searchSuggestions.visibility = if (show) View.VISIBLE else View.GONE
                if (show) {
                    fragment.onboarding.showTip(OnboardingTip.SEARCH_SUGGESTIONS, MapFragmentCallback(fragment, 1))
                }
            }

            // Reacts to bottom panel state changes.
            PANEL_STATE -> {
                val state = event as BottomPanelFragment.State
                // Everything below touches view bindings, so nothing runs once the fragment has no
                // view.
                if (fragment.view == null) return

                // A Hidden state with `firstLoad` false clears the map selection. It is skipped
                // when place details are off and a place is selected, because in that case the
                // LOCATION branch hid the panel on purpose. Example: details off, place selected
                // gives no push; details on, or a stop selected, pushes `NoSelectionItem`.
                if (state == BottomPanelFragment.State.Hidden && !fragment.firstLoad) {
                    val viewModel = fragment.getViewModel() as MapViewModel
                    if (fragment.settings.showsPlaceDetails() || viewModel.selectedItem.value !is PlaceItem) {
                        (viewModel.mapModeState as MapModeStore).subject.onNext(NoSelectionItem)
                    }
                }

                // While the panel is Hidden, the search bar and location button, with their
                // descendants, are excluded from accessibility. Any other state restores the
                // automatic setting.
                fragment.binding.searchBar.importantForAccessibility = when (state) {
                    BottomPanelFragment.State.Hidden -> View.IMPORTANT_FOR_ACCESSIBILITY_NO_HIDE_DESCENDANTS
                    else -> View.IMPORTANT_FOR_ACCESSIBILITY_AUTO
                }
                // Uses the same Hidden-versus-other rule as the search bar above.
                fragment.binding.locationButton.importantForAccessibility = when (state) {
                    BottomPanelFragment.State.Hidden -> View.IMPORTANT_FOR_ACCESSIBILITY_NO_HIDE_DESCENDANTS
                    else -> View.IMPORTANT_FOR_ACCESSIBILITY_AUTO
                }
            }

            // Permission results are deferred through `FragmentUtils.runWhenReady` with the
            // permissions action code 0, and dropped if the fragment is not added.
            LOCATION_PERMISSIONS -> {
                event as LocationPermissions
                if (fragment.isAdded) {
                    FragmentUtils.runWhenReady(fragment, PermissionsAction(event, 0))
                }
            }

            // Turns off buildings, indoor maps and every built-in map control. The fragment
            // supplies its own location button. Disabling rotate and tilt gestures keeps the map
            // north-up and flat.
            MAP_SETUP -> {
                val map = event as MapHandle
                map.setBuildingsEnabled(false)
                map.setIndoorEnabled(false)
                val uiSettings = map.uiSettings()
                uiSettings.setCompassEnabled(false)
                uiSettings.setMapToolbarEnabled(false)
                uiSettings.setMyLocationButtonEnabled(false)
                uiSettings.setZoomControlsEnabled(false)
                uiSettings.setIndoorLevelPickerEnabled(false)
                uiSettings.setRotateGesturesEnabled(false)
                uiSettings.setTiltGesturesEnabled(false)
                map.setMapStyle(
                    MapStyleOptions.loadRawResourceStyle(
                        fragment.requireContext(), when {
                            // The style is chosen from the current dark-mode check when this runs,
                            // so a theme change needs setup to run again.
                            ThemeUtils.isDarkMode(fragment.requireContext()) -> R.raw.map_style_dark_floating
                            else -> R.raw.map_style_floating
                        }
                    )
                )
            }

            // Reached only as the success callback of the interstitial load in the
            // SearchBarCloseClicked branch. `requireActivity()` throws if the fragment was
            // detached before the ad loaded.
            SHOW_INTERSTITIAL -> {
                event as LoadedInterstitial
                event.show(fragment.requireActivity())
            }

            // Drives the stops status banner from the stops loading state.
            TRANSIT_STOPS_STATE -> {
                when (val state = event as TransitStopsState) {
                    is TransitStopsState.None -> {
                        // The `animate` flag chooses between the animated hide and an immediate
                        // GONE.
                        if (state.animate) {
                            ViewUtils.hide(fragment.binding.stopsStatus)
                        } else {
                            fragment.binding.stopsStatus.visibility = View.GONE
                        }
                    }

                    is TransitStopsState.Loading -> {
                        // Loading is the only case that passes `true` as the third argument, and
                        // it passes no icon.
                        fragment.showMapWarning(
                            R.string.text_map_stops_loading,
                            null,
                            true
                        )
                        // In this branch and the ones below, the show animation starts only when
                        // the banner is not already visible, so repeated states do not replay it.
                        if (fragment.binding.stopsStatus.visibility != View.VISIBLE) {
                            ViewUtils.show(fragment.binding.stopsStatus, 200L)
                        }
                    }

                    is TransitStopsState.Error -> {
                        // The error mapper turns the throwable into an optional icon and message.
                        // A null message falls back to the generic stops error text.
                        val (icon, message) = fragment.errorMapper.toErrorMessage(state.throwable)
                        fragment.showMapWarning(
                            message ?: R.string.text_map_stops_error,
                            icon
                        )
                        if (fragment.binding.stopsStatus.visibility != View.VISIBLE) {
                            ViewUtils.show(fragment.binding.stopsStatus, 200L)
                        }
                    }

                    is TransitStopsState.Zoom -> {
                        // `more` selects the "zoom in more" text over the plain "zoom in" text;
                        // the icon is the same for both.
                        fragment.showMapWarning(
                            if (state.more) R.string.text_map_stops_more_zoom_in else R.string.text_map_stops_zoom_in,
                            R.drawable.ic_zoom_in_to_see_stops
                        )
                        if (fragment.binding.stopsStatus.visibility != View.VISIBLE) {
                            ViewUtils.show(fragment.binding.stopsStatus, 200L)
                        }
                    }

                    // `Preferences` is matched as a single object, not by type. It shows the
                    // filtered-stops warning.
                    TransitStopsState.Preferences -> {
                        fragment.showMapWarning(
                            R.string.text_map_stops_filtered,
                            R.drawable.ic_map_filter
                        )
                        if (fragment.binding.stopsStatus.visibility != View.VISIBLE) {
                            ViewUtils.show(fragment.binding.stopsStatus, 200L)
                        }
                    }
                }
            }

            // Follow-on and compass modes both show the active blue icon. Every other follow state
            // shows the grey "off" icon.
            FOLLOW_MODE -> {
                when (event as FollowModeState) {
                    is FollowModeOn, is FollowModeCompass -> {
                        fragment.binding.locationButton.setImageResource(R.drawable.ic_my_location_on)
                        fragment.binding.locationButton.imageTintList = ResourceCompat.colorStateList(
                            R.color.material_blue_primary, fragment.requireContext()
                        )
                    }

                    else -> {
                        fragment.binding.locationButton.setImageResource(R.drawable.ic_my_location_off)
                        fragment.binding.locationButton.imageTintList = ResourceCompat.colorStateList(
                            R.color.material_grey_subhead, fragment.requireContext()
                        )
                    }
                }
            }

            // A null result clears the search. A pair applies the search item, and its second
            // element is ignored.
            MAPPED_STOP_RESULT -> {
                val result = event as Pair<SearchItemModel, *>?
                with(fragment.binding) {
                    // Resets the bar to idle with the fragment action code 3. `NoSelectionItem` is
                    // pushed only if a search selection was set, so a repeated null does not clear
                    // an unrelated map selection.
                    if (result == null) {
                        searchBar.searchResult = null
                        searchBar.setController(SearchBarIdle, MapFragmentAction(fragment, 3))
                        if (fragment.selectedStopId != null) {
                            fragment.selectedStopId = null
                            ((fragment.getViewModel() as MapViewModel).mapModeState as MapModeStore)
                                .subject.onNext(NoSelectionItem)
                        }
                    } else {
                        // `selectedStopId` is set before the item is pushed. When the LOCATION
                        // branch then sees a matching id, it keeps the search state instead of
                        // clearing it.
                        val (searchItem, _) = result
                        fragment.selectedStopId = searchItem.id
                        searchBar.searchResult = searchItem.name
                        searchBar.setController(SearchBarResult)
                        // Places and custom locations are pushed straight into the mode store.
                        // Transit stops go through the view model. Any other search item kind only
                        // updates the bar text and controller.
                        when (searchItem) {
                            is SearchItemModel.Place -> {
                                ((fragment.getViewModel() as MapViewModel).mapModeState as MapModeStore)
                                    .subject.onNext(
                                        PlaceItem(
                                            searchItem.place,
                                            false,
                                            null
                                        )
                                    )
                            }

                            is SearchItemModel.TransitStop -> {
                                (fragment.getViewModel() as MapViewModel).selectTransitStop(searchItem.transitStop)
                            }

                            is SearchItemModel.CustomLocation -> {
                                ((fragment.getViewModel() as MapViewModel).mapModeState as MapModeStore)
                                    .subject.onNext(
                                        AgencyCustomItem(
                                            searchItem.customLocation,
                                            null,
                                            false
                                        )
                                    )
                            }

                            else -> {}
                        }
                        // Runs for every non-null result, whatever the item kind.
                        fragment.updateBottomMargin(true, false)
                    }

                }
            }

            // Handles search bar taps and close taps.
            SEARCH_REQUEST -> {
                when (event as SearchBarEvent) {
                    is SearchBarClicked -> {
                        ((fragment.mainNavigator as MainNavigator).host as MainActivity).run {
                            // The search fragment is added only when none is open and the activity
                            // is not finishing. This avoids stacking duplicates and committing on
                            // a dying activity.
                            if (searchFragment == null && !isFinishing) {
                                supportFragmentManager.beginTransaction().apply {
                                    setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE)
                                    // `ARG_ANIMATE` is true so the search screen animates in. The
                                    // tag comes from a string resource.
                                    add(R.id.container_search, SearchFragment::class.java, Bundle().apply {
                                        putBoolean(
                                            "ARG_ANIMATE",
                                            true
                                        )
                                    }, getString(R.string.tag_search))
                                    // Putting the transaction on the back stack lets Back pop the
                                    // search screen. `commit()` applies the transaction
                                    // asynchronously.
                                    addToBackStack(null)
                                    commit()
                                }
                            }
                        }
                        // The analytics event is logged on every tap, even when no fragment was
                        // added.
                        Analytics.logEvent(
                            fragment.session,
                            "search_tapped"
                        )
                    }

                    is SearchBarCloseClicked -> {
                        ((fragment.mainNavigator as MainNavigator).host as MainActivity).run {
                            // Closing the search clears the favourites query and the selected stop
                            // data but leaves `selectedStopId` unchanged.
                            favouritesViewModel.value.clearQuery()
                            (travelViewModel as MapViewModel).selectedStopData.postValue(null)
                        }
                        Analytics.logEvent(
                            fragment.session,
                            "search_close_button_tapped"
                        )

                        // An interstitial load starts on each close tap. When it succeeds, a new
                        // handler in SHOW_INTERSTITIAL mode shows the ad.
                        val subscription =
                            fragment.interstitialAdManager.load(fragment.requireActivity()).subscribeBy(
                                onSuccess = MapFragmentHandler(fragment, SHOW_INTERSTITIAL)
                            )
                        // The subscription is kept in the fragment's disposables, so its lifetime
                        // is tied to theirs.
                        fragment.disposables.add(subscription)
                    }
                }
            }

            // Uses the same lookup and cast rules as GMO_STOPS, but with the root view's context
            // instead of `requireContext()`.
            GMO_DIVISIONS -> {
                ((fragment.googleMapOrchestrator as GoogleMapOrchestrator).listeners
                    .filterIsInstance<DivisionsLayer>().firstOrNull() as DivisionsLayerManager?)
                    ?.setItems(event as List<*>, fragment.binding.root.context)
            }

            // Sends POI items to the first POI layer manager, if one is registered.
            GMO_POI -> {
                ((fragment.googleMapOrchestrator as GoogleMapOrchestrator).listeners
                    .filterIsInstance<PoiLayer>().firstOrNull() as PoiLayerManager?)
                    ?.setItems(event as List<*>, fragment.binding.root.context)
            }

            else -> {
                ((fragment.googleMapOrchestrator as GoogleMapOrchestrator).listeners
                    .filterIsInstance<VehiclesLayer>().firstOrNull() as VehiclesLayerManager?)
                    ?.setItems(event as List<*>, fragment.binding.root.context)
            }
        }
    }
}
