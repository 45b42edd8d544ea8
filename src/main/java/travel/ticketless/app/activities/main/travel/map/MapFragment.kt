/*
 * Hosts a Google map and ties six marker and overlay managers to an activity-scoped MapViewModel.
 * In onViewCreated the managers are handed to GoogleMapOrchestrator, which is then passed to
 * getMapAsync. LiveData from the view model is drawn through the coordinator and the managers,
 * while button clicks, search actions, camera moves, marker selections and query-area events go
 * back to the view model as MapEvents through sendEvent. The location button runs locateUser,
 * which branches on the permission state: it recenters, re-checks permission, or asks Play
 * services to turn location on and turns the result into an event. The nested Behavior moves the
 * map and sets its bottom padding as a dependency view moves, and onDestroyView clears what it
 * caches.
 */
package travel.ticketless.app.activities.main.travel.map

import ads.InterstitialAdManager
import android.app.Activity
import android.content.Context
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.transition.TransitionManager
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import androidx.activity.result.IntentSenderRequest
import androidx.activity.result.contract.ActivityResultContracts.StartIntentSenderForResult
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.view.isVisible
import co.zenbevo.android.lib.analytics.logEvent
import co.zenbevo.android.lib.dialog_manager.DialogAction
import co.zenbevo.android.lib.dialog_manager.DialogKind
import co.zenbevo.android.lib.dialog_manager.DialogResponse
import co.zenbevo.android.lib.lifecycle_utx.viewbinding.viewBinding
import com.google.android.gms.common.api.ResolvableApiException
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.LocationSettingsRequest
import com.google.android.gms.location.Priority
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.material.shape.MaterialShapeDrawable
import com.google.android.material.shape.ShapeAppearanceModel
import app.settings.AppSettings
import app.settings.AppSettingsProvider
import travel.ticketless.app.databinding.FragmentMapBinding
import app.alerts.ui.checkLocationPermissions as checkLocationPermission
import extensions.dialogManager
import app.alerts.ui.hasAnyPermission as isGranted
import analytics.events.AnalyticsTracker as FeedbackService
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.kotlin.addTo
import io.reactivex.rxjava3.kotlin.subscribeBy
import io.reactivex.rxjava3.schedulers.Schedulers
import permissions.Denied as DeniedLocationPermission
import permissions.Unknown as ErrorLocationPermission
import permissions.Allowed as GrantedLocationPermission
import permissions.ServicesDisabled as InvalidLocationPermission
import location.LocationManager
import app.main.MainViewModel as LocationViewModel
import app.lanveno.ErrorMapper
import mapcore.MapCoordinator
import travel.ticketless.app.ui.googleMap.GoogleMapOrchestrator
import travel.ticketless.app.ui.googleMap.manager.GoogleMapCustomLocationManager as MapCustomLocationManager
import app.map.marker.LocationMapPresenter as MapLocationManager
import travel.ticketless.app.ui.googleMap.manager.GoogleMapPlaceManager as MapPlaceManager
import app.map.marker.MapQueryAreaEmitter as MapQueryAreaManager
import travel.ticketless.app.ui.googleMap.manager.GoogleMapTransitManager as MapTransitManager
import travel.ticketless.app.ui.googleMap.manager.GoogleMapVehicleManager as MapVehicleManager
import app.nav.destinations.OnboardingManager as Onboarding
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import colors.ColorResolver
import stopquery.RouteTimetable as TransitStopSession
import travel.ticketless.app.activities.BaseTicketlessFragment
import travel.ticketless.app.activities.main.travel.map.mapLayers.MapLayersDialogFragment
import travel.ticketless.app.ui.panel.BottomPanelFragment
import travel.ticketless.app.ui.views.SearchBarView
import util.minimumStopsZoom
import util.dpToPx
import app.util2.getBottomSheetHalfExpandedRatio
import androidx.fragment.app.FragmentManager
import app.util2.DialogFragmentLauncher
import app.util2.throttleFirstClicks
import app.util2.showViewDialog
import util.drawableOf
import java.util.concurrent.TimeUnit
import kotlin.math.max

/**
 * Every collaborator arrives through the constructor, so the system can recreate this fragment
 * only through a FragmentFactory that supplies them.
 */
