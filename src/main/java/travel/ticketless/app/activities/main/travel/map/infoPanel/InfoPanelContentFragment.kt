/*
 * Fills the bottom panel with the selected place's header, route filter lozenges, custom links and
 * arrivals status, and passes user actions to a presenter. onAttach takes the host callback from
 * the activity's scope. onViewCreated then builds the presenter, registers dialog answers,
 * subscribes throttled click streams into compositeDisposable, and observes the shared view model.
 * The view model's LiveData drives showPanelHeader, handleTransitStopMode, showTransitRoutes and
 * handleNextArrivalTime. Error dialogs go through the host found by requireDialogHost, while
 * progress and route-selection dialogs go through the injected dialogHost.
 */
package travel.ticketless.app.activities.main.travel.map.infoPanel

import arrivals.ArrivalsTracker
import app.settings.AppSettings as ClientConfig
import app.settings.AppSettingsProvider as ClientConfigProvider
import app.settings.receiveActivitiesAfterMinutes
import app.settings.transitRealtimeBuffer
import app.settings.serviceLabels
import app.agencyinfo.transforms.ArrivalItem
import app.agencyinfo.transforms.ArrivalsAdapter
import app.infopanel.ArrivalsEmpty
import app.infopanel.ArrivalsError
import app.infopanel.ArrivalsHidden
import app.infopanel.ArrivalsLoading
import app.infopanel.ArrivalsWarning
import app.infopanel.BaseMapViewModel
import agency.links.LinkClickSource as CustomLinksAdapter
import app.infopanel.InfoPanelPresenter
import app.infopanel.InfoPanelViewModel
import Lk.LinkClickSource
import Lk.PanelHeaderData
import app.infopanel.OperatorMapper as RoutesAdapter
import app.infopanel.TransitPanelMode
import app.ui.adapters.CustomLinkAdapter
import app.ui.adapters.RouteLozengeAdapter
import app.infopanel.InfoPanelSelectionCallback as InfoPanelCallback
import app.dialog.DialogManager as DialogHostFragment
import app.util2.localDateTimeNow as localNow
import app.util2.zonedDateTimeNow as zonedNow
import app.alerts.ui.DialogExtensions as DialogExtension
import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.provider.Settings
import android.view.View
import androidx.fragment.app.commit
import androidx.recyclerview.widget.RecyclerView
import co.zenbevo.android.lib.analytics.AnalyticsModules
import co.zenbevo.android.lib.dialog_manager.DialogAction
import co.zenbevo.android.lib.dialog_manager.DialogKind
import co.zenbevo.android.lib.dialog_manager.DialogResponse
import co.zenbevo.android.lib.lifecycle_utx.viewbinding.fragmentViewBinding as viewBinding
import io.reactivex.rxjava3.kotlin.plusAssign
import io.reactivex.rxjava3.kotlin.subscribeBy
import io.reactivex.rxjava3.disposables.Disposable
import bundle.AnalyticsHost as AnalyticsProvider
import java.time.Clock
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter
import java.time.temporal.ChronoUnit
import java.util.concurrent.TimeUnit
import kotlin.NoWhenBranchMatchedException
import app.nav.destinations.DialogHost
import app.nav.destinations.DialogRequest
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.android.ext.android.inject
import org.koin.android.ext.android.get
import app.trips.TripsView
import icons.LayerFactory as StopIconFactory
import app.ui.icon.IconLayerFactory as DefaultStopIconFactory
import app.alerts.ui.StopIcon
import travel.ticketless.app.R
import travel.ticketless.app.databinding.FragmentInfoPanelBinding
import travel.ticketless.app.ui.panel.BottomPanelFragment
import app.billing2.ActivityEvents
import tracking.AnalyticsContext

/**
 * Collaborators arrive through the constructor. The custom links adapter, routes adapter and icon
 * factory are later cast to CustomLinkAdapter, RouteLozengeAdapter and DefaultStopIconFactory, so
 * passing other implementations fails with a ClassCastException when the view is set up or the
 * header is shown.
 */
