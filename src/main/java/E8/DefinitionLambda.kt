/*
 * Packs many unrelated one-argument callbacks into one Function1, and the integer variant picks
 * the branch that invoke runs. Each branch casts its untyped argument to the type it expects, then
 * either acts on it and returns Unit or returns a computed value. Branches 0, 9 and 18 build Koin
 * BeanDefinitions and hand them to DefinitionRegistrar, ScopedRegistrar or module.register.
 * Branches 0 and 18 also create more DefinitionLambda instances with variant 2 or 19 to 29 and
 * pass them, with the registered factory, to ApiCallbackHelpers.applyOptions; each of those
 * variants extends a definition's secondaryTypes by one interface. The other branches build view
 * bindings from required children, fill a BundleWrapper entry, log a Throwable, format a weekday,
 * return a fixed offset or build Compose slide transitions.
 */
package E8

import app.auth.di.KoinDefinitions
import org.koin.core.qualifier.TypeQualifier
import org.koin.core.qualifier.Qualifier
import scopes.CoreQualifiers
import app.di.definitions.AppStartup
import travel.ticketless.app.databinding.LayoutSearchBinding
import travel.ticketless.app.databinding.LayoutTripsBinding
import values.LocationRepository
import app.map.MapScopeFactory
import app.map.ModuleInitializer
import app.map.MapPresenter
import app.map.MapStateHolder
import app.map.MapContract
import sensorobserver.SensorObserver
import sensors.SensorRegistry
import app.main.handlers.RouteInformationListener
import androidx.work.Configuration
import app.routes.RouteService
import app.infopanel.ActivityNavigator
import app.infopanel.InfoPanelState
import app.infopanel.InfoPanelViewModel
import app.infopanel.RouteInfoViewModel
import M5.SelectionEvent
import agency.links.CustomLinkAdapter
import app.ui.adapters.RouteLozengeAdapter
import app.agencyinfo.transforms.ProductFilter
import app.agencyinfo.transforms.ArrivalsAdapter
import app.agencyinfo.transforms.ProductSelector
import app.agencyinfo.transforms.StopArrivalsViewModel
import app.agencyinfo.transforms.TripPlanRepository
import app.dialog.DialogManager
import app.logging.Logger2
import app.logging.LogMessage
import app.di.registration.DefinitionRegistrar
import diagnostics.StackTraces
import location.LocationAware
import vehicles.VehicleRepository
import app.vehicle.data.CustomLocationStore
import app.infopanel.time.TimeSelectionState
import app.store.ArrivalsStore
import app.vehicle.details.VehicleDetailsPresenter
import app.vehicle.details.VehicleViewModel
import app.vehicle.details.VehicleDetailsScreen
import app.vehicle.details.VehicleDetailsDialog
import app.util2.ApiCallbackHelpers
import app.util2.ViewFinder
import eu.wewox.lazytable.LazyTablePositionProvider
import app.map.marker.LocationMapPresenter
import app.map.marker.MapQueryAreaEmitter
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.fragment.app.FragmentContainerView
import androidx.recyclerview.widget.RecyclerView
import androidx.compose.ui.geometry.Offset
import co.zenbevo.android.lib.logging.LogLevel
import co.zenbevo.android.lib.ui.datepicker.SingleDatePickerFragment
import co.zenbevo.android.lib.utils.SensorObserverSingleOf
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.button.MaterialButton
import com.google.android.material.tabs.TabLayout
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import io.reactivex.rxjava3.internal.operators.observable.ObservableDebounceTimed
import java.time.DayOfWeek
import java.time.format.TextStyle
import java.util.Date
import java.util.Locale
import app.routes.AlertsSource
import app.routes.RouteLoader
import fares.FareBinding
import fares.FareRepository
import kotlin.reflect.KClass
import me.zhanghai.android.materialprogressbar.MaterialProgressBar
import app.ui.support.SmartcardProductMapper
import app.ui.support.RouteViewState
import org.koin.core.definition.BeanDefinition
import org.koin.core.definition.Kind
import org.koin.core.instance.ScopedInstanceFactory
import travel.ticketless.app.activities.infoPanel.InfoPanelDialogFragment
import travel.ticketless.app.activities.main.travel.map.infoPanel.InfoPanelContentFragment
import travel.ticketless.app.activities.main.travel.map.infoPanel.arrivals.ArrivalsFragment
import travel.ticketless.app.activities.main.travel.map.infoPanel.customLocation.CustomLocationContentFragment
import travel.ticketless.app.activities.main.travel.map.infoPanel.timePicker.TransitDatePickerDialogFragment
import travel.ticketless.app.activities.main.travel.map.infoPanel.timePicker.TransitTimePickerDialogFragment
import travel.ticketless.app.activities.main.travel.map.infoPanel.vehicleDetails.VehicleDetailsContentFragment
import travel.ticketless.app.activities.routeInformation.RouteInformationActivity
import travel.ticketless.app.activities.routeInformation.GoogleMapOrchestratorFactory
import travel.ticketless.app.activities.routeInformation.VehicleRepositoryFactory
import travel.ticketless.app.activities.routeInformation.VehicleViewModelFactory
import travel.ticketless.app.activities.routeInformation.MapQueryAreaEmitterFactory
import travel.ticketless.app.activities.routeInformation.GoogleMapRouteManagerFactory
import travel.ticketless.app.activities.routeInformation.TransitMarkerManagerFactory
import travel.ticketless.app.activities.routeInformation.GoogleMapVehicleManagerFactory
import travel.ticketless.app.activities.routeInformation.LocationMapPresenterFactory
import travel.ticketless.app.activities.routeInformation.RouteLozengeAdapterFactory
import travel.ticketless.app.activities.routeInformation.CustomLinkAdapterFactory
import travel.ticketless.app.activities.routeInformation.ArrivalsAdapterFactory
import travel.ticketless.app.activities.routeInformation.RouteInformationMapFragmentFactory
import travel.ticketless.app.activities.routeInformation.ArrivalsDatePickerFragmentFactory
import travel.ticketless.app.activities.routeInformation.DatePickerFragmentFactory
import travel.ticketless.app.activities.routeInformation.InfoPanelDialogFragmentFactory
import travel.ticketless.app.activities.routeInformation.InfoPanelContentFragmentFactory
import travel.ticketless.app.activities.routeInformation.ArrivalsFragmentFactory
import travel.ticketless.app.activities.routeInformation.CustomLocationContentFragmentFactory
import travel.ticketless.app.activities.routeInformation.VehicleDetailsContentFragmentFactory
import travel.ticketless.app.activities.routeInformation.TransitTimePickerDialogFragmentFactory
import travel.ticketless.app.activities.routeInformation.TransitDatePickerDialogFragmentFactory
import travel.ticketless.app.activities.routeInformation.RouteInformationListenerFactory
import travel.ticketless.app.activities.routeInformation.VehicleDetailsDialogFactory
import travel.ticketless.app.activities.routeInformation.TripRouteLoaderFactory
import travel.ticketless.app.activities.routeInformation.RouteViewStateFactory
import travel.ticketless.app.activities.routeInformation.FareRepositoryFactory
import travel.ticketless.app.activities.routeInformation.MapStateHolderFactory
import travel.ticketless.app.activities.routeInformation.RouteInformationSyncContextFactory
import travel.ticketless.app.activities.routeInformation.RouteInfoViewModelFactory
import travel.ticketless.app.activities.routeInformation.ArrivalsStoreFactory
import travel.ticketless.app.activities.routeInformation.ArrivalViewModelFactory
import travel.ticketless.app.activities.routeInformation.RouteInformationViewModel
import travel.ticketless.app.activities.routeInformation.RouteInformationViewModelFactory
import travel.ticketless.app.activities.routeInformation.InfoPanelViewModelFactory
import travel.ticketless.app.activities.routeInformation.fragment.RouteInformationMapFragment
import travel.ticketless.app.ui.googleMap.GoogleMapOrchestrator
import travel.ticketless.app.ui.googleMap.manager.GoogleMapRouteManager
import travel.ticketless.app.ui.googleMap.manager.TransitMarkerManager
import travel.ticketless.app.ui.googleMap.manager.GoogleMapVehicleManager
import travel.ticketless.app.ui.views.InlineErrorView
import registrar.DefinitionRegistrar as ScopedRegistrar
import org.koin.core.definition.KoinDefinition
import app.di3.register
import app.di3.scopes
import app.di.createdAtStart
import bundle.BundleWrapper
import org.koin.core.instance.FactoryInstanceFactory
import org.koin.core.module.Module
import androidx.compose.animation.AnimatedContentTransitionScope

