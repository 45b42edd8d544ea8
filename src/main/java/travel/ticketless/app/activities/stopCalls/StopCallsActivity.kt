/*
 * Shows the stop calls of a single trip, built from a Payload that must be in the launching
 * intent. onCreate fills the toolbar and route header from the payload and pushes the payload into
 * the view model. It then sets up the map controller with three marker listeners, observes the
 * view model's live data, and adds the sheet fragment. Every Rx subscription goes into
 * disposables, and the view model's refresh subscription is swapped on each creation. Dialog ids
 * registered in onCreate link dialog buttons to StopCallsAction instances, and showNoDataDialog
 * and the save action show dialogs under those ids. The map controller is destroyed in onDestroy
 * and told about low memory in onTrimMemory.
 */
package travel.ticketless.app.activities.stopCalls

import androidx.core.view.ViewCompat
import ads.BannerAdManager as AdConfig
import bundle.AnalyticsHost as ActionHandler
import android.content.ComponentCallbacks2
import android.os.Bundle
import androidx.lifecycle.Lifecycle
import co.zenbevo.android.lib.dialog_manager.DialogAction
import co.zenbevo.android.lib.dialog_manager.DialogKind
import co.zenbevo.android.lib.dialog_manager.DialogResponse
import co.zenbevo.android.lib.lifecycle_utx.viewbinding.activityViewBinding
import co.zenbevo.android.lib.persistence.store.StoreManager.StoreType
import com.google.android.gms.maps.SupportMapFragment
import androidx.core.content.IntentCompat
import composables.SaveButtonContent
import extensions.lazyDialogManager
import app.dialog.DialogManager
import app.dialog.DialogManagerImpl
import app.dialog.FragmentHost
import app.dispatch2.ClickDispatcher
import app.dispatch2.FunctionObserver
import tagged.TaggedCallback
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.kotlin.addTo
import io.reactivex.rxjava3.kotlin.subscribeBy
import io.reactivex.rxjava3.schedulers.Schedulers
import kotlinx.coroutines.rx3.asObservable
import app.agency.InsetsApplyListener
import app.ui.wiring.MapLayerProvider as FavouritesMarkerSource
import app.ui.wiring.MapStateHandler as MapController
import app.ui.wiring.MapInteractionHandler as MapManager
import app.ui.wiring.MapQueryHandler as MapQueryAreaSource
import app.ui.wiring.MarkerListener
import app.map.marker.MapQueryAreaEmitter
import app.ui.support.RouteViewState
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.store.StoreRegistry
import app.stopcalls.StopCallsAction
import app.stopcalls.StopCallsScreen as StopCallsCoordinator
import app.stopcalls.StopCallsFunctions
import app.stopcalls.StopCallsHandler
import app.stopcalls.StopCallsSubscriber
import app.stopcalls.StopCallsViewModel
import app.stopcalls.StopCallsViewModel2
import travel.ticketless.app.R
import travel.ticketless.app.activities.BaseTicketlessActivity
import travel.ticketless.app.databinding.ActivityStopCallsBinding
import travel.ticketless.app.ui.googleMap.GoogleMapOrchestrator
import travel.ticketless.app.ui.googleMap.manager.GoogleMapRouteManager
import travel.ticketless.app.ui.googleMap.manager.GoogleMapVehicleManager
import app.trips2.SavedTripRepository
import app.trips2.TripDataSerializer
import app.util2.ThemeColors.getContrastColor as contrastColor
import app.util2.applyWindowInsets
import insets.InsetsHandler
import util.hasBannerAt

/**
 * As FragmentHost it hands out its own dialog manager.
 */
class StopCallsActivity : BaseTicketlessActivity(R.layout.activity_stop_calls), FragmentHost {
    /**
     * Declared as StopCallsViewModel, but every use casts it to StopCallsViewModel2, which throws
     * if the bound instance is of any other type.
     */
    val viewModel: StopCallsViewModel by viewModel()
    override val handlesLocationSelection = true
    private val adConfig: AdConfig by inject()
    val mapController: MapController by inject()
    val mapManager: MapManager by inject()
    private val routeSelectionMgr: MapQueryAreaSource by inject()
    val favoritesMgr: FavouritesMarkerSource by inject()
    private val coordinator: StopCallsCoordinator by inject()
    /**
     * Set only in onCreate, so reading it earlier, for example in showNoDataDialog, throws
     * UninitializedPropertyAccessException.
     */
    lateinit var payload: StopCallsContract.Payload

