/*
 * Turns navigation requests from the main activity's screens into actions: NavController moves on
 * the main, secondary and planner-panel nav hosts, activity launches through ActivityLauncher,
 * journey and map view-model updates, and arrivals-tracker calls. It implements many screen
 * callback interfaces, and most of its methods are thin forwards to a few shared helpers such as
 * openExternalUrl, popBackOrHome, openRoute and requestJourney. The shared state is the result
 * launchers and the permission adapter set in onCreate, plus pendingFavourite, which carries a
 * location favourite across a permission request, and shownSearchResult. The class must be added
 * as a lifecycle observer through observeLifecycle or bind before the activity starts, because
 * onCreate registers the launchers that most launch methods read.
 */
package app.main.handlers

import travel.ticketless.app.activities.main.account.composable.OpenLicencesAction
import travel.ticketless.app.activities.main.account.composable.OpenPelmeTorAction
import travel.ticketless.app.activities.main.account.composable.OpenRemoveAdsAction
import travel.ticketless.app.activities.main.account.composable.OpenSettingsAction
import travel.ticketless.app.activities.main.account.composable.OpenSmartcardPurchaseAction
import travel.ticketless.app.activities.main.account.composable.OpenTripHistoryAction
import travel.ticketless.app.activities.main.account.composable.OpenUserDetailsAction
import android.content.Intent
import android.content.SharedPreferences
import android.net.Uri
import android.os.Bundle
import android.webkit.URLUtil
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.os.bundleOf
import androidx.fragment.app.commit
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import agencies.AgencyOperatorsListener
import app.agencies.AgenciesFragmentHandler
import app.lanveno.JourneyTimeViewModel
import app.dispatch7.DatePickerModeCallback
import app.infopanel.BaseMapViewModel
import app.map.layers.PanelViewContract
import infopanel.VehicleDetailsStore
import java.time.LocalDateTime
import main.MainEvent
import org.koin.androidx.viewmodel.ext.android.viewModel
import travel.ticketless.app.activities.main.agencies.AgenciesFragment
import app.actions.ActionHandler
import app.actions.ActionSource
import app.actions.FlaggedActionHandler
import app.agency.AgencyInfoCallback
import app.alerts.JourneyDetailsConstants
import app.alerts.ui.checkLocationPermissions
import app.alerts.ui.hasAnyPermission
import analytics.AnalyticsTracker
import arrivals.ArrivalsTracker
import app.config2.ClientConfigSource
import tickets.TicketRepository
import app.dialog.DialogManagerImpl
import app.lanveno.JourneyPanelViewModel
import app.account.LoadResult
import location.LocationManager
import app.main.MainActivityDependencies
import app.main.MainHost
import app.main.MainViewModel
import app.map.layers.PanelCompanionHolder
import app.geo.MultiAdapter
import app.settings.AppSettings
import app.settings.AppSettingsProvider
import app.util2.DialogFragmentLauncher
import app.util2.IntentLauncher
import app.util2.UrlHelper
import app.util2.ViewUtils
import app.util2.findFragmentInActivity
import app.util2.openSupportPage
import app.util2.toLocationModel
import app.viewmodel2.AppConfig
import bundle.AnalyticsHost
import co.zenbevo.android.lib.agencies_api.AgencyCustomLinkModel
import co.zenbevo.android.lib.agencies_api.PresenceKind
import co.zenbevo.android.lib.agencies_api.model.AgencyCustomLocationModel
import co.zenbevo.android.lib.dialog_manager.DialogAction
import co.zenbevo.android.lib.dialog_manager.DialogKind
import co.zenbevo.android.lib.dialog_manager.DialogResponse
import co.zenbevo.android.lib.favourites_api.model.FavouriteItemModel
import co.zenbevo.android.lib.favourites_api.model.FavouriteKeyLocationType
import co.zenbevo.android.lib.firebase_utx.crashlytics.CrashReporting
import co.zenbevo.android.lib.location.manager.impl.ZenbeVoLocationManager
import co.zenbevo.android.lib.search_api.impl.model.SearchItemModel
import co.zenbevo.android.lib.search_api.impl.model.place.PlaceModel
import co.zenbevo.android.lib.transit_api.model.TransitRouteModel
import co.zenbevo.android.lib.ui.datepicker.DatePickerConstraints
import co.zenbevo.android.lib.ui.datepicker.mode.SingleDateMode
import co.zenbevo.android.lib.ui.transition.ActivityTransition
import io.reactivex.rxjava3.disposables.CompositeDisposable
import travel.ticketless.app.R
import travel.ticketless.app.activities.alerts.AlertsActivity
import travel.ticketless.app.activities.alerts.AlertsContract
import travel.ticketless.app.activities.infoPanel.InfoPanelActivity
import travel.ticketless.app.activities.locationSelection.LocationSelectionContract
import travel.ticketless.app.activities.main.MainActivity
import travel.ticketless.app.activities.main.MainContract
import travel.ticketless.app.activities.main.travel.lanveNo.panel.results.JourneyResultsContract
import travel.ticketless.app.activities.main.travel.lanveNo.panel.selectNode.SelectNodeContract
import travel.ticketless.app.activities.main.travel.map.MapViewModel
import travel.ticketless.app.activities.main.travel.map.infoPanel.timePicker.TransitDatePickerDialogFragment
import travel.ticketless.app.activities.main.travel.map.infoPanel.timePicker.TransitTimePickerDialogFragment
import travel.ticketless.app.activities.manageFavourites.ManageFavouritesActivity
import travel.ticketless.app.activities.stopCalls.StopCallsContract
import travel.ticketless.app.activities.susi.common.SusiActivity
import travel.ticketless.app.activities.susi.forced.ForcedSusiActivity
import travel.ticketless.app.activities.ticket.TicketActivity
import travel.ticketless.app.ui.icons.TicketlessTransitIcon

/**
 * This holds all the helper methods for interacting with child navigation from [MainActivity]
 */