/**
 * Several small module, definition-option, view-binding and logging lambdas sharing one class;
 * [variant] selects which one [invoke] runs.
 */
class DefinitionLambda(val variant: Int) : Function1<Any?, Any?> {

    /**
     * This constructor fixes the variant at 11, the Throwable-logging branch. The
     * ObservableDebounceTimed argument is not stored; that class shows up only as the source class
     * in the log message that branch builds.
     */
    constructor(timed: ObservableDebounceTimed<*>) : this(11)

    /**
     * Dispatches on variant. Every branch begins with an `as` cast of o, so a null or wrongly
     * typed argument throws before any registration, mutation or lookup happens. Side-effect
     * branches return Unit. Branches 3 and 6 return a binding, 10 returns its argument, 12 a day
     * name, 13 an offset, and 14 to 17 a transition.
     */
    override fun invoke(o: Any?): Any? {
        // This value is returned by every branch that works only by side effect, which keeps the
        // Any? result of Function1 non-null for them.
        val unit = Unit
        return when (variant) {
            0 -> {
                // Registers SensorObserver as a singleton definition in the given Koin module.
                val module = o as Module
                // Variant 2 is the branch that appends SensorRegistry to a definition's
                // secondaryTypes. It is handed to applyOptions below together with the factory
                // registerSingle returns.
                val options = DefinitionLambda(2)
                val definition = SensorObserverSingleOf()
                // The root scope qualifier ties this singleton to the root scope rather than to
                // any activity scope.
                val scopeQualifier: Qualifier = CoreQualifiers.rootScopeQualifier
                val kind = Kind.Singleton
                val secondaryTypes: List<KClass<*>> = emptyList()
                // registerSingle returns the instance factory that wraps the new definition. That
                // one factory is both the candidate for eager creation and the target of the
                // options step below.
                val factory = DefinitionRegistrar.registerSingle(
                        BeanDefinition(scopeQualifier, SensorObserver::class, null, definition, kind, secondaryTypes),
                        module)
                // The factory is queued in eagerInstances only when the module is marked
                // createdAtStart. Otherwise Koin builds the SensorObserver lazily, on its first
                // request.
                if (module.createdAtStart) {
                    module.eagerInstances.add(factory)
                }
                // This runs after registration, using the factory returned above rather than a
                // fresh definition.
                ApiCallbackHelpers.applyOptions(KoinDefinition(module, factory), options)
                unit
            }
            1 -> {
                // The definition passed in here is the one an options step supplies.
                val definition = o as BeanDefinition<*>
                // `+` builds a new list and assigns it, so the list the definition started with is
                // not changed. For example, [A] becomes [A, LocationRepository]. Running this
                // branch twice on one definition lists LocationRepository twice.
                definition.secondaryTypes = definition.secondaryTypes + LocationRepository::class
                unit
            }
            2 -> {
                val definition = o as BeanDefinition<*>
                definition.secondaryTypes = definition.secondaryTypes + SensorRegistry::class
                unit
            }
            3 -> {
                // Builds LayoutTripsBinding from an inflated view by looking up four required
                // children in order. The first one missing aborts the build.
                val view = o as View
                // id holds the resource id of the child being looked up, so the exception can name
                // the first one missing. It starts at the error view's id because that view is
                // checked first.
                var id = 2131362333
                val errorView = ViewFinder.findChildView<InlineErrorView>(view, 2131362333)
                if (errorView != null) {
                    // id is not set before this lookup. The else branch below sets it to the
                    // progress bar's id when this lookup returns null.
                    val progressBar = ViewFinder.findChildView<MaterialProgressBar>(view, 2131362897)
                    if (progressBar != null) {
                        id = 2131362934
                        val tripsList = ViewFinder.findChildView<RecyclerView>(view, 2131362934)
                        if (tripsList != null) {
                            id = 2131363177
                            val tabs = ViewFinder.findChildView<TabLayout>(view, 2131363177)
                            if (tabs != null) {
                                // The root view itself must be a ConstraintLayout, otherwise this
                                // cast throws ClassCastException even though all four children
                                // were found.
                                return LayoutTripsBinding(view as ConstraintLayout, errorView, progressBar, tripsList, tabs)
                            }
                        }
                    } else {
                        id = 2131362897
                    }
                }
                // This is reached only when a lookup returned null. getResourceName turns the
                // recorded id into its resource name. For example, if the tabs are missing, id
                // holds the value set just before the tabs lookup.
                val resourceName = view.resources.getResourceName(id)
                // A missing view ends in an exception, so a caller never gets a null or partly
                // filled binding.
                throw NullPointerException("Missing required view with ID: " + resourceName)
            }
            4 -> {
                // Appends AppStartup to the definition's secondaryTypes, with the same new-list
                // behaviour as the other option branches.
                val definition = o as BeanDefinition<*>
                definition.secondaryTypes = definition.secondaryTypes + AppStartup::class
                unit
            }
            5 -> {
                // Writes "search_item" under the "what" key of the given BundleWrapper. Variant 8
                // writes "recent" under the same key.
                val params = o as BundleWrapper
                params.putString("what", "search_item")
                unit
            }
            6 -> {
                // Builds LayoutSearchBinding from an inflated view. Nine children are looked up in
                // a fixed order, and the first one missing ends in the exception below.
                val view = o as View
                // id follows the same scheme as in variant 3. It is set just before each lookup,
                // except for the progress bar, whose id is set in its else branch.
                var id = 2131361981
                val button = ViewFinder.findChildView<MaterialButton>(view, 2131361981)
                if (button != null) {
                    id = 2131362131
                    val container = ViewFinder.findChildView<FragmentContainerView>(view, 2131362131)
                    if (container != null) {
                        id = 2131362307
                        val input = ViewFinder.findChildView<TextInputEditText>(view, 2131362307)
                        if (input != null) {
                            id = 2131362337
                            val errorView = ViewFinder.findChildView<InlineErrorView>(view, 2131362337)
                            if (errorView != null) {
                                id = 2131362448
                                // The Group must be present, but it is not kept. The binding gets
                                // eight children, and the group is the only looked-up view left
                                // out of it.
                                if ((ViewFinder.findChildView<Group>(view, 2131362448)) != null) {
                                    id = 2131362596
                                    val inputLayout = ViewFinder.findChildView<TextInputLayout>(view, 2131362596)
                                    if (inputLayout != null) {
                                        id = 2131362646
                                        val resultsList = ViewFinder.findChildView<RecyclerView>(view, 2131362646)
                                        if (resultsList != null) {
                                            // As in variant 3, this lookup leaves id at the
                                            // results list's value until the else branch records
                                            // the progress bar's id.
                                            val progressBar = ViewFinder.findChildView<MaterialProgressBar>(view, 2131362897)
                                            if (progressBar != null) {
                                                id = 2131363373
                                                val toolbar = ViewFinder.findChildView<MaterialToolbar>(view, 2131363373)
                                                if (toolbar != null) {
                                                    // The root must be a ConstraintLayout, otherwise
                                                    // this cast throws after every child lookup has
                                                    // succeeded.
                                                    return LayoutSearchBinding(view as ConstraintLayout, button, container, input,
                                                            errorView, inputLayout, resultsList, progressBar, toolbar)
                                                }
                                            } else {
                                                id = 2131362897
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                // The resource name of the recorded id identifies which of the nine lookups
                // failed, for example the toolbar's name when only the toolbar is absent.
                val resourceName = view.resources.getResourceName(id)
                throw NullPointerException("Missing required view with ID: " + resourceName)
            }
            7 -> {
                // Only checks that the argument is a SelectionEvent. A null or other type throws;
                // otherwise the branch returns Unit and does nothing else.
                o as SelectionEvent
                unit
            }
            8 -> {
                // Writes "recent" under the "what" key. This is the counterpart of variant 5's
                // "search_item".
                val params = o as BundleWrapper
                params.putString("what", "recent")
                unit
            }
            9 -> {
                // Registers the WorkManager Configuration as a root-scope singleton whose instance
                // is built by KoinDefinitions(2).
                val module = o as Module
                // Unlike variant 0, no options are applied, so the WorkManager Configuration has no secondary
                // types.
                val definition = KoinDefinitions(2)
                val scopeQualifier: Qualifier = CoreQualifiers.rootScopeQualifier
                val kind = Kind.Singleton
                val secondaryTypes: List<KClass<*>> = emptyList()
                // This registration follows the same registerSingle path as variant 0, so the
                // returned factory is the one considered for eager creation.
                val factory = DefinitionRegistrar.registerSingle(
                        BeanDefinition(scopeQualifier, Configuration::class, null, definition, kind, secondaryTypes),
                        module)
                // The Configuration is created at start only when the module is marked
                // createdAtStart.
                if (module.createdAtStart) {
                    module.eagerInstances.add(factory)
                }
                unit
            }
            10 -> {
                // Returns the argument unchanged once it passes the String check. Because the cast
                // is to non-null String, a null argument throws instead of passing through.
                o as String
            }
            11 -> {
                // Logs the given Throwable at ERROR level through Logger2, together with the
                // calling frame's method and line.
                val e = o as Throwable
                val level = LogLevel.ERROR
                // The level is checked first, so stack capture, date creation and thread lookups
                // are skipped entirely when ERROR logging is off.
                if (Logger2.isEnabled(level)) {
                    val elements = StackTraces.currentStackTrace("stackTrace")
                    // Frame 4 of the current stack, or the last frame when the stack is shorter
                    val element = if (elements.isEmpty()) {
                        null
                    } else if (elements.size <= 4) {
                        elements[elements.size - 1]
                    } else {
                        elements[4]
                    }
                    // The message is the Throwable's toString, normally its class name plus its
                    // message, not the full stack trace of the Throwable.
                    val message = e.toString()
                    val date = Date()
                    val threadId = Thread.currentThread().id
                    val threadName = Thread.currentThread().name
                    // When the stack is empty and no frame was chosen, the log still goes out,
                    // with method "n/a" and line -1.
                    val methodName = element?.methodName ?: "n/a"
                    val line = element?.lineNumber ?: -1
                    // The source class is always ObservableDebounceTimed, whatever code threw the
                    // Throwable. The two null arguments are passed unset.
                    Logger2.log(LogMessage(message, level, date, threadId, threadName, null, null,
                            ObservableDebounceTimed::class.java, methodName, line))
                }
                unit
            }
            12 -> {
                // Returns the short weekday name in the default locale at call time, for example
                // "Mon" for MONDAY under an English locale. The result follows any later change to
                // the default locale.
                val day = o as DayOfWeek
                day.getDisplayName(TextStyle.SHORT, Locale.getDefault())
            }
            13 -> {
                // The position provider is used only for the type check. This branch always
                // returns Offset.Zero.
                o as LazyTablePositionProvider
                Offset.Zero
            }
            14 -> {
                // Variants 14 to 17 build Compose transitions from an AnimatedContent scope: 14
                // slides in toward Start, 15 slides out toward Start, 16 slides in toward End and
                // 17 slides out toward End. Start and End follow the layout direction.
                val scope = o as AnimatedContentTransitionScope<*>
                // Direction 4 is Start and 5 is End.
                scope.slideIntoContainer(AnimatedContentTransitionScope.SlideDirection.Start)
            }
            15 -> {
                // Exit transition that goes with variant 14, so content leaving moves the same way
                // as content arriving.
                val scope = o as AnimatedContentTransitionScope<*>
                scope.slideOutOfContainer(AnimatedContentTransitionScope.SlideDirection.Start)
            }
            16 -> {
                // Enter transition in the opposite direction to variant 14.
                val scope = o as AnimatedContentTransitionScope<*>
                scope.slideIntoContainer(AnimatedContentTransitionScope.SlideDirection.End)
            }
            17 -> {
                // Exit transition that goes with variant 16.
                val scope = o as AnimatedContentTransitionScope<*>
                scope.slideOutOfContainer(AnimatedContentTransitionScope.SlideDirection.End)
            }
            18 -> {
                // Declares every definition for the RouteInformationActivity scope in the given
                // module. Fragments, factories and scoped objects all share the same
                // TypeQualifier, so they are tied to a scope for that activity class.
                val module = o as Module
                val scope = TypeQualifier(RouteInformationActivity::class)
                // Fragment definitions are wrapped in FactoryInstanceFactory and passed to
                // module.register directly, with no options step.
                val fragmentOf1 = RouteInformationMapFragmentFactory()
                // Kind.Factory is reused for every fragment and every registerFactory definition
                // below, so each lookup yields a new instance.
                val kind = Kind.Factory
                // This single empty list is shared by all definitions in this branch. The option
                // variants reassign secondaryTypes with a new list instead of changing it in
                // place, so one definition's extra types never reach another.
                val secondaryTypes: List<KClass<*>> = emptyList()
                val mapFragmentDefinition = BeanDefinition(scope,
                        RouteInformationMapFragment::class, null, fragmentOf1, kind, secondaryTypes)
                module.register(FactoryInstanceFactory(mapFragmentDefinition))
                val fragmentOf2 = DatePickerFragmentFactory()
                val datePickerDefinition = BeanDefinition(scope,
                        SingleDatePickerFragment::class, null, fragmentOf2, kind, secondaryTypes)
                module.register(FactoryInstanceFactory(datePickerDefinition))
                // Variant 29 falls through to the else branch, which binds MapContract
                // as a secondary type.
                val listenerOptions = DefinitionLambda(29)
                val scopedOf1 = RouteInformationListenerFactory()
                // Scoped definitions keep one instance per open activity scope. The Factory ones
                // create a new instance on every lookup.
                val scopedKind = Kind.Scoped
                val listenerFactory = DefinitionRegistrar.registerScoped(BeanDefinition(scope, RouteInformationListener::class,
                        null, scopedOf1, scopedKind, secondaryTypes), module)
                ApiCallbackHelpers.applyOptions(KoinDefinition(module, listenerFactory), listenerOptions)
                // Variant 21 binds AlertsSource, so consumers can depend on the interface
                // rather than RouteLoader.
                val routeLineOptions = DefinitionLambda(21)
                val scopedOf2 = TripRouteLoaderFactory()
                val routeLineFactory = DefinitionRegistrar.registerScoped(BeanDefinition(scope, RouteLoader::class,
                        null, scopedOf2, scopedKind, secondaryTypes), module)
                ApiCallbackHelpers.applyOptions(KoinDefinition(module, routeLineFactory), routeLineOptions)
                // Variant 26 binds SmartcardProductMapper as a secondary type.
                val stopsOptions = DefinitionLambda(26)
                val scopedOf3 = RouteViewStateFactory()
                val stopsFactory = DefinitionRegistrar.registerScoped(BeanDefinition(scope, RouteViewState::class,
                        null, scopedOf3, scopedKind, secondaryTypes), module)
                ApiCallbackHelpers.applyOptions(KoinDefinition(module, stopsFactory), stopsOptions)
                // Variant 27 binds FareBinding as a secondary type.
                val patternOptions = DefinitionLambda(27)
                val scopedOf4 = FareRepositoryFactory()
                val patternFactory = DefinitionRegistrar.registerScoped(BeanDefinition(scope, FareRepository::class,
                        null, scopedOf4, scopedKind, secondaryTypes), module)
                ApiCallbackHelpers.applyOptions(KoinDefinition(module, patternFactory), patternOptions)
                // Variant 28 binds MapPresenter as a secondary type.
                val routeInfoStateOptions = DefinitionLambda(28)
                val scopedOf5 = MapStateHolderFactory()
                val routeInfoStateFactory = DefinitionRegistrar.registerScoped(BeanDefinition(scope, MapStateHolder::class,
                        null, scopedOf5, scopedKind, secondaryTypes), module)
                ApiCallbackHelpers.applyOptions(KoinDefinition(module, routeInfoStateFactory), routeInfoStateOptions)
                // RouteService is registered as Scoped through ScopedInstanceFactory with no
                // options, so its definition keeps the empty secondary type list.
                val trackerDefinition = KoinDefinitions(6)
                val scopeTrackerDefinition = BeanDefinition(scope, RouteService::class, null,
                        trackerDefinition, scopedKind, secondaryTypes)
                module.register(ScopedInstanceFactory(scopeTrackerDefinition))
                // ModuleInitializer instances indexed 0 to 11 supply the options for the
                // registerFactory and registerScoped calls that follow, in this order of use.
                // Index 7 goes to a scoped definition and index 9 to the scoped
                // RouteInfoViewModel.
                val viewModelOptions = ModuleInitializer(0)
                val viewModelOf1 = RouteInformationViewModelFactory()
                val viewModelFactory = DefinitionRegistrar.registerFactory(BeanDefinition(scope,
                        RouteInformationViewModel::class, null, viewModelOf1, kind, secondaryTypes), module)
                ApiCallbackHelpers.applyOptions(KoinDefinition(module, viewModelFactory), viewModelOptions)
                val mapControllerOptions = ModuleInitializer(1)
                val factoryOf1 = GoogleMapOrchestratorFactory()
                val mapControllerFactory = DefinitionRegistrar.registerFactory(BeanDefinition(scope,
                        GoogleMapOrchestrator::class, null, factoryOf1, kind, secondaryTypes), module)
                ApiCallbackHelpers.applyOptions(KoinDefinition(module, mapControllerFactory), mapControllerOptions)
                val queryAreaOptions = ModuleInitializer(2)
                val factoryOf2 = MapQueryAreaEmitterFactory()
                val queryAreaFactory = DefinitionRegistrar.registerFactory(BeanDefinition(scope, MapQueryAreaEmitter::class, null, factoryOf2, kind, secondaryTypes),
                        module)
                ApiCallbackHelpers.applyOptions(KoinDefinition(module, queryAreaFactory), queryAreaOptions)
                val routeMapOptions = ModuleInitializer(3)
                val factoryOf3 = GoogleMapRouteManagerFactory()
                val routeMapFactory = DefinitionRegistrar.registerFactory(BeanDefinition(scope,
                        GoogleMapRouteManager::class, null, factoryOf3, kind, secondaryTypes), module)
                ApiCallbackHelpers.applyOptions(KoinDefinition(module, routeMapFactory), routeMapOptions)
                val stopMapOptions = ModuleInitializer(4)
                val factoryOf4 = TransitMarkerManagerFactory()
                val stopMapFactory = DefinitionRegistrar.registerFactory(BeanDefinition(scope,
                        TransitMarkerManager::class, null, factoryOf4, kind, secondaryTypes), module)
                ApiCallbackHelpers.applyOptions(KoinDefinition(module, stopMapFactory), stopMapOptions)
                val vehicleMapOptions = ModuleInitializer(5)
                val factoryOf5 = GoogleMapVehicleManagerFactory()
                val vehicleMapFactory = DefinitionRegistrar.registerFactory(BeanDefinition(scope,
                        GoogleMapVehicleManager::class, null, factoryOf5, kind, secondaryTypes), module)
                ApiCallbackHelpers.applyOptions(KoinDefinition(module, vehicleMapFactory), vehicleMapOptions)
                val presenterOptions = ModuleInitializer(6)
                val factoryOf6 = LocationMapPresenterFactory()
                val presenterFactory = DefinitionRegistrar.registerFactory(BeanDefinition(scope, LocationMapPresenter::class, null, factoryOf6, kind, secondaryTypes),
                        module)
                ApiCallbackHelpers.applyOptions(KoinDefinition(module, presenterFactory), presenterOptions)
                // Like the earlier fragments, InfoPanelDialogFragment is registered directly as a
                // factory with no options.
                val fragmentOf3 = InfoPanelDialogFragmentFactory()
                val infoPanelDialogDefinition = BeanDefinition(scope,
                        InfoPanelDialogFragment::class, null, fragmentOf3, kind, secondaryTypes)
                module.register(FactoryInstanceFactory(infoPanelDialogDefinition))
                // A second scoped definition for RouteInformationListener, built by
                // RouteInformationSyncContextFactory and given ModuleInitializer(7) as options.
                val secondListenerOptions = ModuleInitializer(7)
                val scopedOf6 = RouteInformationSyncContextFactory()
                val secondListenerFactory = DefinitionRegistrar.registerScoped(BeanDefinition(scope, RouteInformationListener::class,
                        null, scopedOf6, scopedKind, secondaryTypes), module)
                ApiCallbackHelpers.applyOptions(KoinDefinition(module, secondListenerFactory), secondListenerOptions)
                // DialogManager gets its own Scoped kind and empty list. They have the same values
                // as scopedKind and secondaryTypes, and it is registered through
                // ScopedInstanceFactory without options.
                val resourcesDefinition = KoinDefinitions(17)
                val scopedKind2 = Kind.Scoped
                val secondaryTypes2: List<KClass<*>> = emptyList()
                val scopedResourcesDefinition = BeanDefinition(scope, DialogManager::class, null,
                        resourcesDefinition, scopedKind2, secondaryTypes2)
                module.register(ScopedInstanceFactory(scopedResourcesDefinition))
                val fragmentOf4 = InfoPanelContentFragmentFactory()
                val infoPanelContentDefinition = BeanDefinition(scope,
                        InfoPanelContentFragment::class, null, fragmentOf4, kind, secondaryTypes)
                module.register(FactoryInstanceFactory(infoPanelContentDefinition))
                val infoPanelOptions = ModuleInitializer(8)
                val viewModelOf2 = InfoPanelViewModelFactory()
                val infoPanelFactory = DefinitionRegistrar.registerFactory(BeanDefinition(scope, InfoPanelViewModel::class, null, viewModelOf2, kind, secondaryTypes),
                        module)
                ApiCallbackHelpers.applyOptions(KoinDefinition(module, infoPanelFactory), infoPanelOptions)
                val routeInfoOptions = ModuleInitializer(9)
                val scopedOf7 = RouteInfoViewModelFactory()
                val routeInfoFactory = DefinitionRegistrar.registerScoped(BeanDefinition(scope, RouteInfoViewModel::class,
                        null, scopedOf7, scopedKind, secondaryTypes), module)
                ApiCallbackHelpers.applyOptions(KoinDefinition(module, routeInfoFactory), routeInfoOptions)
                val headerMapperOptions = ModuleInitializer(10)
                val factoryOf7 = RouteLozengeAdapterFactory()
                val headerMapperFactory = DefinitionRegistrar.registerFactory(BeanDefinition(scope, RouteLozengeAdapter::class, null, factoryOf7, kind, secondaryTypes),
                        module)
                ApiCallbackHelpers.applyOptions(KoinDefinition(module, headerMapperFactory), headerMapperOptions)
                val contentMapperOptions = ModuleInitializer(11)
                val factoryOf8 = CustomLinkAdapterFactory()
                val contentMapperFactory = DefinitionRegistrar.registerFactory(BeanDefinition(scope, CustomLinkAdapter::class, null, factoryOf8, kind, secondaryTypes),
                        module)
                ApiCallbackHelpers.applyOptions(KoinDefinition(module, contentMapperFactory), contentMapperOptions)
                val navigatorOptions = DefinitionLambda(19)
                val scopedOf8 = ArrivalsStoreFactory()
                val navigatorFactory = DefinitionRegistrar.registerScoped(BeanDefinition(scope, ArrivalsStore::class,
                        null, scopedOf8, scopedKind, secondaryTypes), module)
                // Variant 19's option is applied to the scoped ArrivalsStore factory returned just
                // above.
                ApiCallbackHelpers.applyOptions(KoinDefinition(module, navigatorFactory), navigatorOptions)
                val fragmentOf5 = ArrivalsFragmentFactory()
                val arrivalsFragmentDefinition = BeanDefinition(scope,
                        ArrivalsFragment::class, null, fragmentOf5, kind, secondaryTypes)
                module.register(FactoryInstanceFactory(arrivalsFragmentDefinition))
                // Variant 20 appends ProductSelector to the scoped StopArrivalsViewModel
                // definition.
                val arrivalsOptions = DefinitionLambda(20)
                val scopedOf9 = ArrivalViewModelFactory()
                val arrivalsFactory = DefinitionRegistrar.registerScoped(BeanDefinition(scope, StopArrivalsViewModel::class,
                        null, scopedOf9, scopedKind, secondaryTypes), module)
                ApiCallbackHelpers.applyOptions(KoinDefinition(module, arrivalsFactory), arrivalsOptions)
                // Variant 22 binds ProductFilter (the adapter ArrivalsFragment receives) as a secondary type.
                val arrivalsMapperOptions = DefinitionLambda(22)
                val factoryOf9 = ArrivalsAdapterFactory()
                val arrivalsMapperFactory = DefinitionRegistrar.registerFactory(BeanDefinition(scope, ArrivalsAdapter::class, null, factoryOf9, kind, secondaryTypes),
                        module)
                ApiCallbackHelpers.applyOptions(KoinDefinition(module, arrivalsMapperFactory), arrivalsMapperOptions)
                val fragmentOf6 = CustomLocationContentFragmentFactory()
                val customLocationFragmentDefinition = BeanDefinition(scope,
                        CustomLocationContentFragment::class, null, fragmentOf6, kind, secondaryTypes)
                module.register(FactoryInstanceFactory(customLocationFragmentDefinition))
                // Variant 23 binds LocationAware as a secondary type.
                val customLocationOptions = DefinitionLambda(23)
                val factoryOf10 = VehicleRepositoryFactory()
                val customLocationFactory = DefinitionRegistrar.registerFactory(BeanDefinition(scope, VehicleRepository::class, null, factoryOf10, kind, secondaryTypes),
                        module)
                ApiCallbackHelpers.applyOptions(KoinDefinition(module, customLocationFactory), customLocationOptions)
                val fragmentOf7 = VehicleDetailsContentFragmentFactory()
                val vehicleDetailsFragmentDefinition = BeanDefinition(scope,
                        VehicleDetailsContentFragment::class, null, fragmentOf7, kind, secondaryTypes)
                module.register(FactoryInstanceFactory(vehicleDetailsFragmentDefinition))
                // Variant 24 binds VehicleDetailsPresenter as a secondary type.
                val vehicleMapperOptions = DefinitionLambda(24)
                val factoryOf11 = VehicleViewModelFactory()
                val vehicleMapperFactory = DefinitionRegistrar.registerFactory(BeanDefinition(scope, VehicleViewModel::class, null, factoryOf11, kind, secondaryTypes),
                        module)
                ApiCallbackHelpers.applyOptions(KoinDefinition(module, vehicleMapperFactory), vehicleMapperOptions)
                // Variant 25 binds VehicleDetailsScreen as a secondary type.
                val vehicleRepositoryOptions = DefinitionLambda(25)
                val scopedOf10 = VehicleDetailsDialogFactory()
                val vehicleRepositoryFactory = DefinitionRegistrar.registerScoped(BeanDefinition(scope, VehicleDetailsDialog::class,
                        null, scopedOf10, scopedKind, secondaryTypes), module)
                ApiCallbackHelpers.applyOptions(KoinDefinition(module, vehicleRepositoryFactory), vehicleRepositoryOptions)
                // These are Scoped, so every component resolved from one activity scope shares the
                // same InfoPanelState, TripPlanRepository and TimeSelectionState instance.
                val infoPanelStateDefinition = MapScopeFactory.FIRST_SCOPE
                ScopedRegistrar.declareScoped(BeanDefinition(scope, InfoPanelState::class, null, infoPanelStateDefinition, scopedKind, secondaryTypes), module)
                val tripPlanDefinition = MapScopeFactory.SECOND_SCOPE
                ScopedRegistrar.declareScoped(BeanDefinition(scope, TripPlanRepository::class, null, tripPlanDefinition, scopedKind, secondaryTypes), module)
                val timePickerDefinition = MapScopeFactory.THIRD_SCOPE
                ScopedRegistrar.declareScoped(BeanDefinition(scope, TimeSelectionState::class, null, timePickerDefinition, scopedKind, secondaryTypes), module)
                // CustomLocationStore is Scoped as well, but it goes through module.register with
                // ScopedInstanceFactory, like RouteService and DialogManager, rather than through
                // ScopedRegistrar.declareScoped.
                val customLocationStateDefinition = MapScopeFactory.FOURTH_SCOPE
                val customLocationScopedDefinition = BeanDefinition(scope, CustomLocationStore::class, null,
                        customLocationStateDefinition, scopedKind, secondaryTypes)
                module.register(ScopedInstanceFactory(customLocationScopedDefinition))
                // The transit time and date picker dialogs are plain factory fragments, registered
                // without options.
                val fragmentOf8 = TransitTimePickerDialogFragmentFactory()
                val timePickerFragmentDefinition = BeanDefinition(scope,
                        TransitTimePickerDialogFragment::class, null, fragmentOf8, kind, secondaryTypes)
                module.register(FactoryInstanceFactory(timePickerFragmentDefinition))
                val fragmentOf9 = TransitDatePickerDialogFragmentFactory()
                val datePickerFragmentDefinition = BeanDefinition(scope,
                        TransitDatePickerDialogFragment::class, null, fragmentOf9, kind, secondaryTypes)
                module.register(FactoryInstanceFactory(datePickerFragmentDefinition))
                // This SingleDatePickerFragment definition goes through registerFactory. Its
                // return value is discarded, so no options are attached to it.
                val fragmentOf10 = ArrivalsDatePickerFragmentFactory()
                DefinitionRegistrar.registerFactory(BeanDefinition(scope, SingleDatePickerFragment::class, null, fragmentOf10,
                        kind, secondaryTypes), module)
                // Adds the activity qualifier to the module's scopes once all its definitions are
                // declared.
                module.scopes.add(scope)
                unit
            }
            19 -> {
                val definition = o as BeanDefinition<*>
                // Lets the scoped ArrivalsStore also be resolved as ActivityNavigator.
                definition.secondaryTypes = definition.secondaryTypes + ActivityNavigator::class
                unit
            }
            20 -> {
                // Used by variant 18 on the scoped StopArrivalsViewModel. The list is replaced,
                // not changed in place.
                val definition = o as BeanDefinition<*>
                definition.secondaryTypes = definition.secondaryTypes + ProductSelector::class
                unit
            }
            21 -> {
                // Used by variant 18 on the scoped RouteLoader definition returned by
                // registerScoped.
                val definition = o as BeanDefinition<*>
                definition.secondaryTypes = definition.secondaryTypes + AlertsSource::class
                unit
            }
            22 -> {
                // Used by variant 18 on the ArrivalsAdapter factory definition. Applying it twice
                // would list ProductFilter twice.
                val definition = o as BeanDefinition<*>
                definition.secondaryTypes = definition.secondaryTypes + ProductFilter::class
                unit
            }
            23 -> {
                // Used by variant 18 on the VehicleRepository factory definition.
                val definition = o as BeanDefinition<*>
                definition.secondaryTypes = definition.secondaryTypes + LocationAware::class
                unit
            }
            24 -> {
                // Used by variant 18 on the VehicleViewModel factory definition.
                val definition = o as BeanDefinition<*>
                definition.secondaryTypes = definition.secondaryTypes + VehicleDetailsPresenter::class
                unit
            }
            25 -> {
                // Used by variant 18 on the scoped VehicleDetailsDialog definition.
                val definition = o as BeanDefinition<*>
                definition.secondaryTypes = definition.secondaryTypes + VehicleDetailsScreen::class
                unit
            }
            26 -> {
                // Used by variant 18 on the scoped RouteViewState definition.
                val definition = o as BeanDefinition<*>
                definition.secondaryTypes = definition.secondaryTypes + SmartcardProductMapper::class
                unit
            }
            27 -> {
                // Used by variant 18 on the scoped FareRepository definition.
                val definition = o as BeanDefinition<*>
                definition.secondaryTypes = definition.secondaryTypes + FareBinding::class
                unit
            }
            28 -> {
                // Used by variant 18 on the scoped MapStateHolder definition.
                val definition = o as BeanDefinition<*>
                definition.secondaryTypes = definition.secondaryTypes + MapPresenter::class
                unit
            }
            else -> {
                // Reached for variant 29, which variant 18 applies to the first scoped
                // RouteInformationListener, and for any unmatched variant, including negative
                // values. Any such instance must be given a BeanDefinition, otherwise this cast
                // throws.
                val definition = o as BeanDefinition<*>
                definition.secondaryTypes = definition.secondaryTypes + MapContract::class
                unit
            }
        }
    }
}