    private val analyticsHandler: ActionHandler by inject()

    val binding: ActivityStopCallsBinding by activityViewBinding(ActivityStopCallsBinding::bind)

    val dialogManager: DialogManager by lazyDialogManager()

    /**
     * This is the same instance on which onCreate registers the dialog actions, so dialogs shown
     * through the host reach those actions.
     */
    override fun getFragmentHost(): DialogManager = dialogManager

    companion object

    /**
     * The payload must be read before any header, view-model or fragment setup, because all of
     * them use it.
     */
    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // the payload is read with its own class loader
        intent.setExtrasClassLoader(StopCallsContract.Payload::class.java.classLoader)

        // A missing extra throws instead of leaving the screen empty. The sheet fragment later
        // receives the payload under the same key.
        payload = IntentCompat.getParcelableExtra(intent, "key_stop_calls_payload", StopCallsContract.Payload::class.java)
            ?: throw IllegalArgumentException("Stop calls payload cannot be null")

        // toolbar insets
        binding.stopCallsToolbar.let { toolbar ->
            setSupportActionBar(toolbar)

            supportActionBar?.setDisplayHomeAsUpEnabled(true)
            toolbar.setNavigationOnClickListener(ClickDispatcher(5, this))

            toolbar.applyWindowInsets(InsetsHandler(5))
        }

        // Route header
        binding.stopCallsHeaderLozenge.let { lozenge ->
            lozenge.routeName = payload.routeName

            // Worked example: a payload with no routeColor gets R.color.defaultRouteColor.
            val lozengeColor =
                payload.routeColor ?: lozenge.context.getColor(R.color.defaultRouteColor)

            lozenge.lozengeColor = lozengeColor

            // Without routeTextColor, the text colour is a contrast colour for the lozenge colour
            // chosen above, which may itself be the default.
            val textColor = payload.routeTextColor ?: contrastColor(lozengeColor, lozenge.context)
            lozenge.textColor = textColor
        }

        // Destination header
        binding.stopCallsDestination.let { destination ->
            destination.text = payload.destination
        }

        // tell the view model that we've launched with a payload
        (viewModel as StopCallsViewModel2).payloadSubject.onNext(payload)

        // hide the favourite live toggle unless live vehicles are supported
        val hideLiveToggle =
            !(payload.supportsVehiclePositions && settings.client.showLiveMap && settings.client.showVehiclePositions)
        // Worked example: a payload that supports vehicle positions, with showLiveMap true but
        // showVehiclePositions false, makes the condition false, so the toggle is hidden.
        with(
            (viewModel as StopCallsViewModel2).mapStore as RouteViewState
        ) {
            liveToggleState.hiddenSubject.onNext(hideLiveToggle)
        }

        // Wire up observing latest stops information
        (viewModel as StopCallsViewModel2).stopsLiveData.observe(
            this,
            FunctionObserver(8, StopCallsHandler(this, 4))
        )

        // select the payload's vehicle on the map
        val vehicleId = payload.vehicleId
        // With no vehicleId, the manager's selectedMarkerId is left unchanged.
        if (vehicleId != null) {
            (mapManager as GoogleMapVehicleManager).selectedMarkerId = vehicleId
        }
        (viewModel as StopCallsViewModel2).favouritesLiveData.observe(
            this,
            FunctionObserver(8, StopCallsHandler(this, 5))
        )

        (mapManager as GoogleMapVehicleManager).selected = true
        // Setup the map controller
        (mapController as GoogleMapOrchestrator).configure(
            setOf<MarkerListener>(
                mapManager,
                routeSelectionMgr,
                favoritesMgr,
            ),
            binding.root.context,
            StopCallsHandler(this, 0),
        )

        (supportFragmentManager.findFragmentById(R.id.js_map_fragment) as? SupportMapFragment)?.getMapAsync(
            mapController
        )

        // Wire up vehicle manager events
        (mapController as GoogleMapOrchestrator).listeners.filterIsInstance<MapManager>().firstOrNull()?.let {
            (it as GoogleMapVehicleManager).eventSubject?.subscribeBy(
                onNext = StopCallsHandler(this, 1),
            )?.addTo(disposables)
        }

        // Register dialog actions
        (dialogManager as DialogManagerImpl).registerActions(
            this,
            mapOf(
                Pair(
                    "dialog:confirm_save_overwrite",
                    mapOf(DialogResponse.Button1 to StopCallsAction(this, 0))
                ),
                Pair(
                    "dialog:no_data",
                    mapOf(DialogResponse.Cancel to StopCallsAction(this, 1))
                ),
                Pair(
                    "dialog:error",
                    mapOf(DialogResponse.Cancel to StopCallsAction(this, 2))
                )
            )
        )