class MapFragment(
    val mapCoordinator: MapCoordinator,
    val googleMapOrchestrator: GoogleMapOrchestrator,
    internal val mapLocationManager: MapLocationManager,
    private val mapPlaceManager: MapPlaceManager,
    private val mapTransitManager: MapTransitManager,
    private val mapCustomLocationManager: MapCustomLocationManager,
    private val mapVehicleManager: MapVehicleManager,
    private val mapQueryAreaManager: MapQueryAreaManager,
    private val configManager: AppSettingsProvider,
    val interstitialAdManager: InterstitialAdManager,
    val locationManager: LocationManager,
    private val transitStopSession: TransitStopSession,
    val errorMapper: ErrorMapper,
    val onboarding: Onboarding,
    val feedbackService: FeedbackService,
) : BaseTicketlessFragment(2131558509) {
    /**
     * Backing field for selectedStopId; it stays null until something assigns it.
     */
    private var lastSelectedStopId: String? = null
    /**
     * Held so onDestroyView can remove the same instance, because removeOnGlobalLayoutListener
     * matches by reference.
     */
    private var warningLayoutListener: ViewTreeObserver.OnGlobalLayoutListener? = null
    var firstLoad: Boolean = false

    /** The stop or place picked through search, under the name MapFragmentHandler uses. */
    var selectedStopId: String?
        get() = lastSelectedStopId
        set(value) { lastSelectedStopId = value }

    /** The coordinator is the activity's MainNavigator. */
    val mainNavigator: MapCoordinator get() = mapCoordinator

    /**
     * Delegates to findBottomPanel, so it returns null while the fragment is not added.
     */
    fun bottomPanelFragment(): BottomPanelFragment? = findBottomPanel()

    /**
     * The viewModel property already compiles to a JVM getter named getViewModel, so this function
     * needs another JVM name to avoid a signature clash.
     */
    @JvmName("mapViewModelOf")
    fun getViewModel(): MapViewModel = viewModel

    override fun getScreenName(): String? = "home_travel"

    /**
     * activityViewModel scopes the instance to the host activity, so other fragments of that
     * activity share this state.
     */
    val viewModel: MapViewModel by activityViewModel()
    /**
     * This holds the Lazy delegate, not the value; mapViewModel delegates to it, so both resolve
     * to the same activity-scoped instance on first access.
     */
    val locationViewModel = activityViewModel<LocationViewModel>()
    private val mapViewModel: LocationViewModel by locationViewModel

    /**
     * Built by MapFragmentBindingInflater, which throws if any required child view is missing from
     * the layout.
     */
    val binding: FragmentMapBinding by viewBinding(MapFragmentBindingInflater::invoke)

    /**
     * Created while the fragment is constructed, with a callback that sends
     * LocationSettingsInvalidated; locateUser passes this session to checkLocationPermission.
     */
    val locationSession = locationManager.requestPermissions(this) {
        viewModel.sendEvent(MapEvent.LocationSettingsInvalidated)
    }

    /**
     * registerForActivityResult has to run before the fragment reaches CREATED, so the launcher is
     * a property initializer; locateUser launches it when a location-settings failure can be
     * resolved.
     */
    private val locationSessionLauncher = registerForActivityResult(StartIntentSenderForResult()) { result ->
        when (result.resultCode) {
            Activity.RESULT_OK -> {
                viewModel.sendEvent(MapEvent.LocationSettingAccepted)
            }
            Activity.RESULT_CANCELED -> {
                viewModel.sendEvent(MapEvent.LocationSettingRejected)
            }
        }
    }

    // Dialog button handlers, keyed by dialog tag
    private val dialogActionMap = mapOf(
        SETTINGS to mapOf(DialogResponse.Button1 to {
            // Button1 of the SETTINGS dialog runs locateUser again, so the permission check is
            // repeated; Button2 has no entry here.
            locateUser()
        }),
    )

    /**
     * Read from the provider on every access, so each use sees the provider's current client.
     */
    val settings: AppSettings get() = configManager.client

    override fun onCreate(savedInstanceState: Bundle?) {
        // A notification can open the app with this extra; when it is present, the zoom is set
        // from minimumStopsZoom(settings) before the view and the map are created.
        val fromNotification = activity?.intent?.getStringExtra("select_stop_with_id")
        if (fromNotification != null) {
            val newZoomLevel = minimumStopsZoom(settings)
            mapLocationManager.changeMapZoom(newZoomLevel)
        }
        // Runs before super.onCreate, so the session is already set when the base class finishes
        // creation.
        viewModel.setTransitStopSession(transitStopSession)
        super.onCreate(savedInstanceState)
    }

    override fun onDestroy() {
        // Called here as well as in onDestroyView, so the orchestrator is also torn down when the
        // fragment is destroyed.
        googleMapOrchestrator.destroy()
        super.onDestroy()
    }

    override fun onDestroyView() {
        googleMapOrchestrator.destroy()
        // The listener is removed while the binding is still valid; otherwise the view tree would
        // keep calling into this fragment.
        warningLayoutListener?.let {
            binding.mapWarningGuideline.viewTreeObserver.removeOnGlobalLayoutListener(it)
        }
        warningLayoutListener = null
        ((binding.warningBanner.layoutParams as CoordinatorLayout.LayoutParams).behavior as Behavior<*>).apply {
            mapContainer = null
            mapContainerFragment = null
        }
        super.onDestroyView()
    }

    override fun onLowMemory() {
        super.onLowMemory()
        googleMapOrchestrator.onLowMemory()
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        //Set up pop up handle for location settings error.
        dialogManager().registerActions(viewLifecycleOwner, dialogActionMap)
        // Only a fresh instance applies the vehicle selection from the intent, so recreating the
        // view does not select it again.
        val isNewInstance = savedInstanceState == null
        //Set up location tracking session.
        mapLocationManager.locationManager = mapViewModel.locationSession

        // Copied once per view creation; a later settings change takes effect only when the view
        // is created again.
        mapVehicleManager.showVehicles = settings.showVehiclePositions

        googleMapOrchestrator.apply {
            // The third argument is the callback the orchestrator invokes on a manager change; it
            // forwards MapManagerChange to the view model.
            configure(
                setOf(
                    mapLocationManager, mapPlaceManager, mapTransitManager,
                    mapCustomLocationManager, mapVehicleManager, mapQueryAreaManager
                ),
                binding.root.context,
                { viewModel.sendEvent(MapEvent.MapManagerChange) },
            )
            // A safe cast, so if that child fragment is missing or of another type, getMapAsync is
            // never called and the map is not set up.
            val mapContainer = childFragmentManager.findFragmentById(2131362665) as? SupportMapFragment?
            mapContainer?.getMapAsync(googleMapOrchestrator)
        }

        activity?.intent?.apply {
            val selectedVehicleTripId = this.getStringExtra("select_vehicle_with_id")
            if (selectedVehicleTripId != null) {
                // takeIf drops the id when the view is restored from saved state.
                selectedVehicleTripId.takeIf { isNewInstance }?.let {
                    mapVehicleManager.selectedMarkerId = it
                }
            }
        }

        // Gives the progress view a rounded, elevated background whose corner size, fill and
        // elevation come from resources.
        binding.progress.background = MaterialShapeDrawable(
            ShapeAppearanceModel.Builder()
                .setAllCornerSizes(requireContext().resources.getDimension(2131166088))
                .build(),
        ).apply {
            fillColor = ColorResolver.getColorStateList(2131100683, requireContext())
            elevation = requireContext().resources.getDimension(2131165371)
        }

        binding.composeView.setContent {
            MapMenu()
        }

        // Each observer is tied to viewLifecycleOwner, so it stops at onDestroyView and a
        // recreated view does not add duplicate observers.
        viewModel.stateData.observe(viewLifecycleOwner) { mapCoordinator.render(it) }
        viewModel.selectedFavourite.observe(viewLifecycleOwner) {
            // A null selection does nothing here; the panel is not collapsed.
            if (it != null) findBottomPanel()?.peekOpen()
        }
        viewModel.favouritesData.observe(viewLifecycleOwner) { mapCoordinator.showFavourites(it) }
        viewModel.selectedFavouriteResult.observe(viewLifecycleOwner) { mapCoordinator.showSearchResult(it) }
        viewModel.selectedBikeRentalFlyTo.observe(viewLifecycleOwner) { mapCoordinator.flyTo(it) }
        viewModel.selectedStopData.observe(viewLifecycleOwner) { mapCoordinator.showSearchResult(it) }
        viewModel.transitStopsData.observe(viewLifecycleOwner) { mapTransitManager.showMarkers(it, requireContext()) }
        viewModel.placeResultData.observe(viewLifecycleOwner) { mapPlaceManager.displayMarkers(it as List<mapmarker.PlaceMapMarker>, requireContext()) }
        viewModel.customLocationsData.observe(viewLifecycleOwner) { mapCustomLocationManager.displayMarkers(it as List<mapmarker.CustomLocationMapMarker>, requireContext()) }
        viewModel.vehiclesData.observe(viewLifecycleOwner) { mapVehicleManager.displayVehicles(it as List<mapmarker.VehicleMarker>, requireContext()) }
        viewModel.errorData.observe(viewLifecycleOwner) { mapCoordinator.showWarning(it) }
        // A null value counts as hidden; isSwipeAction true lets the margin change animate while
        // progress is visible.
        viewModel.bottomPanelVisible.observe(viewLifecycleOwner) { updateBottomMargin(it == true, true) }
        viewModel.onboardingStep.observe(viewLifecycleOwner) { onboarding.showIfNeeded(it, true) { title, message -> showViewDialog(binding.searchBar, activity, title as String?, message as String?) } }
        viewModel.feedbackRequest.observe(viewLifecycleOwner) { feedbackService.onTriggerEvent(it) }

        // When permission becomes granted, the camera is recentered without a new tap.
        mapViewModel.permissionState.observe(viewLifecycleOwner) {
            if (it is GrantedLocationPermission) mapLocationManager.resetCamera()
        }

        // Clicks are throttled with settings from configManager and moved to the main thread,
        // because locateUser opens dialogs and starts activities.
        binding.locationButton.throttleFirstClicks(configManager)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { locateUser() }
            .addTo(disposables)

        binding.addPlaceButton.throttleFirstClicks(configManager)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { viewModel.sendEvent(MapEvent.AddPlaceTap) }
            .addTo(disposables)

        // Unlike the two buttons, this chain uses settings.debounceMillis on the computation
        // scheduler rather than throttledClicks.
        (binding.searchBar as SearchBarView).actionSubject
            .debounce(settings.debounceMillis, TimeUnit.MILLISECONDS, Schedulers.computation())
            .subscribeBy(onNext = { viewModel.sendEvent(MapEvent.SearchTap) })
            .addTo(disposables)

        // Forwards each bottom-panel state change to the view model; this is skipped while the
        // panel is not found.
        findBottomPanel()?.setStatePublisher {
            viewModel.sendEvent(MapEvent.BottomPanelChange(it))
        }

        // Each manager stream is looked up by type with firstOrNull, and the safe calls skip that
        // chain when no manager of the type is registered.
        val managers = googleMapOrchestrator.listeners
        managers.filterIsInstance<MapLocationManager>().firstOrNull()
            ?.cameraTarget
            ?.observeOn(Schedulers.io())
            ?.subscribe { viewModel.sendEvent(MapEvent.LocationChange) }
            ?.addTo(disposables)

        // listOfNotNull drops missing streams, so the merge covers from zero to four managers.
        Observable.merge(
            listOfNotNull(
                managers.filterIsInstance<MapTransitManager>().firstOrNull()?.events,
                managers.filterIsInstance<MapPlaceManager>().firstOrNull()?.observableEvents,
                managers.filterIsInstance<MapCustomLocationManager>().firstOrNull()?.eventSource,
                managers.filterIsInstance<MapVehicleManager>().firstOrNull()?.eventSubject,
            ),
        )
            .observeOn(Schedulers.io())
            // Each selection (a tapped stop, place, custom location or vehicle, or a tap on the
            // map itself) is also selected in the view model.
            .doOnNext { MapEventHandler(this).invoke(it as mapmarker.MapItem) }
            .subscribeBy(onNext = { viewModel.sendEvent(MapEvent.MapManagerChange) })
            .addTo(disposables)

        // Query-area changes are reported to the view model before each item reaches
        // MapFragmentConsumer.
        managers.filterIsInstance<MapQueryAreaManager>().firstOrNull()
            ?.queryEvents
            ?.observeOn(Schedulers.io())
            ?.doOnNext { viewModel.sendEvent(MapEvent.QueryAreaChange) }
            ?.subscribe(app.map.layers.MapFragmentConsumer(this, 3))
            ?.addTo(disposables)

        // OnGlobalLayoutListener fires on every layout pass of the whole tree, so
        // WarningLayoutChange is sent often, not only when the guideline moves.
        val layoutListener = ViewTreeObserver.OnGlobalLayoutListener {
            viewModel.sendEvent(MapEvent.WarningLayoutChange)
        }
        warningLayoutListener = layoutListener
        binding.mapWarningGuideline.viewTreeObserver.addOnGlobalLayoutListener(layoutListener)

        val lifecycle = viewLifecycleOwner.lifecycle
        val mapLayers = viewModel.mapLayers
        // Rebind the layers only when the view lifecycle has changed
        if (mapLayers.lifecycleBinding.lifecycle != lifecycle) {
            // After the view is recreated, viewLifecycleOwner is a new object, so the layers are
            // rebound to it; the same lifecycle is never bound twice.
            mapLayers.lifecycleBinding.bind(lifecycle)
        }
    }

    fun findBottomPanel(): BottomPanelFragment? {
        // childFragmentManager throws when the fragment is not attached, so the lookup is guarded
        // by isAdded.
        return if (isAdded) {
            childFragmentManager.findFragmentByTag(getString(2132017809)) as? BottomPanelFragment?
        } else {
            null
        }
    }

    /**
     * The dialog is tagged SETTINGS, so dialogActionMap routes its Button1 back to locateUser.
     */
    fun showLocationSettingsDialog() {
        dialogManager().show(
            DialogKind.Error(
                SETTINGS,
                requireContext().getString(2132018049),
                DialogAction(
                    DialogResponse.Button1,
                    requireContext().getString(2132018704),
                ),
                DialogAction(
                    DialogResponse.Button2,
                    requireContext().getString(2132017391)
                ),
            )
        )
    }

    fun locateUser() {
        // A null state, before any value is posted, falls into the else branch: nothing happens
        // but the event is still logged.
        when (mapViewModel.permissionState.value) {
            is GrantedLocationPermission -> { mapLocationManager.resetCamera() }
            is ErrorLocationPermission, is DeniedLocationPermission -> {
                activity?.let {
                    // A null status shows no dialog; the dialog appears only when a status exists
                    // and isGranted reports no permission.
                    val status = locationManager.checkLocationPermission(it, locationSession)
                    if (status != null && !status.isGranted()) {
                        showLocationSettingsDialog()
                    }
                }
            }
            is InvalidLocationPermission -> {
                // setAlwaysShow(true) requests that the resolution dialog be shown even if the
                // user declined it before; intervals come from settings.
                val request = LocationSettingsRequest.Builder()
                    .addLocationRequest(
                        LocationRequest.Builder(settings.updateIntervalMillis())
                            .setPriority(Priority.PRIORITY_HIGH_ACCURACY)
                            .setMinUpdateIntervalMillis(settings.minUpdateIntervalMillis())
                            .build(),
                    )
                    .setAlwaysShow(true)
                    .build()
                // Only failures are handled; success sends no event here, and failures that are
                // not ResolvableApiException are dropped.
                LocationServices.getSettingsClient(requireContext())
                    .checkLocationSettings(request)
                    .addOnFailureListener(requireActivity()) { ex ->
                        if (ex is ResolvableApiException) {
                            locationSessionLauncher.launch(IntentSenderRequest.Builder(ex.resolution).build())
                        }
                    }
            }
            else -> {}
        }
        // Logged on every path, including the branches that do nothing.
        session.logEvent("map_locate_me_tapped")
    }

    fun updateBottomMargin(isVisible: Boolean, isSwipeAction: Boolean) {
        // The binding is only valid while the view exists; the view-model observer and other
        // callers can reach this after the view is gone.
        if (view == null) return
        // The transition on warningBanner is begun only for swipe-driven changes while progress is
        // visible, so the margin change below animates instead of jumping.
        if (binding.progress.isVisible && isSwipeAction) {
            TransitionManager.beginDelayedTransition(binding.warningBanner)
        }
        val context = requireContext()
        val resources = context.resources
        val bottomParams = binding.progress.layoutParams
                as ViewGroup.MarginLayoutParams
        // Visible adds two dimension resources, for example 48px + 16px gives a top margin of
        // 64px; hidden resets it to 0.
        bottomParams.topMargin =
            if (isVisible) resources.getDimensionPixelOffset(2131166236) + resources.getDimensionPixelOffset(
                2131165400)
            else 0
        binding.progress.layoutParams = bottomParams
    }

    fun showMapWarning(
        message: Int,
        icon: Drawable?,
        showProgress: Boolean,
    ) {
        // A spinner is shown only when showProgress is true; the icon overload always passes
        // false.
        binding.progressMapWarning.isVisible = showProgress
        binding.warningText.apply {
            // setCompoundDrawablesRelative uses the drawable's existing bounds, so they are set
            // first; a null icon leaves no start drawable.
            this.setCompoundDrawablesRelative(
                icon?.apply{
                    // A square of 20dp converted to pixels, e.g. 60px at a density of 3.0.
                    setBounds(
                        Rect(
                            0, 0,
                            dpToPx(20, context.resources.displayMetrics),
                            dpToPx(20, context.resources.displayMetrics),
                        )
                    )
                },
                null,
                null,
                null,
            )
            // message is a string resource id, so setText resolves it rather than showing the
            // number.
            setText(message)
        }
    }

    /**
     * Resolves the icon resource and shows the warning without a spinner.
     */
    fun showMapWarning(message: Int, iconRes: Int) {
        showMapWarning(message, drawableOf(iconRes, requireContext()), false)
    }

    fun openMapLayers() {
        // Opened in childFragmentManager, so the dialog is owned by this fragment, not the
        // activity.
        DialogFragmentLauncher.show(childFragmentManager, MapLayersDialogFragment::class.java, null, null)
        session.logEvent("travel_filters_tapped")
        session.logEvent("show_travel_settings_opened")
    }

    /**
     * CoordinatorLayout creates a behavior named in XML through this (Context, AttributeSet)
     * constructor, so it must stay even though both parameters are unused.
     */
    class Behavior<V : ViewGroup>(context: Context, attrs: AttributeSet) : CoordinatorLayout.Behavior<V>() {
        /**
         * Cached on first layout change and cleared by onDestroyView, so findViewById runs once
         * per view.
         */
        var mapContainer: View? = null
        /**
         * Cached the same way; the map fragment lookup through FragmentManager.findFragment runs
         * once per view.
         */
        var mapContainerFragment: SupportMapFragment? = null

        override fun layoutDependsOn(
            parent: CoordinatorLayout,
            child: V,
            dependency: View,
        ): Boolean {
            // The dependency is the view with the id the inflater binds as mapContainer; the child
            // is re-laid out only when that view changes.
            return dependency.id == 2131362161
        }

        override fun onDependentViewChanged(
            parent: CoordinatorLayout,
            child: V,
            dependency: View,
        ): Boolean {
            // Takes the lower of the panel's real top and its half-expanded top. With height 2000,
            // top 1200 and ratio 0.5, max(1200, 1000) gives 1200, so anything higher is treated as
            // half-expanded.
            val topOfBottomPanel = max(
            // Current bottom panel top
                dependency.top.toFloat(),
                parent.height.toFloat() - dependency.getBottomSheetHalfExpandedRatio() * parent.height
            )
            val container = mapContainer ?: child.findViewById<View>(2131362665).also { mapContainer = it }
            // Shifts the map up by a fraction of the panel's height: (1200 - 2000) / 2.75 ≈ -291px
            // in the example.
            container.translationY = (topOfBottomPanel - parent.height) / 2.75F

            // Map padding keeps controls above the panel: (2000 - 1200) / 1.55 gives 516px in the
            // example.
            val bottomPadding = ((parent.height - topOfBottomPanel) / 1.55).toInt()

            var mapFragment = mapContainerFragment
            if (mapFragment == null) {
                val mapView = mapContainer ?: child.findViewById<View>(2131362665).also { mapContainer = it }
                // findFragment walks up from the view to the MapFragment that owns it; it throws
                // if no fragment owns the view.
                mapFragment = (FragmentManager.findFragment<MapFragment>(mapView))
                    .childFragmentManager.findFragmentById(2131362665) as? SupportMapFragment
                mapContainerFragment = mapFragment
            }

            // getMapAsync calls back once the map is ready, so the padding applies even before the
            // map has loaded.
            mapFragment?.getMapAsync { it.setPadding(0, 0, 0, bottomPadding) }
            // Returning true tells CoordinatorLayout the child's position or size changed.
            return true
        }
    }

    companion object {
        /**
         * The tag shared by showLocationSettingsDialog and dialogActionMap; both must use the same
         * value for Button1 to reach locateUser.
         */
        private const val SETTINGS = "LOCATION_SETTINGS"
    }
}
