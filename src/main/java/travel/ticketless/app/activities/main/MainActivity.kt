/*
 * Hosts the app's main screen: a bottom navigation bar built from MainViewModel.navigationItems, a
 * swipe-disabled ViewPager2 with one page per item, and the search, dialog, ad, widget and
 * deep-link entry points. onCreate sets up insets, the menu, the pager and the view model
 * observers in that order, then passes the launching intent to the same three handlers that also
 * receive later intents. Decor-view insets flow into applyWindowInsets, which caches them so that
 * layout changes and view model updates can recompute bottom spacing and push it down the fragment
 * tree through dispatchContentInsets. onResume refreshes the tamper state, runs onboarding or ads,
 * asks for notification permission once and compares the installed version code with the
 * configured minimum.
 */
package travel.ticketless.app.activities.main

import adapters.FragmentClassAdapter
import ads.BannerAdManager
import ads.InterstitialAdManager
import analytics.events.AnalyticsTracker as PromptRepository
import android.Manifest
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.activity.addCallback
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.IntentCompat
import androidx.core.content.edit
import androidx.core.graphics.Insets
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.children
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.coroutineScope
import androidx.lifecycle.map
import co.zenbevo.android.lib.analytics.trackEvent
import co.zenbevo.android.lib.deep_links_firebase.DeepLinkResolver
import co.zenbevo.android.lib.dialog_manager.DialogAction
import co.zenbevo.android.lib.dialog_manager.DialogKind
import co.zenbevo.android.lib.dialog_manager.DialogResponse
import co.zenbevo.android.lib.favourites_api.model.FavouriteItemModel
import co.zenbevo.android.lib.favourites_api.model.FavouriteKeyLocationType
import co.zenbevo.android.lib.lifecycle_utx.livedata.combineLatest
import co.zenbevo.android.lib.lifecycle_utx.viewbinding.activityViewBinding as viewBinding
import co.zenbevo.android.lib.location.LocationModel
import co.zenbevo.android.lib.networking.error.NetworkErrorException
import co.zenbevo.android.lib.networking.error.isNoConnection
import co.zenbevo.android.lib.persistence.store.StoreManager
import co.zenbevo.android.lib.search_api.impl.model.SearchItemModel
import co.zenbevo.android.lib.security.model.TamperStateModel
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.android.play.core.install.model.InstallStatus
import app.deeplink.DeepLinkHandler
import app.dialog.FragmentHost as DialogHost
import app.dialog.DialogManager
import errors.ErrorMapper
import extensions.lazyDialogManager
import extensions.showDisruptions
import favourites.viewmodel.BaseFavouritesViewModel
import home.ContentInsetsListener
import app.main.handlers.MainNavigator
import home.MainScreen
import app.main.AppUpdateListener
import app.main.MainActivityCallbacks
import app.main.MainViewModel
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.kotlin.addTo
import io.reactivex.rxjava3.kotlin.subscribeBy
import io.reactivex.rxjava3.schedulers.Schedulers
import java.io.IOException
import java.time.Clock
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import travel.ticketless.app.activities.main.travel.map.MapViewModel
import co.zenbevo.android.lib.transit_api.model.TransitStopModel
import app.nav.destinations.OnboardingManager
import onboarding.OnboardingStep
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import planner.openJourneyPlanner
import reminders.RemindersViewModel
import app.viewmodel2.AppConfig
import searching.RecentSearches
import app.search.state.SearchViewModelBase
import services.BackgroundServices
import settings.StopSettings
import sheet.SheetViewModel
import signin.ForcedSignInHost
import startup.StartupViewModel
import statusbar.StatusBarHost
import storage.StorageManager
import sync.SyncManager
import tamper.SecurityMonitor
import tamper.TamperViewModel
import tamperstate.ClockDriftBlocked
import tamperstate.OfflineState
import travel.ticketless.app.R
import travel.ticketless.app.activities.BaseActivity
import travel.ticketless.app.activities.alerts.AlertsContract
import travel.ticketless.app.activities.main.search.SearchFragment
import travel.ticketless.app.activities.main.travel.lanveNo.panel.selectNode.SelectNodeContract
import travel.ticketless.app.databinding.ActivityMainBinding
import util.OfflineWarning
import util.appPreferences
import util.appVersionName
import util.currentDateString
import util.drawableOf
import util.hasBannerAt
import app.util2.hideKeyboard
import util.packageInfo
import util.readString
import util.readVersionHistory
import app.util2.toLiveData
import wallet.WalletHost
import app.actions.ActionSource
import travel.ticketless.app.activities.main.tickets.wallet.WalletViewModel