        // Save button
        binding.stopCallSaveButton.setContent {
            SaveButtonContent(this)
        }

        // Sheet fragment
        if (savedInstanceState == null) supportFragmentManager.beginTransaction().apply {
            // Added only on first creation, because after recreation the fragment manager restores
            // the existing sheet and adding it again would create a second one. The fragment
            // receives the payload under the same key used for the intent extra.
            add(
                R.id.stop_calls_sheet_fragment_host,
                StopCallsFragment::class.java,
                Bundle().apply { putParcelable("key_stop_calls_payload", payload) },
                null
            )
        }.commit()

        (favoritesMgr as GoogleMapRouteManager).visibilityEvents
            .subscribeOn(Schedulers.io())
            .filter(StopCallsFunctions.isTrue)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onNext = StopCallsHandler(this, 2)
            ).addTo(disposables)

        (mapController as GoogleMapOrchestrator).listeners.filterIsInstance<MapQueryAreaSource>().firstOrNull()?.let {
            (it as MapQueryAreaEmitter).throttle?.let { events ->
                disposables.add(
                    events.subscribeBy(
                        onNext = StopCallsHandler(this, 3)
                    )
                )
            }
        }

        // Banner Ad
        binding.stopCallsBannerAd.let {
            it.addOnLayoutChangeListener(InsetsApplyListener(1))

            ViewCompat.setOnApplyWindowInsetsListener(it, TaggedCallback(13, this))

            // The ad manager is attached only when the client configuration lists a banner at
            // "stopCall"; otherwise the banner view has no manager.
            if (settings.client.hasBannerAt("stopCall")) {
                it.setManager(adConfig)
            }
        }

        val activityLifecycle: Lifecycle? = lifecycle
        (viewModel as StopCallsViewModel2).apply {
            (mapStore as RouteViewState).liveToggleState.bindLifecycle(activityLifecycle)

            // The view model can outlive this activity, so the subscription made by an earlier
            // instance is disposed first, leaving at most one lifecycle subscription in place.
            refreshDisposable?.dispose()
            var disposable: Disposable? = null
            if (activityLifecycle != null) {
                disposable = activityLifecycle.currentStateFlow.asObservable()
                    .subscribeBy(onNext = StopCallsSubscriber(this, 6))
            }
            // Stored on the view model so the next onCreate can dispose it. It stays null if the
            // lifecycle was null.
            refreshDisposable = disposable
        }
    }

    /**
     * The global "saved_trip" entry is cleared only when the saved payload's token equals this
     * payload's token. For example, a saved trip with token A and a current payload with token A
     * is cleared, while a saved trip with token B is kept. After that the "dialog:no_data" dialog
     * is shown, and its Cancel button runs the action registered for it in onCreate.
     */
    fun showNoDataDialog() {
        val stopCallsViewModel = viewModel as StopCallsViewModel2
        val token = payload.token
        val savedTripProvider = stopCallsViewModel.savedTripProvider as SavedTripRepository
        // clear the saved trip if it belongs to this payload
        if (savedTripProvider.loadPayload()?.token == token) {
            (savedTripProvider.storeManager as StoreRegistry).getStore(StoreType.GLOBAL)
                .put("saved_trip", null, TripDataSerializer)
        }
        (dialogManager as DialogManagerImpl).showDialog(
            DialogKind.Error(
                "dialog:no_data",
                getString(R.string.trip_saving_no_data_available_alert_title),
                DialogAction(DialogResponse.Cancel, getString(R.string.strings_ok_button_title))
            )
        )
    }

    /**
     * The map controller is released before the base class tears down the activity.
     */
    override fun onDestroy() {
        (mapController as GoogleMapOrchestrator).destroy()
        super.onDestroy()
    }

    override fun onTrimMemory(level: Int) {
        // TRIM_MEMORY_BACKGROUND is 40, so a level of 80 (TRIM_MEMORY_COMPLETE) is passed to the
        // map as low memory, while 20 (TRIM_MEMORY_UI_HIDDEN) is not.
        if (level >= ComponentCallbacks2.TRIM_MEMORY_BACKGROUND) {
            (mapController as GoogleMapOrchestrator).onLowMemory()
        }
        // The base class is always called, whatever the level.
        super.onTrimMemory(level)
    }
}