class MainNavigator(
        val activity: MainActivity,
        val host: MainHost,
        private val linkOpener: TicketRepository,
        private val analytics: AnalyticsHost,
        private val stopTracker: ArrivalsTracker,
        private val searchStateProvider: AppSettingsProvider,
        preferences: SharedPreferences,
        private val preferencesState: ActionHandler,
        config: AppConfig,
        actionSource: ActionSource,
) : MainActivityDependencies, DefaultLifecycleObserver, AgencyOperatorsListener, PanelViewContract, DatePickerModeCallback,
        VehicleDetailsStore, app.lanveno.Coordinator, app.routelist.RouteListNavigator, mapcore.MapCoordinator,
        favourites.viewmodel.FavouriteStopNavigator, nearbyvehicles.NearbyVehicleItemFactory, walletdata.WalletState, reservations.ReservationsState,
        app.infopanel.InfoPanelNavigationCallbacks, app.infopanel.InfoPanelSelectionCallback {
    /**
     * Set in onCreate. Reading any of these lateinit launchers before then throws
     * UninitializedPropertyAccessException. This one receives the sign-in screen's result from
     * onSignIn and openSignIn.
     */
    lateinit var signInResultHandler: ActivityResultLauncher<Intent>
    /**
     * Receives the result of the favourite stop list opened by openFavouriteStopList.
     */
    lateinit var genericResultHandler: ActivityResultLauncher<Intent>
    /**
     * Receives the result of the stop calls screen opened by onStopCallsRequested and
     * showStopCalls.
     */
    lateinit var stopCallsResultHandler: ActivityResultLauncher<Intent>
    /**
     * Receives results from the info panels opened for search picks, places and custom locations.
     * openStop is the only caller that first checks whether it has been set.
     */
    lateinit var rtiResultHandler: ActivityResultLauncher<Intent>
    /**
     * Receives the location selection screen's result, launched by onLocationTypeSelected and
     * selectLocation.
     */
    lateinit var locationSelectionHandler: ActivityResultLauncher<Intent>
    /**
     * Wraps the multiple-permission launcher registered in onCreate. onFavouriteSelected hands it
     * to checkLocationPermissions so that a permission request can be started.
     */
    lateinit var locationPermissionHandler: MultiAdapter
    /**
     * Holds a favourite while a location permission request is pending. The permission callback in
     * onCreate reads it once and clears it, and acts only when it is a Location.
     */
    var pendingFavourite: FavouriteItemModel? = null

    /**
     * Disposed in onDestroy. After dispose, any later add to this composite is disposed at once,
     * so it cannot be reused.
     */
    private val disposables = CompositeDisposable()

    /** The journey planner's view model, the one the travel tab's fragments share on this activity. */
    internal val journeyViewModel: JourneyTimeViewModel by activity.viewModel()

    /** The travel tab's info panel view model, whose arrivals time the transit time picker shows and sets. */
    private val infoPanelViewModel: BaseMapViewModel by activity.viewModel()

    /**
     * Looked up again on every access, so it follows the current fragment. It is null when the
     * host is missing or is not a NavHostFragment. Every caller uses safe calls, so a missing host
     * turns the navigation into a no-op.
     */
    val mainNavController get() = (activity.findFragmentInActivity(R.id.general_nav_host_fragment) as? NavHostFragment)?.navController
    /**
     * Holds the saved-items and select-node screens. onFavouriteSelected switches on this
     * controller's destination, and null stands for "no secondary host".
     */
    val secondaryNavController get() = (activity.findFragmentInActivity(R.id.secondary_nav_host_container) as? NavHostFragment)?.navController

    /**
     * Back handling runs in a fixed order. Leaving the plan-journey screen first clears the
     * destination. The planner's panel stack pops before the main stack. On journeyFragment only
     * the secondary stack pops. Otherwise the main stack pops, and the secondary stack pops only
     * when the main stack had nothing to pop.
     */
    override fun popBackOrHome() {
        mainNavController?.let { navController ->
            // Leaving this screen clears the destination
            if (navController.currentDestination?.id == R.id.planJourneyFragment) {
                (journeyViewModel as JourneyPanelViewModel).setDestination(null)
            }
        }

        // On the planner, a panel stack with more than its root pops and returns here. If the
        // panel stack is at its root, popBackStack returns false and control falls through to the
        // main-stack branch below.
        if (mainNavController?.currentDestination?.id == R.id.lanveNoFragment && panelNavController?.popBackStack() == true) return
        // On journeyFragment the main stack is never popped here; back only closes what is open in
        // the secondary host.
        if (mainNavController?.currentDestination?.id == R.id.journeyFragment) {
            secondaryNavController?.popBackStack()
        } else if (mainNavController?.popBackStack() != true) {
            secondaryNavController?.popBackStack()
        }
    }

    /**
     * Open and respond to a search item
     */
    fun onSearchItemSelected(item: SearchItemModel, noInitialStops: Long) {
        // The flag chooses between opening a screen for the pick and handing the pick to the map.
        // The cast throws ClassCastException if the injected handler is not a
        // FlaggedActionHandler.
        when ((preferencesState as FlaggedActionHandler).enabled) {
            true -> {
                when (item) {
                    is SearchItemModel.Place -> {
                        // The place panel is launched with rtiResultHandler, so whatever it
                        // returns comes back through MainActivityResultHandler.
                        ActivityLauncher.instance.openPlaceInfo(
                                activity,
                                item.place,
                                rtiResultHandler,
                        )
                    }
                    is SearchItemModel.TransitStop -> {
                        // A stop opens InfoPanelActivity, and the lambda fills that activity's
                        // arguments.
                        ActivityLauncher.instance.startActivityForResultDefaults(
                            rtiResultHandler,
                            activity,
                            InfoPanelActivity::class
                        ) {
                            // Inside the lambda, `this` is the argument builder, so the stop is
                            // written straight into the launch intent's arguments.
                            InfoPanelActivity.buildArguments(item.transitStop, argsBuilder = this)
                        }
                    }
                    is SearchItemModel.CustomLocation -> {
                        // Custom locations also report back through rtiResultHandler.
                        ActivityLauncher.instance.openCustomLocation(
                                activity,
                                item.customLocation,
                                rtiResultHandler,
                        )
                    }
                    is SearchItemModel.Route -> {
                        // Routes open without a result launcher.
                        openRoute(item.route)
                    }
                    is SearchItemModel.Unknown -> Unit
                }
            }
            false -> {
                // With the flag off, the search closes and the map takes over. The host must be a
                // MainActivity, or the cast throws.
                val mainActivity = host as MainActivity
                mainActivity.closeSearch(true)
                (mainActivity.mapViewModel as MapViewModel).selectedStopData.postValue(item to noInitialStops)
            }
        }
    }

    /**
     * Open the selected ticket
     * @param showDetails true if the ticket details should be shown straight away, false otherwise
     */
    fun openTicket(ticketId: String, showDetails: Boolean) {
        // The ticket screen slides up on entry. The exit transition travels as an extra so
        // TicketActivity can read it under the same key.
        val enterTransition = ActivityTransition.SlideUp
        val exitTransition = ActivityTransition.SlideDown
        val intent = Intent(activity, TicketActivity::class.java)
        // The extra keys here are plain strings that TicketActivity must read with the same
        // spelling.
        intent.putExtra("EXIT_TRANSITION_EXTRA", exitTransition)
        intent.putExtra("SELECTED_TICKET_ID", ticketId)
        intent.putExtra("FORCE_SHOW_DETAILS", showDetails)
        activity.startActivity(intent)
        // The enter transition is applied after startActivity, for this launch.
        enterTransition.applyTransition(activity)
    }

    /**
     * An agency info dialog request is served as support: the support page or the feedback e-mail,
     * with the callback as the fallback.
     */
    override fun showDialog(result: LoadResult?, callback: AgencyInfoCallback) {
        openAppOrFallback(result, callback)
    }

    /**
     * Open the support web page, or the feedback e-mail when web support is disabled
     * @param result the result whose subject is used for the e-mail
     * @param callback the callback that is invoked with the activity when neither could be opened
     */
    fun openAppOrFallback(
        result: LoadResult?,
        callback: (MainActivity) -> Unit,
    ) {
        // Settings are re-read through getSearchState on each call, so a change to the web-support
        // setting takes effect on the next tap.
        val opened = when (getSearchState().isWebSupportEnabled) {
            true -> UrlHelper.openSupportPageDefault(
                ender = linkOpener,
                activity = activity,
                result = result,
                clientSettings = getSearchState(),
            )
            // The e-mail's subject argument is the result's id, or an empty string when result is
            // null, as it is for handleOnFeedback.
            false -> ActivityLauncher.instance.sendFeedbackEmail(activity, getSearchState().getSupportEmail(), result?.id ?: "")
        }
        // The callback runs only when the chosen opener returns false. For example, with web
        // support off and sendFeedbackEmail returning false, callback(activity) is the only
        // visible outcome.
        if (!opened) {
            callback(activity)
        }
    }

    override fun openFeedback(account: LoadResult, rateUs: Boolean) {
        // The rate-us flag passes through unchanged, together with the current client settings.
        linkOpener.openSupportPage(activity, account, getSearchState(), rateUs)
    }

    override fun showPhone(number: String) {
        // The phone number is handed to ActivityLauncher unchanged.
        ActivityLauncher.instance.openGalroVel(activity, number)
    }

    override fun showDatePicker(mode: SingleDateMode, constraints: DatePickerConstraints) {
        // The dialog is added to the back stack, so back removes it. The fragment is added by
        // class with a Bundle, so the fragment manager builds it and its arguments survive
        // recreation.
        activity.supportFragmentManager.commit {
            addToBackStack(null)
            // These three keys must match what TransitDatePickerDialogFragment reads.
            val theme = R.style.Ticketless_MaterialComponents_MaterialCalendar
            val args = bundleOf(
                    "PICKER_THEME_KEY" to theme,
                    "PICKER_MODE_KEY" to mode,
                    "PICKER_CONSTRAINTS_KEY" to constraints,
            )
            // A null tag means nothing looks the picker up by tag; each call adds a new instance.
            add(TransitDatePickerDialogFragment::class.java, args, null)
        }
    }

    override fun showTimePicker() {
        // Shown with no arguments and no tag; the picker reads and sets the time through the
        // shared info-panel view model.
        DialogFragmentLauncher.show(activity.supportFragmentManager, TransitTimePickerDialogFragment::class.java, null, null)
    }

    /**
     * Choosing a mode re-enters showDatePicker, which adds a fresh picker and back-stack entry
     * each time.
     */
    override fun onModeSelected(mode: SingleDateMode, constraints: DatePickerConstraints) = showDatePicker(mode, constraints)

    /**
     * The picked date and time go to the travel tab's info-panel view model.
     */
    override fun setDateTime(dateTime: LocalDateTime) = infoPanelViewModel.setTime(dateTime)

    /**
     * Switches the bottom navigation to the Travel tab; the host must be a MainActivity.
     */
    override fun showLoading() {
        (host as MainActivity).selectNavigationItem(MainContract.NavigationItem.Travel)
    }

    /**
     * Switches the bottom navigation to the Tickets tab.
     */
    override fun hideLoading() {
        (host as MainActivity).selectNavigationItem(MainContract.NavigationItem.Tickets)
    }

    /**
     * Forwards to the arrivals tracker.
     */
    override fun stopTracking() {
        stopTracker.stopTracking()
    }

    override fun trackStop(
            stopId: String,
            stopName: String?,
            primaryCode: String?,
            follow: Boolean,
            focus: Boolean,
            icon: TicketlessTransitIcon,
    ) {
        // The tracker takes primaryCode before stopName, which is the reverse of this method's
        // parameter order.
        stopTracker.startTracking(stopId, primaryCode, stopName, follow, focus, icon)
    }

    override fun trackNextStop(vehicleId: String) {
        // Every call throws UnsupportedOperationException, so callers must not reach this path.
        throw UnsupportedOperationException("Next stop tracking is not supported")
    }

    /**
     * Each action is tried only from the destination that defines it. NavController throws
     * IllegalArgumentException for an action the current destination does not have, so other
     * screens make this a no-op.
     */
    fun showDetailsPanel(journey: Boolean) {
        if (journey) {
            mainNavController?.apply {
                if (currentDestination?.id == R.id.journeyFragment) {
                    navigate(R.id.action_journey_details, Bundle())
                }
            }
        } else {
            mainNavController?.apply {
                if (currentDestination?.id == R.id.travelFragment) {
                    navigate(R.id.action_direct_details, Bundle())
                }
            }
        }
    }

    /**
     * Opens from either the results screen or the journey screen. The list is copied to an array
     * for the argument bundle.
     */
    fun showDisruptions(items: List<AlertsContract.Model.Alert>) {
        mainNavController?.apply {
            if (currentDestination?.id == R.id.journeyResultsFragment || currentDestination?.id == R.id.journeyFragment) {
                val args = JourneyDetailsConstants.Companion.buildArguments(items.toTypedArray())
                navigate(R.id.action_journey_disruptions, args)
            }
        }
    }

    /**
     * Only the journey screen defines the notices action.
     */
    fun showNotices() {
        mainNavController?.apply {
            if (currentDestination?.id == R.id.journeyFragment) {
                navigate(R.id.action_journey_notices, Bundle())
            }
        }
    }

    /** The journey planner panel's own stack (LanveNoPanelContentFragment's nav host). */
    val panelNavController get() = (activity.findFragmentInActivity(R.id.containerLanveNoPanel) as? NavHostFragment)?.navController

    /**
     * Stored for the interface; the class only holds the value.
     */
    override var selectedJourney: co.zenbevo.android.lib.journey_planning_api.impl.model.JourneyModel? = null

    /**
     * Re-runs the journey search for the chosen time.
     */
    override fun onJourneyTimeSelected(time: JourneyResultsContract.JourneyTime) = journeyViewModel.refresh(time)

    /**
     * The planner's back press follows the same order as popBackOrHome.
     */
    override fun handleOnBackPressed() = popBackOrHome()

    override fun handleOnEditDestination() {
        // Opens the destination picker on the panel stack; it does nothing when the panel host is
        // absent.
        panelNavController?.navigate(R.id.select_destination_fragment_modal)
    }

    /** The results' transport modes button: the mode filters open over the planner (LanveNoFragment navigates what navigateLiveData posts). */
    override fun handleOnEditLocations() {
        // ActionOnlyNavDirections carries only the action id, with no arguments.
        journeyViewModel.navigateLiveData.value = androidx.navigation.ActionOnlyNavDirections(R.id.action_journey_mode_filters)
    }

    /**
     * Shows the planner's own time picker with no arguments and no tag.
     */
    override fun handleOnLeaveAt() = DialogFragmentLauncher.show(activity.supportFragmentManager,
        travel.ticketless.app.activities.main.travel.lanveNo.panel.timePicker.JourneyTimePickerDialogFragment::class.java, null, null)

    /** Feedback on the results: the support page, or the feedback e-mail. */
    override fun handleOnFeedback() = openAppOrFallback(null) { }

    /** A result row (its journey: the panel then shows its details) or its disruptions row was tapped. */
    override fun handleOnSelectSegment(item: Any) {
        // Any other item type is ignored. The disruption list is cast without a check, so a list
        // with non-Alert items fails later, when its elements are used.
        when (item) {
            is app.dispatch2.JourneyItem -> journeyViewModel.resultLiveData.value = item.model
            is app.dispatch2.DisruptionGroup -> showDisruptions(item.items as List<AlertsContract.Model.Alert>)
        }
    }

    /** A journey details row's payload: its disruptions, its link, or a stop to plan from. */
    override fun select(item: Any) {
        // Unmatched payload types are ignored. A stop row replaces the current result with the
        // stop's name and location.
        when (item) {
            is app.alerts.Disruptions -> showDisruptions(item.disruptions as List<AlertsContract.Model.Alert>)
            is app.alerts.CustomLink -> openExternalUrl(item.url)
            is app.alerts.StopLocationItem -> journeyViewModel.updateResult(item.name, item.location)
        }
    }

    /**
     * The action depends on where the main stack is. Travel and plan-journey navigate the same
     * itinerary action. On the planner, the panel goes to the depart screen when an origin is
     * present, else to select-origin. For example, an empty originSubject gives
     * selectOriginFragment. Any other destination does nothing.
     */
    override fun showItinerary() {
        when (mainNavController?.currentDestination?.id) {
            R.id.travelFragment -> mainNavController?.navigate(R.id.action_show_itinerary, Bundle())
            R.id.planJourneyFragment -> mainNavController?.navigate(R.id.action_show_itinerary, Bundle())
            R.id.lanveNoFragment -> panelNavController?.navigate(
                if (journeyViewModel.originSubject.value?.isPresent == true) R.id.departFragment else R.id.selectOriginFragment)
        }
    }

    /** A route picked from the search's route list. */
    override fun onRouteSelected(route: TransitRouteModel) = openRoute(route)

    /**
     * Opens route information with no result launcher.
     */
    override fun openRoute(route: TransitRouteModel) {
        ActivityLauncher.instance.openRouteInformation(activity, route)
    }

    /**
     * Follows the same scheme rules as openExternalUrl.
     */
    override fun openUrl(url: String) {
        openExternalUrl(url)
    }

    /**
     * Handling depends first on the secondary host's screen: saved items, no secondary host, or
     * the select-node screen. Within select-node it then depends on the main screen, which decides
     * whether the favourite fills the destination or the origin.
     */
    override fun onFavouriteSelected(favourite: FavouriteItemModel) {
        when (secondaryNavController?.currentDestination?.id) {
            R.id.manageSavedItemsFragment -> {
                // Only location favourites need the location permission; other kinds go straight
                // to the host.
                if (favourite is FavouriteItemModel.Location) {
                    val locationManager = activity.mainViewModel.locationProvider as LocationManager

                    // A non-null check result, whether the permission was granted or refused,
                    // passes the favourite on at once. Null means a request was started, and the
                    // callback in onCreate finishes the job.
                    if (locationManager.checkLocationPermissions(activity, locationPermissionHandler) != null) {
                        (host as MainActivity).onFavouriteSelected(favourite)
                    } else {
                        // Keep the favourite until the permission result arrives
                        pendingFavourite = favourite
                    }
                } else {
                    (host as MainActivity).onFavouriteSelected(favourite)
                }
            }
            // No secondary nav host: the saved items page is the search's (container_search), where a favourite is picked as a result is.
            null -> {
                // With no secondary host, the host is told first. Then stops, places and custom
                // locations open as a search pick would, stamped with the clock's current millis.
                // Location favourites go only to the host.
                val mainActivity = host as MainActivity
                mainActivity.onFavouriteSelected(favourite)
                when (favourite) {
                    is FavouriteItemModel.TransitStop -> onSearchItemSelected(SearchItemModel.TransitStop(favourite.stop), mainActivity.clock.millis())
                    is FavouriteItemModel.Place -> onSearchItemSelected(SearchItemModel.Place(favourite.place), mainActivity.clock.millis())
                    is FavouriteItemModel.CustomLocation -> onSearchItemSelected(SearchItemModel.CustomLocation(favourite.customLocation), mainActivity.clock.millis())
                    is FavouriteItemModel.Location -> Unit
                }
            }
            R.id.selectNodeFragment -> {
                // The keyboard is hidden before the node picker's result changes screens.
                ViewUtils.hideKeyboard(activity)
                // Travel and select-destination fill the destination; plan-journey and
                // select-origin fill the origin. Other main destinations ignore the pick.
                when (mainNavController?.currentDestination?.id) {
                    R.id.travelFragment, R.id.selectDestinationFragment -> {
                        if (favourite is FavouriteItemModel.Location) {
                            val locationManager = activity.mainViewModel.locationProvider as LocationManager

                            // The result has three cases: non-null with no permission shows an
                            // explanation, null waits for the request, and non-null with a
                            // permission continues.
                            val permissionCheck = locationManager.checkLocationPermissions(activity, locationPermissionHandler)

                            // The permission is refused, so explain why it is needed
                            if (permissionCheck != null && !permissionCheck.hasAnyPermission()) {
                                // The dialog's id and buttons are fixed here. Responses to Button1
                                // and Button2 are handled wherever the dialog manager delivers
                                // them.
                                val dialogManager = activity.dialogManager
                                val dialog = DialogKind.Error(
                                        "dialog:location_permission",
                                        activity.getString(R.string.location_permission_required),
                                        DialogAction(DialogResponse.Button1, activity.getString(R.string.settings)),
                                        DialogAction(DialogResponse.Button2, activity.getString(R.string.cancel)),
                                )
                                (dialogManager as DialogManagerImpl).showDialog(dialog)
                                // Returns without any navigation; the journey stays as it was.
                                return
                            }

                            // Keep the favourite until the permission result arrives
                            if (permissionCheck == null) {
                                // The permission callback in onCreate later sets the origin and
                                // destination, or passes the favourite to the host when saved
                                // items are showing.
                                pendingFavourite = favourite
                                return
                            }

                            // The journey is only set when the last location is known
                            val location = ((activity.mainViewModel as MainViewModel).locationProvider as ZenbeVoLocationManager).lastLocation
                            // With no last location neither end changes, but the navigation below
                            // still runs.
                            if (location != null) {
                                (journeyViewModel as JourneyPanelViewModel).setOrigin(SelectNodeContract.NodeModel.KeyLocation(favourite.favourite.keyLocationType ?: FavouriteKeyLocationType.Unknown, favourite.location))
                                (journeyViewModel as JourneyPanelViewModel).setDestination(SelectNodeContract.NodeModel.CurrentLocation(location))
                            }
                        } else {
                            (journeyViewModel as JourneyPanelViewModel).setDestination(
                                    when (favourite) {
                                        is FavouriteItemModel.TransitStop -> SelectNodeContract.NodeModel.TransitStop(favourite.stop, favourite.title)
                                        is FavouriteItemModel.Place -> SelectNodeContract.NodeModel.Place(favourite.place, favourite.title, null)
                                        is FavouriteItemModel.CustomLocation -> SelectNodeContract.NodeModel.CustomLocation(favourite.customLocation, favourite.title)
                                        else -> throw IllegalStateException()
                                    }
                            )
                        }
                        // The main destination is read again after the view-model update to pick
                        // the follow-up screen.
                        when (mainNavController?.currentDestination?.id) {
                            R.id.travelFragment -> {
                                // A valid journey goes straight to the itinerary; otherwise the
                                // direct details panel opens on the travel screen.
                                if ((journeyViewModel as JourneyPanelViewModel).isJourneyValid) {
                                    showItinerary()
                                } else {
                                    showDetailsPanel(false)
                                }
                            }
                            // From the destination picker, the pick is confirmed by going back one
                            // screen.
                            R.id.selectDestinationFragment -> popBackOrHome()
                        }
                    }
                    // On the origin side all four favourite kinds map to a node. A Location is
                    // used here without a permission check.
                    R.id.planJourneyFragment, R.id.selectOriginFragment -> {
                        (journeyViewModel as JourneyPanelViewModel).setOrigin(
                                when (favourite) {
                                    is FavouriteItemModel.TransitStop -> SelectNodeContract.NodeModel.TransitStop(favourite.stop, favourite.title)
                                    is FavouriteItemModel.Place -> SelectNodeContract.NodeModel.Place(favourite.place, favourite.title, null)
                                    is FavouriteItemModel.CustomLocation -> SelectNodeContract.NodeModel.CustomLocation(favourite.customLocation, favourite.title)
                                    is FavouriteItemModel.Location -> SelectNodeContract.NodeModel.KeyLocation(favourite.favourite.keyLocationType ?: FavouriteKeyLocationType.Unknown, favourite.location)
                                }
                        )
                        // Plan-journey moves on to the itinerary, and select-origin goes back one
                        // screen.
                        when (mainNavController?.currentDestination?.id) {
                            R.id.planJourneyFragment -> showItinerary()
                            R.id.selectOriginFragment -> popBackOrHome()
                        }
                    }
                }
            }
        }
    }

    /**
     * Runs only on travelFragment; elsewhere the request is dropped.
     */
    override fun requestJourney(origin: SelectNodeContract.NodeModel?, destination: SelectNodeContract.NodeModel?, time: JourneyResultsContract.JourneyTime?) {
        mainNavController?.apply {
            if (currentDestination?.id == R.id.travelFragment) {
                val mainActivity = (host as MainActivity)
                // The last location is passed only when the settings allow showing the user's
                // location; otherwise null is passed. This applies only when the travel tab
                // shows its map (travelFragment).
                val lastLocation = ((mainActivity.mainViewModel as MainViewModel).locationProvider as ZenbeVoLocationManager).lastLocation?.takeIf { getSearchState().isShowUserLocation }
                // getLocation is passed separately from lastLocation. It is always passed, while
                // lastLocation is dropped when the show-location setting is off.
                val location = (mainActivity.mainViewModel as MainViewModel).getLocation()
                // The companion builds navigation directions from the location, both ends, the
                // time and the optional last location.
                val action = PanelCompanionHolder.Companion.buildArguments(
                        location,
                        origin,
                        destination,
                        time,
                        lastLocation,
                )
                // navigate takes the directions object, so the action and arguments come from
                // buildArguments.
                navigate(action)
            }
        }
    }

    /**
     * Open the url with the handler that fits its scheme
     * @param url url to a webpage, an e-mail address or a phone number
     */
    override fun openExternalUrl(url: String) {
        when {
            url.startsWith("http://") || url.startsWith("https://") -> {
                UrlHelper.openUrl(linkOpener, url, activity)
            }
            url.startsWith("mailto:") -> {
                IntentLauncher.sendEmail(activity, url, "", "")
            }
            url.startsWith("tel:") -> {
                IntentLauncher.dialPhoneNumber(activity, url)
            }
            else -> try {
                // ActivityNotFoundException is a RuntimeException, so a URL with no handling app
                // is reported to crash reporting instead of ending the activity.
                activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
            } catch (e: RuntimeException) {
                CrashReporting.reportError(activity, e, false)
            }
        }
    }

    /** A custom location's content link: a web page, an e-mail address or a phone number. */
    override fun onCustomLocationContentUrlClicked(url: String) = openExternalUrl(url)

    override fun openManageFavourites() {
        // Opens saved-items management with the slide transitions and no result launcher.
        ActivityLauncher.instance.startActivityWithTransition(activity, ManageFavouritesActivity::class, ActivityTransition.SlideUp, ActivityTransition.SlideDown)
    }

    override fun showCustomLink(
        customLink: AgencyCustomLinkModel,
        agencyId: String,
        resultHandler: ActivityResultLauncher<Intent>,
    ) {
        // The link's value may be null. Email, telephone and SMS then get an empty string, and a
        // web page with no value opens nothing.
        val value = customLink.value
        when (customLink.type) {
            PresenceKind.Email -> {
                IntentLauncher.sendEmail(activity, value ?: "", "", "")
            }
            PresenceKind.Telephone -> {
                IntentLauncher.dialPhoneNumber(activity, value ?: "")
            }
            PresenceKind.SMS -> {
                IntentLauncher.sendSms(activity, value ?: "")
            }
            PresenceKind.WebPage -> {
                value?.also { UrlHelper.openUrl(linkOpener, it, activity) }
            }
            else -> {
                // some links from an agency might not provide a type but actually contain a URL
                // so we'll open them directly
                if (value != null && URLUtil.isValidUrl(value)) {
                    // A valid URL opens directly. Otherwise a link with children opens its own
                    // list screen with the caller's launcher, and a link with neither opens
                    // nothing.
                    IntentLauncher.openUrl(activity, value)
                } else if (!customLink.children.isNullOrEmpty()) {
                    ActivityLauncher.instance.openCustomLink(activity, customLink, agencyId, resultHandler)
                }
            }
        }

        // The tap is tracked for every link, whether or not anything opened.
        analytics.track(CustomLinkLogger(customLink, 1), "custom_link_item_tapped")
    }

    /**
     * Throws ClassCastException if the injected provider is not a ClientConfigSource.
     */
    fun getSearchState(): AppSettings = (searchStateProvider as ClientConfigSource).client

    fun openInfoPanel(primaryCode: String) {
        // A null launcher means the info panel's result is not delivered back here.
        ActivityLauncher.instance.startActivityForResultDefaults(null, activity, InfoPanelActivity::class) {
            InfoPanelActivity.buildArguments(primaryCode, argsBuilder = this)
        }
    }

    /** A favourite place picked while the panel is collapsed: its info panel, with a result. */
    fun openPlaceInfo(place: PlaceModel) {
        ActivityLauncher.instance.openPlaceInfo(activity, place, rtiResultHandler)
    }

    /** A favourite custom location picked while the panel is collapsed: its info panel, with a result. */
    fun openCustomLocation(customLocation: AgencyCustomLocationModel) {
        ActivityLauncher.instance.openCustomLocation(activity, customLocation, rtiResultHandler)
    }

    /** A custom link's url handed back by the info panel. */
    fun openCustomLink(url: String) {
        openExternalUrl(url)
    }

    override fun onLocationTypeSelected(type: LocationSelectionContract.ViewState.LocationType) {
        // The selection screen reports back through locationSelectionHandler.
        ActivityLauncher.instance.openLocationSelection(activity, type, locationSelectionHandler)
    }

    override fun onSignIn() {
        // Sign-in opens with slide transitions, and its result reaches MainActivityResultHandler
        // through signInResultHandler.
        ActivityLauncher.instance.startActivityForResultDefaults(
                signInResultHandler,
                activity,
                SusiActivity::class,
                enterTransition = ActivityTransition.SlideUp,
                exitTransition = ActivityTransition.SlideDown,
        )
    }

    /**
     * This and the account handlers below return a fresh action object instead of navigating, so
     * performing the action is left to the caller.
     */
    override fun onManageAccount() = OpenUserDetailsAction()

    override fun onJourneyHistory() = OpenTripHistoryAction()

    override fun onExternalCards() = OpenPelmeTorAction()

    override fun onOrderSmartcard() = OpenSmartcardPurchaseAction()

    override fun onSettings() = OpenSettingsAction()

    override fun onRemoveAds() = OpenRemoveAdsAction()

    override fun onAcknowledgements() = OpenLicencesAction()

    override fun onStopCallsRequested(payload : StopCallsContract.Payload) {
        // The stop calls screen reports back through stopCallsResultHandler.
        ActivityLauncher.instance.openStopCalls(activity, payload, stopCallsResultHandler, false)
    }

    override fun openItemList(items: ArrayList<*>, extraItems: List<*>, enabled: Boolean) {
        // The item lists and the flag are passed to ActivityLauncher unchanged.
        ActivityLauncher.instance.openItemList(activity, items, extraItems, enabled)
    }

    override fun showError(message: String) {
        // The message is handed to the route list screen, not shown as a dialog.
        ActivityLauncher.instance.openRouteList(activity, message)
    }

    /** The operators tab's list or search bar changed: the home screen re-fits its insets. */
    override fun onAgencyItemsChanged() {
        // Assigning Unit signals the host to re-fit its insets; the value carries no data.
        activity.mainViewModel.windowState.value = Unit
    }

    override fun onMainEvent(event: MainEvent) {
        // Only SearchStateChanged is handled, and it triggers the same inset refresh as
        // onAgencyItemsChanged.
        when (event) {
            is MainEvent.SearchStateChanged -> activity.mainViewModel.windowState.value = Unit
        }
    }

    /** A row tap, handled as the operators tab's row clicks are (the info tap opens the operator). */
    override fun onAgencySelected(fragment: Fragment, item: Any) {
        // The cast throws if the fragment is not an AgenciesFragment. A new handler is built for
        // each tap.
        AgenciesFragmentHandler(fragment as AgenciesFragment, 2).invoke(item)
    }

    /** Same as [observeLifecycle], for a host that passes its lifecycle. */
    fun bind(lifecycle: Lifecycle) = lifecycle.addObserver(this)

    /**
     * Opens the stop's live arrivals. Before onCreate has registered the result launcher (an
     * intent handled while the activity is created) the screen opens without a result.
     */
    fun openStop(stopId: String) {
        // When the launcher is not yet registered, the panel opens with no result, instead of
        // throwing on the lateinit read.
        ActivityLauncher.instance.startActivityForResultDefaults(
            if (::rtiResultHandler.isInitialized) rtiResultHandler else null,
            activity,
            InfoPanelActivity::class,
        ) {
            // Only the stop id is put in the intent, under the "stop_id" key.
            putExtra("stop_id", stopId)
        }
    }

    /** Opens the service alerts screen (all routes' alerts). */
    fun showAlerts() {
        // Uses the companion-level launcher, with its default transitions.
        ActivityLauncher.startActivityWithTransition(activity, AlertsActivity::class)
    }

    /** Opens the mandatory sign-in; [clearTask] makes it the only screen of the task. */
    fun openForcedSusi(clearTask: Boolean, animate: Boolean) {
        // When animate is false, both transitions fall back to Default.
        ActivityLauncher.instance.startActivityWithTransition(
            activity,
            ForcedSusiActivity::class,
            enterTransition = if (animate) ActivityTransition.SlideUp else ActivityTransition.Default,
            exitTransition = if (animate) ActivityTransition.SlideDown else ActivityTransition.Default,
        ) {
            if (clearTask) {
                // NEW_TASK with CLEAR_TASK removes every other activity in the task, so back from
                // the sign-in screen cannot return to the main screen.
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
            }
        }
    }

    override fun observeLifecycle(lifecycleOwner: LifecycleOwner) {
        // Must be called before the activity is started, because onCreate calls
        // registerForActivityResult, which throws once the owner is at STARTED or later.
        lifecycleOwner.lifecycle.addObserver(this)
    }

    override fun onCreate(owner: LifecycleOwner) {
        // Each launcher gets its own handler tagged with a distinct number, so
        // MainActivityResultHandler can tell which launch returned.
        this.signInResultHandler = activity.registerForActivityResult(
                ActivityResultContracts.StartActivityForResult(),
                MainActivityResultHandler(activity, 0),
        )
        this.genericResultHandler = activity.registerForActivityResult(
                ActivityResultContracts.StartActivityForResult(),
                MainActivityResultHandler(activity, 1),
        )
        this.stopCallsResultHandler = activity.registerForActivityResult(
                ActivityResultContracts.StartActivityForResult(),
                MainActivityResultHandler(activity, 2),
        )
        this.rtiResultHandler = activity.registerForActivityResult(
                ActivityResultContracts.StartActivityForResult(),
                MainActivityResultHandler(activity, 3),
        )
        this.locationSelectionHandler = activity.registerForActivityResult(
                ActivityResultContracts.StartActivityForResult(),
                MainActivityResultHandler(activity, 4),
        )

        // The cast throws if the provider is not a LocationManager; the same instance is captured
        // by the callback below.
        val locationManager = activity.mainViewModel.locationProvider as LocationManager
        // Runs after the permission request returns. It acts only when pendingFavourite is a
        // Location, and takes it once. A saved-items pick goes to the host; otherwise a non-null
        // keyType is needed. Otherwise it returns and the journey is left
        // unchanged. The direct path in onFavouriteSelected differs: there a missing keyType
        // becomes FavouriteKeyLocationType.Unknown.
        val onPermissionResult: () -> Unit = onPermissionResult@{
            val favourite = pendingFavourite as? FavouriteItemModel.Location
            pendingFavourite = null
            if (favourite == null) return@onPermissionResult
            if (secondaryNavController?.currentDestination?.id == R.id.manageSavedItemsFragment) {
                (host as MainActivity).onFavouriteSelected(favourite)
                return@onPermissionResult
            }

            val keyType = favourite.favourite.keyLocationType ?: return@onPermissionResult
            // If lastLocation is null, the destination is set to null and any previous destination
            // is cleared. The direct path in onFavouriteSelected leaves the journey unchanged in
            // that case.
            val location = (locationManager as ZenbeVoLocationManager).lastLocation

            (journeyViewModel as JourneyPanelViewModel).setOrigin(SelectNodeContract.NodeModel.KeyLocation(keyType, favourite.location))
            (journeyViewModel as JourneyPanelViewModel).setDestination(location?.let { SelectNodeContract.NodeModel.CurrentLocation(it) })
        }
        val zenbeVoLocationManager = locationManager as ZenbeVoLocationManager
        // The permission results map goes to the location manager, which decides when to run
        // onPermissionResult.
        activity.registerForActivityResult(
                ActivityResultContracts.RequestMultiplePermissions(),
        ) { results ->
            zenbeVoLocationManager.handlePermissionResult(results, onPermissionResult)
        }.let {
            // The raw launcher is wrapped for use by checkLocationPermissions.
            this.locationPermissionHandler = MultiAdapter(14, it)
        }
    }

    override fun onDestroy(owner: LifecycleOwner) {
        // Runs when the observed owner is destroyed.
        disposables.dispose()
    }

    /** The favourite stop list, from the map's menu; a picked favourite comes back through [genericResultHandler]. */
    override fun openFavouriteStopList() = ActivityLauncher.instance.startActivityForResultDefaults(genericResultHandler, activity,
            travel.ticketless.app.activities.favouriteStopList.FavouriteStopListActivity::class, ActivityTransition.SlideUp, ActivityTransition.SlideDown)

    /**
     * The same launch as onSignIn.
     */
    override fun openSignIn() = onSignIn()

    /**
     * The same launch as onLocationTypeSelected.
     */
    override fun selectLocation(type: LocationSelectionContract.ViewState.LocationType) = onLocationTypeSelected(type)

    /** A nearby vehicle tapped in the search: the search closes and the map flies to the vehicle. */
    override fun bindItems(click: app.favourites.rows.LocatableBase) {
        // Other row types are ignored. The cast throws if the host is not a MainActivity.
        if (click is app.favourites.rows.VehicleAction) {
            (host as MainActivity).closeSearch(true)
            (activity.mapViewModel as MapViewModel).selectedBikeRentalFlyTo.postValue(click.model.vehicle.toLocationModel())
        }
    }

    /** The search pick last shown: a new view of the map is handed it again, and it does not open again. */
    private var shownSearchResult: Pair<SearchItemModel, Long>? = null

    /**
     * A search pick to show on the travel map: a stop (the result's own, so no store look-up) is selected there and its
     * panel opens, as the other items open theirs.
     */
    override fun showSearchResult(result: Pair<SearchItemModel, Long>?) {
        // The comparison is by identity. The same Pair instance delivered again is skipped, while
        // an equal but new Pair opens again. Null is stored too, so a pick delivered after a null
        // opens.
        if (result === shownSearchResult) return
        shownSearchResult = result
        // Every item type except Unknown is handled; a stop is selected on the map instead of
        // opening a new activity.
        when (val item = result?.first) {
            is SearchItemModel.TransitStop -> {
                (activity.mapViewModel as MapViewModel).selectTransitStop(item.transitStop)
            }
            is SearchItemModel.Place -> openPlaceInfo(item.place)
            is SearchItemModel.CustomLocation -> openCustomLocation(item.customLocation)
            is SearchItemModel.Route -> openRoute(item.route)
            else -> Unit
        }
    }

    /** Moves the travel map's camera to [location], keeping its zoom. */
    override fun flyTo(location: co.zenbevo.android.lib.location.LocationModel) {
        // Searches the top-level fragments and their direct children only, so a map fragment
        // nested deeper is not found. With no map or no map object, nothing happens. newLatLng
        // moves the camera without changing the zoom.
        activity.supportFragmentManager.fragments.flatMap { listOf(it) + it.childFragmentManager.fragments }
                .filterIsInstance<travel.ticketless.app.activities.main.travel.map.MapFragment>().firstOrNull()
                ?.googleMapOrchestrator?.map?.animateCamera(
                        com.google.android.gms.maps.CameraUpdateFactory.newLatLng(app.ui.wiring.StopMapper.toLatLng(location)))
    }

    // The travel map's view model posts nothing to its state, favourites and error data, so these have nothing to show.
    override fun render(state: Any) = Unit

    /**
     * Deliberately does nothing; there is no favourites list to render here.
     */
    override fun showFavourites(favourites: List<Any>?) = Unit

    /**
     * Deliberately does nothing with the warning.
     */
    override fun showWarning(warning: Any) = Unit

    // The travel map's arrivals panel navigates through these, as the info panel activity's InfoPanelCallbacks does.
    override fun showStopCalls(payload: StopCallsContract.Payload) = onStopCallsRequested(payload)

    /**
     * Maps onto startTracking as follows: tripId goes where the primary code goes, the name is
     * null, follow is true only when the time is not real-time, and focus is always true.
     */
    override fun setTimeDistanceDisplay(stopId: String, routeId: String, tripId: String?, arrivalTime: java.time.ZonedDateTime, isRealTime: Boolean, icon: TicketlessTransitIcon?) =
            stopTracker.startTracking(stopId, tripId, null, !isRealTime, true, icon)

    /**
     * The arguments are forwarded by position to trackStop.
     */
    override fun onStopSelected(stopId: String, name: String?, item_id: String?, transit_stop_id: Boolean, low_resolution_line_color: Boolean, low_resolution_icon_url: TicketlessTransitIcon) =
            trackStop(stopId, name, item_id, transit_stop_id, low_resolution_line_color, low_resolution_icon_url)

    /**
     * Follows the same scheme rules as openExternalUrl.
     */
    override fun openLink(url: String) = openExternalUrl(url)

    /**
     * Ends in openExternalUrl with the given URL.
     */
    override fun closeWithCustomLink(url: String) = openCustomLink(url)

    /**
     * The ids and the notify flag are passed to ActivityLauncher unchanged.
     */
    override fun openDisruptions(disruptionIds: ArrayList<*>, lineIds: List<*>, shouldNotifyTransitDataChanges: Boolean) =
            ActivityLauncher.instance.openDisruptions(activity, disruptionIds, lineIds, shouldNotifyTransitDataChanges)

    /**
     * Lands in requestJourney, so it acts only while travelFragment is showing.
     */
    override fun returnJourneyPlan(origin: SelectNodeContract.NodeModel?, destination: SelectNodeContract.NodeModel, time: JourneyResultsContract.JourneyTime?) =
            requestJourney(origin, destination, time)

    /** Closes the travel map's info panel. */
    override fun close() = infoPanelViewModel.close()

    /** A tapped link of the travel map's panel opens as the links the info panel hands back do. */
    override fun customLinkClick(link: app.infopanel.ListItem, source: Lk.LinkClickSource): Any? =
            (link as? app.infopanel.CustomLinkItem)?.let { openCustomLink(it.link.url) }

    /**
     * Selection mode is not used here, so activating it does nothing.
     */
    override fun activateSelections() = Unit

    /**
     * Cancelling selections likewise does nothing.
     */
    override fun cancelSelections() = Unit

}