/**
 * Acts as the dialog, status bar, wallet and forced-sign-in host for the fragments and dialogs it
 * contains; BaseActivity is handed the layout resource that binding reads.
 */
class MainActivity :
    BaseActivity(R.layout.activity_main),
    MainScreen,
    DialogHost,
    StatusBarHost,
    WalletHost,
    ForcedSignInHost,
    ActionSource {

    /**
     * Set on the first resume that shows no onboarding; observeWalletTickets runs only while it is
     * still false, so the wallet observer is added at most once per activity instance.
     */
    private var hasResumedBefore = false
    /**
     * Last non-null insets from the decor view, reused by applyWindowInsets(null) so layout
     * changes can recompute spacing without a new inset pass; until the first pass arrives, such
     * calls return early.
     */
    private var lastWindowInsets: WindowInsetsCompat? = null
    /**
     * Latest content insets from applyWindowInsets; only the bottom edge is ever non-zero.
     */
    private var contentInsets: Insets? = null
    /**
     * How far the bottom navigation reaches above the system bar inset, or 0 while the keyboard is
     * open.
     */
    private var bottomOffset = 0
    /**
     * Keeps the notification permission request to one launch per activity instance instead of one
     * per resume.
     */
    private var notificationPermissionRequested = false

    /**
     * Koin view models, created lazily and retained with this activity's ViewModelStore across
     * configuration changes.
     */
    val mainViewModel: MainViewModel by viewModel()
    val mapViewModel: MapViewModel by viewModel()
    val searchViewModel: SearchViewModelBase by viewModel()

    /** The search view model, whose query favourites selection clears (MapFragmentHandler). */
    val favouritesViewModel: Lazy<SearchViewModelBase> = lazy { searchViewModel }

    /** The travel map's view model. */
    val travelViewModel: MapViewModel get() = mapViewModel

    /** The search screen when it is shown over the main screen. */
    val searchFragment: SearchFragment? get() = findSearchFragment()
    /**
     * Observed only when Tickets is one of the navigation items (observeWalletTickets).
     */
    val walletViewModel: WalletViewModel by viewModel()
    /**
     * Its tamperState drives handleTamperState, and checkClockDrift calls its security manager
     * directly.
     */
    val tamperViewModel: TamperViewModel by viewModel()
    /**
     * Started once in onCreate with the app config's startup settings.
     */
    private val startupViewModel: StartupViewModel by viewModel()
    private val remindersViewModel: RemindersViewModel by viewModel()
    /**
     * Whenever its primary or secondary sheet state emits, the insets are recomputed.
     */
    val sheetViewModel: SheetViewModel by viewModel()
    /** The travel map's info panel view model, made in this activity's scope, where the panel's fragments find it. */
    val infoPanelViewModel: app.infopanel.BaseMapViewModel by viewModel()
    /** The favourites view model, through which a location picked for a home or work favourite is added. */
    val appViewModel: Lazy<BaseFavouritesViewModel> = viewModel()

    /**
     * Read for the user store's last used ticket id when the tickets widget opens the app.
     */
    private val storageManager: StorageManager by inject()
    /**
     * Turns an intent into a URI, or null when there is nothing to handle, inside handleDeepLink.
     */
    private val deepLinkResolver: DeepLinkResolver by inject()
    /**
     * Bound to the ad container only when the config places a bottom banner, and loaded on resumes
     * that show no onboarding.
     */
    private val bannerAdManager: BannerAdManager by inject()
    private val securityMonitor: SecurityMonitor by inject()
    /**
     * onResume loads ads and starts wallet setup only when showIfNeeded returns false.
     */
    val onboardingManager: OnboardingManager by inject()
    /**
     * Its show is requested on every closeSearch call.
     */
    private val interstitialAdManager: InterstitialAdManager by inject()
    /**
     * Passed to each navigation item's fragment factory to choose that page's fragment class.
     */
    private val screenProvider: AppConfig by inject()
    /**
     * Receives resolved URIs; its disposables are disposed in onDestroy.
     */
    private val deepLinkHandler: DeepLinkHandler by inject()
    /**
     * Bound to this activity's lifecycle at the start of onCreate, before any intent handler can
     * navigate.
     */
    val navigator: MainNavigator by inject()
    private val recentSearches: RecentSearches by inject()
    private val syncManager: SyncManager by inject()
    /**
     * opensStopScreen decides whether a stop opens its own screen or is selected on the map.
     */
    private val stopSettings: StopSettings by inject()
    /**
     * Supplies the timestamps for recent searches and the dates in the version history.
     */
    val clock: Clock by inject()
    private val backgroundServices: BackgroundServices by inject()
    /**
     * Lazy handles, so the mapper and tracker are only resolved when first read.
     */
    val errorResources: Lazy<ErrorMapper> = inject()
    val feedbackManager: Lazy<PromptRepository> = inject()

    val binding: ActivityMainBinding by viewBinding(ActivityMainBinding::bind)

    /**
     * Maps dialog tags to actions per response and is registered with dialogManager in onCreate.
     * On the blocking clock-drift dialog, the button retries the check and cancel finishes the
     * activity. The error variant retries or does nothing. Cancelling the app update dialog
     * finishes the activity.
     */
    private val dialogCallbacks = mapOf(
        "dialog:clock_drift_block" to mapOf(
            DialogResponse.Button1 to { checkClockDrift() },
            DialogResponse.Cancel to { finish() },
        ),
        "dialog:clock_drift_error" to mapOf(
            DialogResponse.Button1 to { checkClockDrift() },
            DialogResponse.Cancel to { },
        ),
        "dialog:app_update" to mapOf(DialogResponse.Cancel to { finish() }),
    )

    /**
     * Created on first use with this activity as its context; appUpdateInfo is queried on every
     * resume and whenever updateRequired turns true.
     */
    val appUpdateManager = lazy { AppUpdateManagerFactory.create(this) }

    /**
     * Registered as a field so that it exists before the activity starts, as the Activity Result
     * API requires; the grant result is ignored.
     */
    private val notificationPermissionLauncher =
        registerForActivityResult(ActivityResultContracts.RequestPermission()) { }

    val dialogManager: DialogManager by lazyDialogManager(this)

    override fun getFragmentHost(): DialogManager = dialogManager

    /**
     * Content is drawn behind the system bars, so the inset listeners set up in onCreate supply
     * the bottom spacing.
     */
    override val isEdgeToEdge: Boolean = true

    companion object {
        /**
         * Counts only visible menu items, so the result matches the pager index, because the menu
         * is built in navigationItems order. A hidden or absent item gives -1. For example, with
         * three visible items, tapping the third gives 2.
         */
        fun indexOfMenuItem(view: BottomNavigationView, item: MenuItem): Int =
            view.menu.children.filter { it.isVisible }.indexOf(item)

        /**
         * Throws NoSuchElementException when no navigation item uses this menu id.
         */
        fun navigationItemForId(id: Int): MainContract.NavigationItem =
            MainContract.NavigationItem.entries.first { id == it.menuItemId }
    }

    /**
     * Shows the message under the fixed tag dialog:error with one button; statusViewModel errors
     * and deep-link failures both use it.
     */
    fun showErrorDialog(message: String) {
        dialogManager.show(
            DialogKind.Error(
                "dialog:error",
                message,
                DialogAction(DialogResponse.Button1, getString(2132017587)),
            )
        )
    }

    /**
     * Null when no fragment carries the search tag or when the tagged fragment is not a
     * SearchFragment.
     */
    fun findSearchFragment(): SearchFragment? =
        supportFragmentManager.findFragmentByTag(getString(2132019175)) as? SearchFragment

    override fun setLightStatusBar(light: Boolean) {
        WindowCompat.getInsetsController(window, binding.root).isAppearanceLightStatusBars = light
    }

    /**
     * Uses fresh insets or, when given null, the last ones cached; with neither it does nothing.
     * Insets that ignore visibility give the system bar height, while the visible system bars plus
     * the IME give the height including the keyboard.
     */
    fun applyWindowInsets(insets: WindowInsetsCompat?) {
        val windowInsets = insets ?: lastWindowInsets ?: return
        if (insets != null) {
            lastWindowInsets = insets
        }
        val systemBars = windowInsets.getInsetsIgnoringVisibility(WindowInsetsCompat.Type.systemBars())
        val visibleInsets =
            windowInsets.getInsets(WindowInsetsCompat.Type.systemBars() or WindowInsetsCompat.Type.ime())
        // A visible bottom inset taller than the bottom navigation means the keyboard is showing
        val keyboardOpen = visibleInsets.bottom > binding.bottomNavigation.measuredHeight
        // Example: with a bottom navigation measured at 200 px and a 48 px system bar, a closed
        // keyboard gives 152; a 900 px visible inset is larger than 200, so the offset is 0.
        bottomOffset = when (keyboardOpen) {
            true -> 0
            false -> binding.bottomNavigation.measuredHeight - systemBars.bottom
        }
        // With the keyboard open, the content has to clear the compose area, the ad and the
        // keyboard's height above the system bar: compose 0, ad 150, inset 900 and system 48 give
        // 1002. Otherwise it clears only the navigation bar's part above the system inset.
        val contentBottom = when (visibleInsets.bottom > binding.bottomNavigation.measuredHeight) {
            true -> binding.bottomComposeView.measuredHeight +
                (binding.adContainer.measuredHeight + (visibleInsets.bottom - systemBars.bottom))
            false -> binding.bottomNavigation.measuredHeight - systemBars.bottom
        }
        val newContentInsets = Insets.of(0, 0, 0, contentBottom)
        contentInsets = newContentInsets
        // Listeners receive the content insets and, separately, the combined height of the compose
        // area, the ad and bottomOffset; the walk starts at the activity's fragment manager.
        dispatchContentInsets(
            newContentInsets,
            binding.bottomComposeView.measuredHeight + (binding.adContainer.measuredHeight + bottomOffset),
            null,
        )
    }

    /**
     * An empty observer keeps the ticket LiveData active while the activity is started, so its
     * source keeps loading although nothing here renders it.
     */
    fun observeWalletTickets() {
        if (mainViewModel.navigationItems.contains(MainContract.NavigationItem.Tickets)) {
            walletViewModel.ticketListLiveData.observe(this) { }
        }
    }

    /**
     * A blocked clock shows the blocking dialog. An offline state shows a warning only when its
     * model id differs from the one last recorded in OfflineWarning. Any other state dismisses the
     * clock-drift progress dialog. Every call is tracked in analytics, whichever branch runs.
     */
    fun handleTamperState(model: TamperStateModel) {
        val state = model.state
        if (state is ClockDriftBlocked) {
            showClockDriftBlockDialog()
        } else if (state is OfflineState) {
            // The offline warning is shown once per tamper state
            if (OfflineWarning.lastShownId != model.id) {
                OfflineWarning.lastShownId = model.id
                dialogManager.show(
                    DialogKind.Generic(
                        "dialog:offline_warning",
                        getString(2132017811),
                        getString(2132017812),
                        DialogAction(DialogResponse.Button1, getString(2132017542)),
                    )
                )
            }
        } else {
            dialogManager.dismiss(listOf("dialog:clock_drift_loading"))
        }
        analytics.track({ it["state"] = model.state.toString() }, "tamper_state_changed")
    }

    /**
     * Three independent sources, and each one that is present is acted on: a URI with the matching
     * scheme and query parameter opens the stop screen, a stop id extra goes through selectStop,
     * and a parcelled stop is opened or selected.
     */
    fun handleStopIntent(intent: Intent) {
        if (intent.data?.scheme == getString(2132019308)) {
            intent.data?.getQueryParameter(getString(2132019309))?.let { navigator.openStop(it) }
        }
        intent.getStringExtra("select_stop_with_id")?.let { selectStop(it) }
        // A stop handed whole (a past trip's, navigation.TripHistoryActivityScope) is selected as it is: the
        // id above is looked up among the stops the map has stored, which need not hold it.
        intent.setExtrasClassLoader(TransitStopModel::class.java.classLoader)
        IntentCompat.getParcelableExtra(intent, "select_stop", TransitStopModel::class.java)?.let {
            if (stopSettings.opensStopScreen) navigator.openStop(it.primaryCode) else mapViewModel.selectTransitStop(it)
        }
    }

    /**
     * Actions are matched by substring and checked in order, and only the first match runs; a null
     * intent or any other action does nothing.
     */
    fun handleWidgetIntent(intent: Intent?) {
        if (intent != null && intent.action?.contains("travel.ticketless.app.widgets.favourites.TRAVEL_TAB") == true) {
            selectNavigationItem(MainContract.NavigationItem.Travel)
            intent.setExtrasClassLoader(FavouriteItemModel.TransitStop::class.java.classLoader)
            val stop = IntentCompat.getParcelableExtra(
                intent,
                "widget_favourite_item",
                FavouriteItemModel.TransitStop::class.java,
            )
            // The parcelled favourite and the id extra are both honoured; if an intent carries
            // both, selectStop runs twice and the id extra goes last.
            if (stop != null) {
                selectStop(stop.stop.primaryCode)
            }
            intent.getStringExtra("widget_selected_stop_id")?.let { selectStop(it) }
            analytics.track({ it["widget"] = "favourites" }, "widget_open")
        } else if (intent != null && intent.action?.contains("travel.ticketless.app.widgets.favourites.DISRUPTIONS") == true) {
            intent.setExtrasClassLoader(AlertsContract.Model.Alert::class.java.classLoader)
            val alerts = IntentCompat.getParcelableArrayListExtra(
                intent,
                "key_disruptions_list",
                AlertsContract.Model.Alert::class.java,
            )
            if (alerts != null) {
                navigator.showDisruptions(alerts, fromWidget = true)
            }
            analytics.track({ it["widget"] = "disruptions" }, "widget_open")
        } else if (intent != null && intent.action?.contains("travel.ticketless.app.widgets.tickets.OPEN") == true) {
            // Without a stored ticket id, nothing opens and only the missing-ticket event is
            // tracked.
            val ticketId = storageManager.getStore(StoreManager.StoreType.USER).readString("last_used_ticket")
            if (ticketId != null) {
                navigator.openTicket(ticketId, false)
                analytics.track({ it["widget"] = "tickets" }, "widget_open")
            } else {
                analytics.trackEvent("no_last_used_ticket")
            }
        } else if (intent != null && intent.action?.contains("travel.ticketless.app.widgets.tickets.NO_TICKET") == true) {
            selectNavigationItem(MainContract.NavigationItem.Tickets)
            analytics.trackEvent("no_last_used_ticket")
        }
    }

    /**
     * A location favourite closes search, clears the query and the selected stop, and plans a
     * journey only when it has a key location type. Stops, places and custom locations become
     * search items and go through onSearchItemSelected, so they are also recorded as recent
     * searches. Any other subtype throws IllegalArgumentException.
     */
    fun onFavouriteSelected(item: FavouriteItemModel) {
        if (item is FavouriteItemModel.Location) {
            closeSearch(false)
            searchViewModel.clearQuery()
            // postValue delivers the clear on a later main-thread pass, not during this call.
            mapViewModel.selectedStopData.postValue(null)
            val keyLocationType = item.favourite.keyLocationType
            if (keyLocationType != null) {
                planJourneyTo(keyLocationType, item.location)
            }
        } else {
            val model = when (item) {
                is FavouriteItemModel.TransitStop -> SearchItemModel.TransitStop(item.stop)
                is FavouriteItemModel.Place -> SearchItemModel.Place(item.place)
                is FavouriteItemModel.CustomLocation -> SearchItemModel.CustomLocation(item.customLocation)
                else -> throw IllegalArgumentException()
            }
            onSearchItemSelected(model)
        }
    }

    /**
     * Gives the item to the search view model and stores it in recent searches with the clock's
     * current millis.
     */
    fun onSearchItemSelected(model: SearchItemModel) {
        searchViewModel.selectSearchItem(model)
        recentSearches.add(model, clock.millis())
    }

    /**
     * Shows a progress dialog, runs the tamper check on the io scheduler and holds a success for
     * one second (Single.delay does not delay errors), then hands the result to handleTamperState
     * on the main thread. On error, only the progress dialog is dismissed. The subscription is
     * added to compositeDisposable.
     */
    fun checkClockDrift() {
        dialogManager.show(DialogKind.Progress("dialog:clock_drift_loading", getString(2132017410), null))
        tamperViewModel.securityManager.checkTamperState()
            .subscribeOn(Schedulers.io())
            .delay(1L, TimeUnit.SECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onError = { dialogManager.dismiss(listOf("dialog:clock_drift_loading")) },
                onSuccess = { handleTamperState(it) },
            )
            .addTo(compositeDisposable)
    }

    /**
     * Hides the keyboard and closes the search fragment only if it is shown, but the interstitial
     * is requested in either case and its completion is ignored.
     */
    fun closeSearch(resetNavigation: Boolean) {
        val fragment = findSearchFragment()
        if (fragment != null) {
            hideKeyboard(fragment.binding.searchBar.editTextSearch)
            fragment.close(false, resetNavigation) { }
        }
        interstitialAdManager.show(this)
            .subscribeBy(onComplete = { })
            .addTo(compositeDisposable)
    }

    /**
     * The start is the last known device location as a current-location node, or null when none is
     * known; the destination is the favourite's key location.
     */
    fun planJourneyTo(type: FavouriteKeyLocationType, location: LocationModel) {
        navigator.openJourneyPlanner(
            mainViewModel.locationManager.lastLocation?.let { SelectNodeContract.NodeModel.CurrentLocation(it) },
            SelectNodeContract.NodeModel.KeyLocation(type, location),
        )
    }

    fun selectStop(stopId: String) {
        when (stopSettings.opensStopScreen) {
            true -> navigator.openStop(stopId)
            false -> mapViewModel.loadTransitStop(stopId)
        }
    }

    /**
     * Modal and not auto-dismissed, so it stays until a response arrives; dialogCallbacks turns
     * its button into a retry and a cancel into finishing the activity.
     */
    fun showClockDriftBlockDialog() {
        dialogManager.show(
            DialogKind.Error(
                "dialog:clock_drift_block",
                getString(2132017409),
                DialogAction(DialogResponse.Button1, getString(2132019177)),
                isModal = true,
                autoDismiss = false,
            )
        )
    }

    /** A completed sign-in: the sign-in state is fetched again, so the screens see the signed-in user. */
    fun onSignInSuccess() {
        checkSignIn().refreshSession().subscribeBy().addTo(compositeDisposable)
    }

    fun selectNavigationItem(item: MainContract.NavigationItem) {
        // Setting selectedItemId calls the item listener registered in onCreate, which moves the
        // pager.
        binding.bottomNavigation.selectedItemId = item.menuItemId
        // The view model's item is selected too, or its observer (initViewModels) would select
        // the item it still holds again once the activity starts (a widget's cold start).
        mainViewModel.selectItem(item)
    }

    /**
     * Finishing right after opening the forced sign-in flow removes the main screen from the back
     * stack.
     */
    override fun onForcedSignInRequired(clearTask: Boolean, animate: Boolean) {
        navigator.openForcedSusi(clearTask, animate)
        finish()
    }

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        // Bound before the intent handlers below, which navigate through it.
        navigator.bind(lifecycle)

        // Intents delivered to the running activity reach the same three handlers that the
        // launching intent goes through at the end of onCreate.
        addOnNewIntentListener { handleWidgetIntent(it) }
        addOnNewIntentListener { handleDeepLink(it) }
        addOnNewIntentListener { handleStopIntent(it) }

        dialogManager.register(this, dialogCallbacks)
        // With the decor view no longer fitting the system windows, applyWindowInsets becomes
        // responsible for all bottom spacing.
        WindowCompat.setDecorFitsSystemWindows(window, false)
        WindowCompat.getInsetsController(window, binding.root).isAppearanceLightStatusBars = true

        // Returning the insets untouched replaces the bottom navigation's own inset handling, so
        // it adds no padding of its own.
        ViewCompat.setOnApplyWindowInsetsListener(binding.bottomNavigation) { _, insets -> insets }
        val activityWindow = window
        WindowCompat.getInsetsController(activityWindow, activityWindow.decorView)
            .isAppearanceLightNavigationBars = true
        // From API 29, the navigation bar colour read here is reassigned on every inset pass, so
        // it keeps that colour.
        if (Build.VERSION.SDK_INT >= 29) {
            val navigationBarColor = activityWindow.navigationBarColor
            ViewCompat.setOnApplyWindowInsetsListener(activityWindow.decorView) { _, insets ->
                activityWindow.navigationBarColor = navigationBarColor
                applyWindowInsets(insets)
                insets
            }
        } else {
            ViewCompat.setOnApplyWindowInsetsListener(activityWindow.decorView) { _, insets ->
                applyWindowInsets(insets)
                insets
            }
        }
        // Requests an inset pass now, so applyWindowInsets gets real insets and fills its cache.
        ViewCompat.requestApplyInsets(activityWindow.decorView)

        // Setup BottomNav
        mainViewModel.navigationItems.forEachIndexed { index, item ->
            val menuItem = binding.bottomNavigation.menu.add(0, item.menuItemId, index, item.title(this))
            menuItem.icon = drawableOf(item.icon, this)
            menuItem.contentDescription = item.contentDescription?.invoke(this)
        }
        binding.bottomNavIndicator.setupWithBottomNav(binding.bottomNavigation)

        // The true flag makes the callback recursive, so new views of nested fragments also
        // trigger a recompute from the cached insets.
        supportFragmentManager.registerFragmentLifecycleCallbacks(
            object : FragmentManager.FragmentLifecycleCallbacks() {
                override fun onFragmentViewCreated(
                    fm: FragmentManager,
                    f: Fragment,
                    v: View,
                    savedInstanceState: Bundle?,
                ) {
                    applyWindowInsets(null)
                }
            },
            true,
        )
        // Both heights feed the computed insets, so any layout change to them recomputes the
        // spacing.
        binding.bottomComposeView.addOnLayoutChangeListener { _, _, _, _, _, _, _, _, _ -> applyWindowInsets(null) }
        binding.adContainer.addOnLayoutChangeListener { _, _, _, _, _, _, _, _, _ -> applyWindowInsets(null) }

        if (appConfig.hasBannerAt("bottom")) {
            binding.adContainer.bind(bannerAdManager)
        }

        val viewPager = binding.viewPager
        val fragmentFactories = mainViewModel.navigationItems.map { it.fragment }
        // Swiping is off, so pages change only through the bottom navigation or currentPage. The
        // offscreen limit keeps every page alive; for example, four items keep three offscreen.
        viewPager.isUserInputEnabled = false
        viewPager.offscreenPageLimit = fragmentFactories.size - 1
        val fragmentClasses = fragmentFactories.map { it(screenProvider) }
        viewPager.adapter = FragmentClassAdapter(fragmentClasses, this)

        // Runs after the pager adapter exists, because the currentPage observer moves the pager.
        initViewModels()

        startupViewModel.start(appConfig.startupConfig())
        // Jumps to the tapped item's visible index without animation; returning true marks the
        // item as selected.
        binding.bottomNavigation.setOnItemSelectedListener { item ->
            binding.viewPager.setCurrentItem(indexOfMenuItem(binding.bottomNavigation, item), false)
            true
        }
        // Back is handed entirely to the view model while this callback is enabled, so the default
        // finish is not reached through it.
        onBackPressedDispatcher.addCallback { mainViewModel.onBackPressed() }
        mainViewModel.startLocationUpdates(this)

        // The launching intent goes through the same handlers as later intents.
        handleWidgetIntent(intent)
        handleDeepLink(intent)
        handleStopIntent(intent)

        // Record the first launch date of every installed version
        val preferences = appPreferences(this)
        val version = appVersionName(this)
        val history = readVersionHistory(preferences)
        val updatedHistory = history.toMutableMap()
        // Only when there is no history but earlier launches were counted: that earlier use gets
        // an entry under a fixed key, dated today.
        if (updatedHistory.isEmpty() && preferences.getLong("APP_LAUNCHES", 0L) != 0L) {
            updatedHistory["<1.43"] = currentDateString(clock)
        }
        // Example: with a history of {1.50} and version 1.51 running, 1.51 is added with today's
        // date; existing dates are never overwritten.
        if (!updatedHistory.keys.contains(version)) {
            updatedHistory[version] = currentDateString(clock)
        }
        // Written only when the map changed, stored as a set of "version|date" strings.
        if (updatedHistory != history) {
            preferences.edit {
                putStringSet(
                    "VERSION_HISTORY",
                    updatedHistory.toList().map { "${it.first}|${it.second}" }.toSet(),
                )
            }
        }

        // Counted after the history step, so that step sees the count from before this launch; on
        // the very first launch it reads 0, so no placeholder entry is written.
        val launchPreferences = appPreferences(this)
        val launches = launchPreferences.getLong("APP_LAUNCHES", 0L) + 1L
        launchPreferences.edit { putLong("APP_LAUNCHES", launches) }
    }

    /**
     * Every observer uses this activity as its lifecycle owner, so each stops with it, and
     * LiveData replays the current value when the activity starts.
     */
    private fun initViewModels() {
        mainViewModel.selectedNavigationItem.observe(this, MainActivityCallbacks(this, MainActivityCallbacks.Mode.Navigation)::invoke)
        mainViewModel.currentPage.observe(this) {
            // The page is the item's position in navigationItems, matching the order in which the
            // pager pages were built.
            binding.viewPager.setCurrentItem(mainViewModel.navigationItems.indexOf(it), false)
        }
        mainViewModel.windowState.observe(this) { applyWindowInsets(null) }
        mainViewModel.pendingItems.observe(this, MainActivityCallbacks(this, MainActivityCallbacks.Mode.Counts)::invoke)
        mainViewModel.locationLiveData.observe(this, MainActivityCallbacks(this, MainActivityCallbacks.Mode.Location)::invoke)
        mainViewModel.signedIn.observe(this, MainActivityCallbacks(this, MainActivityCallbacks.Mode.Sid)::invoke)
        tamperViewModel.tamperState.observe(this, ::handleTamperState)
        statusViewModel.errors.observe(this) { showErrorDialog(it) }
        mapViewModel.stopSelections.observe(this) { selectStop(it) }
        infoPanelViewModel.observeSelection(this)
        // The travel map's search bar tap opens the search screen over the main screen (Back removes it).
        mapViewModel.events.filter { it is travel.ticketless.app.activities.main.travel.map.MapEvent.SearchTap }.observeOn(AndroidSchedulers.mainThread()).subscribeBy {
            // Adding only when no search fragment exists and the activity is not finishing keeps
            // repeated taps from stacking search screens.
            if (findSearchFragment() == null && !isFinishing) supportFragmentManager.beginTransaction().setTransition(androidx.fragment.app.FragmentTransaction.TRANSIT_FRAGMENT_FADE)
                .add(R.id.container_search, SearchFragment::class.java, Bundle().apply { putBoolean("ARG_ANIMATE", true) }, getString(R.string.tag_search)).addToBackStack(null).commit()
        }.addTo(compositeDisposable)
        searchViewModel.pickedItem.observe(this) { recentSearches.add(it, clock.millis()) }
        // Only a true value queries update info, and the listener receives the task whether it
        // succeeded or failed.
        mainViewModel.updateRequired.observe(this) { if (it) appUpdateManager.value.appUpdateInfo.addOnCompleteListener(AppUpdateListener(this)) }
        binding.bottomComposeView.setContent {
            MainBottomContent(onAlertsClick = navigator::showAlerts)
        }
        // Each sheet state is reduced to shown or hidden, and combineLatest recomputes the insets
        // whenever either one emits.
        combineLatest(
            toLiveData(sheetViewModel.primaryState).map { it != null },
            toLiveData(sheetViewModel.secondaryState).map { it != null },
        ).observe(this) { applyWindowInsets(null) }
    }

    /**
     * Runs on the main thread in the lifecycle scope, so it is cancelled with the activity.
     * Cancellation is rethrown so that the coroutine ends normally. A network error picks the
     * no-connection message or a generic one, other IO errors have their own message, and anything
     * else gets the generic message.
     */
    internal fun handleDeepLink(intent: Intent) {
        lifecycle.coroutineScope.launch(Dispatchers.Main) {
            try {
                val uri = deepLinkResolver.resolve(intent) ?: return@launch
                deepLinkHandler.handleUri(uri)
            } catch (e: Exception) {
                if (e is CancellationException) throw e
                if (e is NetworkErrorException) {
                    if (e.isNoConnection()) {
                        showErrorDialog(getString(2132017495))
                    } else {
                        showErrorDialog(getString(2132017494))
                    }
                } else if (e is IOException) {
                    showErrorDialog(getString(2132017577))
                } else {
                    showErrorDialog(getString(2132017494))
                }
            }
        }
    }

    override fun onDestroy() {
        // Detaches the pager adapter and disposes the deep link handler's subscriptions before the
        // base class runs its destroy.
        binding.viewPager.adapter = null
        deepLinkHandler.disposables.dispose()
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        tamperViewModel.refresh()
        resumeHandlers.handlers.forEach { it.onAppResumed() }

        // Ads load and the wallet observer starts only on resumes that show no onboarding, and
        // hasResumedBefore is set only then, so the first such resume starts the wallet observer.
        if (!onboardingManager.showIfNeeded(OnboardingStep.MAIN, false) { _, _ -> }) {
            bannerAdManager.load(this)
            if (!hasResumedBefore) {
                observeWalletTickets()
            }
            hasResumedBefore = true
        }

        // POST_NOTIFICATIONS is a runtime permission only from API 33, and it is requested once
        // per activity instance.
        if (Build.VERSION.SDK_INT >= 33 && !notificationPermissionRequested) {
            notificationPermissionRequested = true
            notificationPermissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS)
        }

        val info = packageInfo(0, this)
        // longVersionCode exists from API 28 and is narrowed to Int here; older versions use the
        // int versionCode.
        val versionCode = if (Build.VERSION.SDK_INT >= 28) info.longVersionCode.toInt() else info.versionCode
        // "major.minor.patch" is compared as major * 1000000 + minor * 10000 + patch * 100
        val minimumVersionCode = runCatching {
            val parts = appConfig.minimumAppVersion.split('.').map { it.toInt() }
            val major = parts.getOrElse(0) { 0 } * 1000000
            val minor = parts.getOrElse(1) { 0 } * 10000 + major
            parts.getOrElse(2) { 0 } * 100 + minor
        }.getOrNull() ?: 0

        // When the installed code is older, the view model marks an update as required, but only
        // once update info is fetched successfully.
        if (versionCode < minimumVersionCode) {
            appUpdateManager.value.appUpdateInfo.addOnSuccessListener { mainViewModel.onAppUpdateRequired() }
        }
        // Every resume also installs an update whose download has finished; Play's completeUpdate
        // restarts the app.
        appUpdateManager.value.appUpdateInfo.addOnSuccessListener { updateInfo ->
            if (updateInfo.installStatus() == InstallStatus.DOWNLOADED) {
                appUpdateManager.value.completeUpdate()
            }
        }
    }

    /**
     * Walks the fragment tree depth-first from fragmentManager, or from the activity's manager
     * when it is null. Every ContentInsetsListener gets the values, then the non-empty child
     * manager of each added fragment is visited, so every level receives the same insets and
     * height.
     */
    fun dispatchContentInsets(insets: Insets, bottomHeight: Int, fragmentManager: FragmentManager?) {
        val fragments = (fragmentManager ?: supportFragmentManager).fragments
        for (fragment in fragments) {
            if (fragment is ContentInsetsListener) {
                fragment.onContentInsetsChanged(bottomHeight, insets)
            }
            fragment.takeIf { it.isAdded }?.childFragmentManager
                ?.takeIf { it.fragments.isNotEmpty() }
                ?.let { dispatchContentInsets(insets, bottomHeight, it) }
        }
    }
}