internal class InfoPanelContentFragment(
    private val customLinksAdapter: CustomLinksAdapter,
    private val routesAdapter: RoutesAdapter,
    private val arrivalsAdapter: ArrivalsAdapter,
    private val configProvider: ClientConfigProvider,
    private val activityEvents: ActivityEvents,
    private val stopIconFactory: StopIconFactory,
    private val dialogHost: DialogHost,
    private val clock: Clock,
    private val arrivalsTracker: ArrivalsTracker,
    private val analyticsProvider: AnalyticsProvider,
) : BottomPanelFragment.Content(R.layout.fragment_info_panel), InfoPanelContent {

    /**
     * Read only from view callbacks and from observers and subscriptions started in onViewCreated,
     * while the view exists.
     */
    private val binding: FragmentInfoPanelBinding by viewBinding(FragmentInfoPanelBinding::bind)

    /**
     * Null until onViewCreated. Every call goes through ?., so clicks or dialog answers that
     * arrive before then are dropped.
     */
    private var presenter: InfoPanelPresenter? = null

    /**
     * Holds the latest activityDestroyed subscription so that observeActivityEvents can remove it
     * before adding a new one, keeping at most one such subscription in compositeDisposable.
     */
    private var activityEventsDisposable: Disposable? = null

    /**
     * Together with isVisible, gates the dialogs requested in showLoadingState and
     * displayStopActivities; nothing in this class sets it.
     */
    var isScreenReady: Boolean = false

    /**
     * Set in onAttach; every use is null-safe.
     */
    private var callback: InfoPanelCallback? = null

    /**
     * Lazy, so the formatter is built on the first header update that shows a selected time.
     */
    @SuppressLint("SimpleDateFormat")
    private val timeFormatter = lazy { DateTimeFormatter.ofPattern("HH:mm") }

    /**
     * The pattern comes from a string resource, so it is built lazily, after the fragment has a
     * context, and is then reused.
     */
    @SuppressLint("SimpleDateFormat")
    private val dateTimeFormatter = lazy { DateTimeFormatter.ofPattern(getString(R.string.time_format_future_departure_button)) }

    /**
     * Starts true and is recomputed by every non-null header update in showPanelHeader.
     */
    internal var futureScheduleUnavailable = true

    /**
     * Shared with the activity. It is cast to InfoPanelViewModel in handleStateChange and
     * onViewCreated, so the activity's model must be that type.
     */
    val viewModel: BaseMapViewModel by activityViewModel()

    /** The members app.infopanel.InfoPanelCallback (another version's panel callbacks, which nothing builds) reads. */
    val navigator: app.infopanel.InfoPanelNavigator by inject()
    /**
     * Builds a new ArrivalTracking around arrivalsTracker on every read.
     */
    val arrivalTracking: app.alerts.ui.ArrivalTracking get() = app.alerts.ui.ArrivalTracking(arrivalsTracker)
    var reloadRequested: Boolean = false
    private var trackingRequested: Boolean = false
    fun setTrackingRequested(requested: Boolean) { trackingRequested = requested }

    /** The main screen's journey planner, which plans a journey to the panel's place. */
    internal val lanveNo: TripsView by inject()

    /**
     * Re-reads configProvider.client on every access, so throttle windows and flags reflect the
     * config at subscription or update time.
     */
    private val clientConfig: ClientConfig get() = configProvider.client

    /** Where the panel's events are logged. */
    val analytics: AnalyticsProvider get() = analyticsProvider

    /**
     * Returns the same object as the analytics property.
     */
    fun analytics(): AnalyticsProvider = analytics

    /** The app's activity lifecycle: a pending custom link waits for the user to come back (MultiAdapter case 10). */
    val updates: ActivityEvents get() = activityEvents

    /** Set while the arrivals list should scroll back to its top on its next update. */
    override var scrollToTopOnUpdate: Boolean = false

    /**
     * Returns the same fraction whatever the parent view is.
     */
    override fun calculateMaxWidth(parent: View): Float = 0.6666667f

    /**
     * Branches on the enum's ordinal, so it depends on the declaration order of
     * BottomPanelFragment.State. Ordinals 0, 1 and 5 hide the panel in the view model, 2 to 4 show
     * it, and any higher ordinal throws. Ordinal 0 logs an expanded "full" event, 4 logs
     * transit_panel_closed, and 5 logs an expanded "half" event.
     */
    override fun handleStateChange(newState: BottomPanelFragment.State) {
        // After the fragment manager has saved its state, changes are ignored entirely, so neither
        // the view model nor analytics sees them.
        if (parentFragmentManager.isStateSaved) {
            return
        }
        when (newState.ordinal) {
            0, 1 -> (viewModel as InfoPanelViewModel).setShowing(false)
            2, 3, 4 -> (viewModel as InfoPanelViewModel).setShowing(true)
            5 -> (viewModel as InfoPanelViewModel).setShowing(false)
            else -> throw NoWhenBranchMatchedException()
        }
        when (newState.ordinal) {
            0 -> (analytics as AnalyticsContext).log({ it.putString("state", "full") }, "transit_panel_expanded")
            4 -> AnalyticsModules.logEvent(analytics, "transit_panel_closed")
            5 -> (analytics as AnalyticsContext).log({ it.putString("state", "half") }, "transit_panel_expanded")
        }
    }

    /**
     * Shows an error dialog keyed "dialog:already_watching". Its Button1 and Cancel answers are
     * wired in onViewCreated to activateSelections and cancelSelections on the host callback.
     */
    fun showAlreadyWatchingDialog() {
        (DialogExtension.requireDialogHost(this) as DialogHostFragment).showDialog(
            DialogKind.Error(
                "dialog:already_watching",
                getString(2132018012),
                DialogAction(DialogResponse.Button1, getString(2132017379)),
                DialogAction(DialogResponse.Cancel, getString(2132017391)),
                false,
            )
        )
    }

    /**
     * The Button1 answer to this "dialog:notifications_disabled" dialog is wired in onViewCreated
     * to open the app's notification settings.
     */
    fun showNotificationsDisabledDialog() {
        (DialogExtension.requireDialogHost(this) as DialogHostFragment).showDialog(
            DialogKind.Error(
                "dialog:notifications_disabled",
                getString(2132018028),
                DialogAction(DialogResponse.Button1, getString(2132018704)),
                DialogAction(DialogResponse.Cancel, getString(2132017391)),
                false,
            )
        )
    }

    /** The host screen's answers to the panel's dialog and links (its navigation, in the activity's scope). */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Resolves the callback from the activity's Koin scope; its type is inferred from the
        // property.
        callback = requireActivity().get()
    }

    override fun onDestroyView() {
        // Clearing both adapters after the view is gone means the panel view no longer refers to
        // the shared adapter instances.
        super.onDestroyView()
        binding.infoPanel.customLinksAdapter = null
        binding.infoPanel.routesAdapter = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // A new presenter is built for each view, with this fragment as its view. Dialog answers
        // are registered against viewLifecycleOwner, and "dialog:user_not_authorised" Button1
        // retries directionsRequested.
        presenter = app.infopanel.InfoPanelContentPresenter(this)
        (DialogExtension.requireDialogHost(this) as DialogHostFragment).registerActions(
            viewLifecycleOwner, mapOf(
                "dialog:user_not_authorised" to mapOf(DialogResponse.Button1 to { presenter?.directionsRequested() }),
                "dialog:already_watching" to mapOf(
                    DialogResponse.Button1 to { callback?.activateSelections() },
                    DialogResponse.Cancel to { callback?.cancelSelections() },
                ),
                "dialog:notifications_disabled" to mapOf(DialogResponse.Button1 to {
                    // ACTION_APP_NOTIFICATION_SETTINGS together with EXTRA_APP_PACKAGE opens the
                    // notification settings page for this app's package.
                    startActivity(
                        Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
                            .putExtra(Settings.EXTRA_APP_PACKAGE, requireActivity().packageName)
                    )
                }),
            )
        )

        // The binding properties take RecyclerView.Adapter, so the injected adapters are cast to
        // it.
        binding.infoPanel.customLinksAdapter = customLinksAdapter as RecyclerView.Adapter<*>
        binding.infoPanel.routesAdapter = routesAdapter as RecyclerView.Adapter<*>

        binding.infoPanel.apply {
            // throttleFirst passes the first click and drops the rest inside the window. With
            // debounceMillis 500, taps at 0, 200 and 600 ms pass at 0 and 600 only. The custom
            // links expand toggle and route lozenge clicks are not throttled.
            compositeDisposable += directionsClick.throttleFirst(clientConfig.debounceMillis, TimeUnit.MILLISECONDS)
                .subscribeBy { presenter?.directionsRequested() }
            compositeDisposable += toggleSavedState.throttleFirst(clientConfig.debounceMillis, TimeUnit.MILLISECONDS)
                .subscribeBy { presenter?.toggleStopItem() }
            compositeDisposable += customLinksExpandClick
                .subscribeBy { presenter?.onCustomLinksExpandToggled() }
            compositeDisposable += arrivalsToggleClick.throttleFirst(clientConfig.debounceMillis, TimeUnit.MILLISECONDS)
                .subscribeBy { presenter?.toggleWatchingClick() }
            compositeDisposable += clearTransitFilterClick.throttleFirst(clientConfig.debounceMillis, TimeUnit.MILLISECONDS).subscribeBy { presenter?.clearTransitFilters() }
            compositeDisposable += futureScheduleButtonClick.throttleFirst(clientConfig.debounceMillis, TimeUnit.MILLISECONDS).subscribeBy { presenter?.openTimeTravel() }
            // phoneIntent is read from the panel view at each click.
            compositeDisposable += phoneClick.throttleFirst(clientConfig.debounceMillis, TimeUnit.MILLISECONDS)
                .subscribeBy { startActivity(phoneIntent) }

            // Each link click asks the host callback to open the link and yields a Single that
            // emits once the app context returns. switchMapSingle drops a pending return when a
            // newer click arrives, and the emitted value goes to onCustomLinksActivityReturn.
            compositeDisposable += (customLinksAdapter as CustomLinkAdapter).clicks.throttleFirst(clientConfig.debounceMillis, TimeUnit.MILLISECONDS)
                .switchMapSingle { link ->
                    activityEvents.requestAppContextAfter {
                        callback?.customLinkClick(link, LinkClickSource.OTHER)
                    }
                }
                .subscribeBy { presenter?.onCustomLinksActivityReturn(it) }

            // Items from clickSubject are cast to SelectableTransitRoute before reaching the
            // presenter.
            compositeDisposable += (routesAdapter as RouteLozengeAdapter).clickSubject
                .subscribeBy { presenter?.onRouteFilterClicked(it as InfoPanelContract.SelectableTransitRoute) }
        }

        viewModel.apply {
            observeSelection(viewLifecycleOwner)

            // Every panel state is turned into header data, using whether directions are enabled
            // in the current config.
            getPanelState().observe(viewLifecycleOwner) { showPanelHeader(app.infopanel.panelHeaderOf(it, clientConfig.isDirectionsEnabled())) }

            (this as InfoPanelViewModel).stopState.apply {
                // The stop state's three LiveData streams feed the arrivals header, the route
                // lozenges and the realtime refresh check.
                arrivalsListModel.observe(viewLifecycleOwner, ::handleTransitStopMode)
                routes.observe(viewLifecycleOwner, ::showTransitRoutes)
                timelineConfig.observe(viewLifecycleOwner, ::handleNextArrivalTime)
            }
        }
    }

    /**
     * A null value clears only the stop name; every other header field keeps its previous value.
     */
    private fun showPanelHeader(data: PanelHeaderData?) {
        data?.let {
            binding.infoPanel.apply {
                visibility = if (it.showingInfoPanel) View.VISIBLE else View.GONE

                // With no icon style, the stop icon is set to null.
                stopIcon = it.stopIconStyle?.let { style -> (stopIconFactory as DefaultStopIconFactory).createDrawable(style as StopIcon, context) }

                stopName = it.selectedStopName

                stopDistance = it.stopDistance
                stopDistanceContentDescription = it.stopDistanceContentDescription

                val isDirectionAvailable = it.enableDirections

                setDirectionsButtonVisible(isDirectionAvailable)
                setStopSaved(it.saved)
                // The expand button appears only when there are custom links, and links are
                // expanded only when expansion is requested and the list is non-empty.
                setExpandCustomLinksButtonVisible(it.customLinks.isNotEmpty())

                // The analytics name is kept as the route list's tag.
                routeLozengeList.tag = it.analyticsName

                if (it.expandCustomLinks && it.customLinks.isNotEmpty()) expandCustomLinks(false) else collapseCustomLinks(false)

                (customLinksAdapter as CustomLinkAdapter).setItems(it.customLinks)

                futureScheduleButtonVisible = it.enableTravelInTime
                // plusDays(1) followed by truncatedTo(DAYS) gives tomorrow at 00:00. A selection
                // strictly after that shows date and time, so tomorrow at 00:00 shows "00:00"
                // alone while tomorrow at 00:01 shows both. With no selection, the realtime
                // departures label is shown.
                futureScheduleButtonText = (
                    it.selectedTravelDateTime?.let { dateTime ->
                        if (dateTime > clock.localNow().plusDays(1).truncatedTo(ChronoUnit.DAYS)) { // from tomorrow on the date is shown too
                            getString(R.string.time_format_travel_in_time_button, dateTime.format(dateTimeFormatter.value), dateTime.format(timeFormatter.value))
                        } else {
                            dateTime.format(timeFormatter.value)
                        }
                    } ?: getString(R.string.arrivals_header_departures_realtime)
                )
                // Uses the same tomorrow rule as the button text, prefixed with the travel-in-time
                // label and a comma.
                futureScheduleButtonContentDescription = (
                    getString(R.string.travel_in_time_label_description).plus(", ").plus(
                        it.selectedTravelDateTime?.let { dateTime ->
                            if (dateTime > clock.localNow().plusDays(1).truncatedTo(ChronoUnit.DAYS)) {
                                getString(R.string.time_format_travel_in_time_content_description, dateTime.format(dateTimeFormatter.value), dateTime.format(timeFormatter.value))
                            } else {
                                dateTime.format(timeFormatter.value)
                            }
                        } ?: getString(R.string.arrivals_header_departures_realtime)
                    )
                )
                // The local time is read in clientConfig.timeZone, not the device zone.
                // With receiveActivitiesAfterMinutes = 30 and now 10:00, 10:31 counts as available
                // and 10:30 does not. A null selection is always unavailable.
                futureScheduleUnavailable = it.selectedTravelDateTime?.let { dateTime ->
                    !(dateTime.atZone(clientConfig.timeZone) > clock.zonedNow().plusMinutes(clientConfig.receiveActivitiesAfterMinutes))
                } ?: true

                // defaultIcon is used as a fragment class. It replaces the stopContent child only
                // when no child of that class exists, so repeated header updates do not recreate
                // it. A null value removes the child tagged CONTENT_TAG.
                it.defaultIcon?.let { content ->
                    if (childFragmentManager.fragments.none { fragment -> content.java == fragment::class.java }) {
                        childFragmentManager.commit {
                            replace(R.id.stopContent, content.java, null, CONTENT_TAG)
                        }
                    }
                } ?: run {
                    childFragmentManager.findFragmentByTag(CONTENT_TAG)?.let { fragment ->
                        childFragmentManager.commit { remove(fragment) }
                    }
                }
                // The exclamation view lies outside infoPanel, so the outer binding is named
                // explicitly. It is shown only when there is a default content class and the panel
                // is showing.
                this@InfoPanelContentFragment.binding.exclamation.visibility = if (it.defaultIcon != null && it.showingInfoPanel) View.VISIBLE else View.GONE
            }
        } ?: run { binding.infoPanel.stopName = null }
    }

    /**
     * Each mode sets the header's visibility, the toggle button text and the header text. Error
     * and warning modes show the mode's own message, and ArrivalsHidden clears both texts.
     */
    private fun handleTransitStopMode(mode: TransitPanelMode?) {
        binding.infoPanel.apply {
            when (mode) {
                is ArrivalsLoading -> {
                    setArrivalsHeaderVisible(true)
                    toggleButtonText = getString(R.string.info_panel_arrivals_loading)
                    arrivalsHeader = getString(R.string.arrivals_position_loading)
                }
                is ArrivalsEmpty -> {
                    setArrivalsHeaderVisible(true)
                    toggleButtonText = getString(R.string.arrivals_hide_text)
                    arrivalsHeader = getString(R.string.arrivals_position_empty)
                }
                is ArrivalsError -> {
                    setArrivalsHeaderVisible(true)
                    toggleButtonText = getString(R.string.info_panel_arrivals_error_reload)
                    arrivalsHeader = mode.message
                }
                is ArrivalsWarning -> {
                    setArrivalsHeaderVisible(true)
                    toggleButtonText = getString(R.string.info_panel_arrivals_disable)
                    arrivalsHeader = mode.message
                }
                is ArrivalsHidden -> {
                    setArrivalsHeaderVisible(false)
                    toggleButtonText = null
                    arrivalsHeader = null
                }
                // No mode yet: the header stays as it is.
                null -> {}
            }
        }
    }

    /**
     * A null list is submitted as empty and hides the routes. The presenter is notified from
     * submitList's commit callback, which runs after the adapter has applied the new list.
     */
    private fun showTransitRoutes(routeItem: List<InfoPanelContract.SelectableTransitRoute>?) {
        (routesAdapter as RouteLozengeAdapter).submitList(routeItem ?: listOf()) {
            presenter?.onRouteFilterItemClicked()
        }
        binding.infoPanel.apply {
            setRoutesVisible(!routeItem.isNullOrEmpty())
            // The clear button shows when at least one route has isSelected == true; a null
            // isSelected counts as unselected.
            setRouteClearButtonVisible(!routeItem?.filter { it.isSelected == true }.isNullOrEmpty())
        }
    }

    /**
     * When bottomPanel is null or in any other state, nothing is subscribed.
     */
    private fun handleNextArrivalTime(time: ZonedDateTime?) {
        if (bottomPanel?.state in listOf(
                BottomPanelFragment.State.Expanded,
                BottomPanelFragment.State.HalfExpanded,
                BottomPanelFragment.State.Collapsed
            )
        ) {
            // This subscribes when there is no time or when now is not after time minus
            // transitRealtimeBuffer seconds. With a buffer of 60 and time 10:05:00, calls up to
            // 10:04:00 subscribe. Each call replaces the previous subscription in compositeDisposable.
            if (time == null) {
                observeActivityEvents()
            } else if (!clock.zonedNow().isAfter(time.minusSeconds(clientConfig.transitRealtimeBuffer))) {
                observeActivityEvents()
            }
        }
    }

    /**
     * Removes the previous subscription before subscribing again, then calls onActivityReturn on
     * the presenter for each item that activityDestroyed emits for the current activity.
     */
    private fun observeActivityEvents() {
        activityEventsDisposable?.let { compositeDisposable.remove(it) }
        val disposable = activityEvents.activityDestroyed(requireActivity()).subscribeBy {
            presenter?.onActivityReturn()
        }
        activityEventsDisposable = disposable
        compositeDisposable += disposable
    }

    /** Has the presenter show the stop again (after an arrival reminder was set). */
    fun updatePanel(animate: Boolean) {
        presenter?.updatePanel(animate)
    }

    /** Called by the arrivals list once its rows are shown with the panel half expanded. */
    fun onArrivalsShown(arrivals: List<ArrivalItem>) {
        presenter?.onArrivalsShown(arrivals)
    }

    /**
     * Does nothing without a bottom panel. The progress dialog is shown and updated only while
     * isBusy holds, and the trailing predicate shows it only when the screen is ready and the
     * fragment is visible.
     */
    fun showLoadingState(isBusy: Boolean) {
        if (bottomPanel != null) {
            dialogHost.showDialog(
                DialogRequest(
                    { DialogKind.Progress("dialog:busy", getString(R.string.loading_general), null) },
                    showDialogPredicate = { isBusy },
                    updateDialogPredicate = { isBusy },
                ),
            ) { isScreenReady && isVisible }
        }
    }

    fun displayStopActivities(selectableRoutes: List<InfoPanelContract.SelectableTransitRoute>) {
        // Reads the config once, so the route-selection builder uses the labels from when this was
        // called.
        val config = clientConfig
        // The first builder gives a progress dialog, and the second gives the route selection
        // built from the service labels and the passed routes.
        dialogHost.showDialog(
            DialogRequest(
                { DialogKind.Progress("dialog:busy", getString(R.string.loading_general), null) },
                { DialogKind.TransitRouteSelection(config.serviceLabels, selectableRoutes) },
            ),
        ) { isScreenReady && isVisible }
    }

    companion object {
        /**
         * Tag for the child fragment placed in stopContent, used by showPanelHeader to find and
         * remove it.
         */
        const val CONTENT_TAG = "CONTENT_TAG"
    }
}
