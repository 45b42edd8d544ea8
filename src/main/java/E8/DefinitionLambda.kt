package E8

import app.main.ModuleDefinitions
import Cj.ClassQualifier
import Cj.QualifierKey
import Dj.ScopeDefaults
import F7.AppStartup
import Fm.LayoutSearchBinding
import Fm.LayoutTripsBinding
import H8.LocationRepository
import app.map.MapScopeFactory
import app.map.ModuleInitializer
import app.map.RouteInfoState
import Hl.RouteInfoStateImpl
import Hl.RouteInformationEvents
import I8.SensorObserver
import I8.SensorRegistry
import app.main.handlers.RouteInformationListener
import J3.AppComponent
import L7.RouteScopeTracker
import Lk.ActivityNavigator
import Lk.InfoPanelState
import app.infopanel.InfoPanelViewModel
import Lk.RouteInfoViewModel
import M5.SelectionEvent
import Mk.InfoPanelContentMapper
import Mk.InfoPanelHeaderMapper
import Nk.ArrivalsMapper
import Nk.ArrivalsMapperImpl
import Nk.ProductSelector
import app.agencyinfo.transforms.StopArrivalsViewModel
import Nk.TripPlanRepository
import O4.ScopedResources
import O5.LogDispatcher
import O5.LogEntry
import Oj.DefinitionHelpers
import Qk.CustomLocationMapper
import Qk.CustomLocationMapperImpl
import Qk.CustomLocationState
import Sk.TimePickerState
import Tk.ActivityNavigatorImpl
import Uk.VehicleDetailsMapper
import Uk.VehicleDetailsMapperImpl
import Uk.VehicleDetailsRepository
import Uk.VehicleDetailsRepositoryImpl
import Wa.ApiCallbackHelpers
import Wa.ViewFinder
import Xf.LazyTableStateScope
import app.map.marker.LocationMapPresenter
import app.map.marker.MapQueryAreaEmitter
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.fragment.app.FragmentContainerView
import androidx.recyclerview.widget.RecyclerView
import b1.TableOffset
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
import app.routes.RouteLineRepository
import app.routes.RouteLineRepositoryImpl
import kn.PatternRepository
import kn.PatternRepositoryImpl
import kotlin.reflect.KClass
import me.zhanghai.android.materialprogressbar.MaterialProgressBar
import app.ui.support.StopsRepository
import app.ui.support.StopsRepositoryImpl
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
import travel.ticketless.app.activities.routeInformation.RouteInformationFactoryOf1
import travel.ticketless.app.activities.routeInformation.RouteInformationFactoryOf10
import travel.ticketless.app.activities.routeInformation.RouteInformationFactoryOf11
import travel.ticketless.app.activities.routeInformation.RouteInformationFactoryOf2
import travel.ticketless.app.activities.routeInformation.RouteInformationFactoryOf3
import travel.ticketless.app.activities.routeInformation.RouteInformationFactoryOf4
import travel.ticketless.app.activities.routeInformation.RouteInformationFactoryOf5
import travel.ticketless.app.activities.routeInformation.RouteInformationFactoryOf6
import travel.ticketless.app.activities.routeInformation.RouteInformationFactoryOf7
import travel.ticketless.app.activities.routeInformation.RouteInformationFactoryOf8
import travel.ticketless.app.activities.routeInformation.RouteInformationFactoryOf9
import travel.ticketless.app.activities.routeInformation.RouteInformationFragmentOf1
import travel.ticketless.app.activities.routeInformation.RouteInformationFragmentOf10
import travel.ticketless.app.activities.routeInformation.RouteInformationFragmentOf2
import travel.ticketless.app.activities.routeInformation.RouteInformationFragmentOf3
import travel.ticketless.app.activities.routeInformation.RouteInformationFragmentOf4
import travel.ticketless.app.activities.routeInformation.RouteInformationFragmentOf5
import travel.ticketless.app.activities.routeInformation.RouteInformationFragmentOf6
import travel.ticketless.app.activities.routeInformation.RouteInformationFragmentOf7
import travel.ticketless.app.activities.routeInformation.RouteInformationFragmentOf8
import travel.ticketless.app.activities.routeInformation.RouteInformationFragmentOf9
import travel.ticketless.app.activities.routeInformation.RouteInformationScopedOf1
import travel.ticketless.app.activities.routeInformation.RouteInformationScopedOf10
import travel.ticketless.app.activities.routeInformation.RouteInformationScopedOf2
import travel.ticketless.app.activities.routeInformation.RouteInformationScopedOf3
import travel.ticketless.app.activities.routeInformation.RouteInformationScopedOf4
import travel.ticketless.app.activities.routeInformation.RouteInformationScopedOf5
import travel.ticketless.app.activities.routeInformation.RouteInformationScopedOf6
import travel.ticketless.app.activities.routeInformation.RouteInformationScopedOf7
import travel.ticketless.app.activities.routeInformation.RouteInformationScopedOf8
import travel.ticketless.app.activities.routeInformation.RouteInformationScopedOf9
import travel.ticketless.app.activities.routeInformation.RouteInformationViewModel
import travel.ticketless.app.activities.routeInformation.RouteInformationViewModelOf1
import travel.ticketless.app.activities.routeInformation.RouteInformationViewModelOf2
import travel.ticketless.app.activities.routeInformation.fragment.RouteInformationMapFragment
import travel.ticketless.app.ui.googleMap.GoogleMapController
import travel.ticketless.app.ui.googleMap.manager.RouteMapManager
import travel.ticketless.app.ui.googleMap.manager.StopMapManager
import travel.ticketless.app.ui.googleMap.manager.VehicleMapManager
import travel.ticketless.app.ui.views.InlineErrorView
import ug.UnitValue
import v1.EmptyState
import app.di6.DefinitionHandle
import bundle.LogParams
import di.definitions.FactoryInstance
import zj.DiModule

/**
 * Several small module, definition-option, view-binding and logging lambdas sharing one class;
 * [variant] selects which one [invoke] runs.
 */
class DefinitionLambda(val variant: Int) : Function1<Any?, Any?> {

    /**
     * Always selects variant 11, the error logger; the argument itself is not kept.
     */
    constructor(timed: ObservableDebounceTimed) : this(11)

    /**
     * Each variant casts its argument to the type it expects, so passing the wrong type throws
     * ClassCastException. Variants that only change state return Unit.
     */
    override fun invoke(o: Any?): Any? {
        val unit = UnitValue.INSTANCE
        return when (variant) {
            0 -> {
                val module = o as DiModule
                // Variant 2 adds SensorRegistry to the definition's secondary types, so this
                // singleton can also be resolved as SensorRegistry.
                val options = DefinitionLambda(2)
                val definition = SensorObserverSingleOf()
                // Declared in the root scope, so one SensorObserver instance is shared by every
                // caller.
                val scopeQualifier: QualifierKey = ScopeDefaults.rootQualifier
                val kind = Kind.Singleton
                val secondaryTypes: List<KClass<*>> = emptyList()
                val factory = DefinitionHelpers.createSingle(
                        BeanDefinition(scopeQualifier, SensorObserver::class, null, definition, kind, secondaryTypes),
                        module)
                // The factory joins the eager list only when the module is created at start;
                // otherwise the instance is built on first request.
                if (module.createdAtStart) {
                    module.eagerInstances.add(factory)
                }
                ApiCallbackHelpers.applyOptions(DefinitionHandle(module, factory), options)
                unit
            }
            1 -> {
                val definition = o as BeanDefinition<*>
                // Plus returns a new list, so the existing binds are kept and LocationRepository
                // is added after them. The instance can then also be resolved as
                // LocationRepository.
                definition.secondaryTypes = definition.secondaryTypes + LocationRepository::class
                unit
            }
            2 -> {
                val definition = o as BeanDefinition<*>
                definition.secondaryTypes = definition.secondaryTypes + SensorRegistry::class
                unit
            }
            3 -> {
                val view = o as View
                // id always holds the ID of the view being looked up, so the exception names the
                // first required view that is missing.
                var id = 2131362333
                val errorView = ViewFinder.findChildView(view, 2131362333) as InlineErrorView?
                if (errorView != null) {
                    // If the progress bar is missing, the else branch switches id to the progress
                    // bar's ID before falling through to the throw.
                    val progressBar = ViewFinder.findChildView(view, 2131362897) as MaterialProgressBar?
                    if (progressBar != null) {
                        id = 2131362934
                        val tripsList = ViewFinder.findChildView(view, 2131362934) as RecyclerView?
                        if (tripsList != null) {
                            id = 2131363177
                            val tabs = ViewFinder.findChildView(view, 2131363177) as TabLayout?
                            if (tabs != null) {
                                // The root view must be a ConstraintLayout; any other root type
                                // throws ClassCastException here.
                                return LayoutTripsBinding(view as ConstraintLayout, errorView, progressBar, tripsList, tabs)
                            }
                        }
                    } else {
                        id = 2131362897
                    }
                }
                // getResourceName throws Resources.NotFoundException if id is not a valid
                // resource, which would replace the missing-view message.
                val resourceName = view.resources.getResourceName(id)
                throw NullPointerException("Missing required view with ID: " + resourceName)
            }
            4 -> {
                val definition = o as BeanDefinition<*>
                definition.secondaryTypes = definition.secondaryTypes + AppStartup::class
                unit
            }
            5 -> {
                val params = o as LogParams
                // Tags the log entry with "search_item" under the "what" key.
                params.put("what", "search_item")
                unit
            }
            6 -> {
                val view = o as View
                // id is updated before each lookup, so the message names the first missing view in
                // the order listed.
                var id = 2131361981
                val button = ViewFinder.findChildView(view, 2131361981) as MaterialButton?
                if (button != null) {
                    id = 2131362131
                    val container = ViewFinder.findChildView(view, 2131362131) as FragmentContainerView?
                    if (container != null) {
                        id = 2131362307
                        val input = ViewFinder.findChildView(view, 2131362307) as TextInputEditText?
                        if (input != null) {
                            id = 2131362337
                            val errorView = ViewFinder.findChildView(view, 2131362337) as InlineErrorView?
                            if (errorView != null) {
                                id = 2131362448
                                // The Group must be present, but it is not passed to the binding.
                                if ((ViewFinder.findChildView(view, 2131362448) as Group?) != null) {
                                    id = 2131362596
                                    val inputLayout = ViewFinder.findChildView(view, 2131362596) as TextInputLayout?
                                    if (inputLayout != null) {
                                        id = 2131362646
                                        val resultsList = ViewFinder.findChildView(view, 2131362646) as RecyclerView?
                                        if (resultsList != null) {
                                            // No id assignment precedes this lookup. The else
                                            // branch below sets the progress bar's ID so the
                                            // message still names the right view.
                                            val progressBar = ViewFinder.findChildView(view, 2131362897) as MaterialProgressBar?
                                            if (progressBar != null) {
                                                id = 2131363373
                                                val toolbar = ViewFinder.findChildView(view, 2131363373) as MaterialToolbar?
                                                if (toolbar != null) {
                                                    // All nine views must be found, and the root must be
                                                    // a ConstraintLayout.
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
                val resourceName = view.resources.getResourceName(id)
                throw NullPointerException("Missing required view with ID: " + resourceName)
            }
            7 -> {
                // Only the cast is checked. A SelectionEvent is accepted and ignored, and any
                // other type throws.
                o as SelectionEvent
                unit
            }
            8 -> {
                val params = o as LogParams
                // Tags the log entry with "recent" under the "what" key.
                params.put("what", "recent")
                unit
            }
            9 -> {
                val module = o as DiModule
                // Unlike variant 0, no options are applied, so AppComponent has no secondary
                // types.
                val definition = ModuleDefinitions(2)
                val scopeQualifier: QualifierKey = ScopeDefaults.rootQualifier
                val kind = Kind.Singleton
                val secondaryTypes: List<KClass<*>> = emptyList()
                val factory = DefinitionHelpers.createSingle(
                        BeanDefinition(scopeQualifier, AppComponent::class, null, definition, kind, secondaryTypes),
                        module)
                if (module.createdAtStart) {
                    module.eagerInstances.add(factory)
                }
                unit
            }
            10 -> {
                // Returns its argument unchanged. A null or non-String argument throws.
                o as String
            }
            11 -> {
                val e = o as Throwable
                val level = LogLevel.ERROR
                // The stack trace is captured only when ERROR logging is enabled, so disabled
                // logging costs nothing beyond this check.
                if (LogDispatcher.isEnabled(level)) {
                    val elements = DefinitionHelpers.currentStackTrace("stackTrace")
                    // Frame 4 of the current stack, or the last frame when the stack is shorter
                    val element = if (elements.isEmpty()) {
                        null
                    } else if (elements.size <= 4) {
                        // With a stack of 3 frames this picks index 2, and with 10 frames it picks
                        // index 4.
                        elements[elements.size - 1]
                    } else {
                        elements[4]
                    }
                    val message = e.toString()
                    val date = Date()
                    val threadId = Thread.currentThread().id
                    val threadName = Thread.currentThread().name
                    // With an empty stack the entry reports "n/a" and line -1.
                    val methodName = element?.methodName ?: "n/a"
                    val line = element?.lineNumber ?: -1
                    // The source class is always ObservableDebounceTimed, whatever code raised the
                    // Throwable.
                    LogDispatcher.dispatch(LogEntry(message, level, date, threadId, threadName, null, null,
                            ObservableDebounceTimed::class.java, methodName, line))
                }
                unit
            }
            12 -> {
                val day = o as DayOfWeek
                // Short name in the device's default locale, e.g. MONDAY gives "Mon" under an
                // English locale.
                day.getDisplayName(TextStyle.SHORT, Locale.getDefault())
            }
            13 -> {
                o as LazyTableStateScope
                // Returns a zero offset for every scope; the argument is only cast.
                TableOffset(0L)
            }
            14 -> {
                val scope = o as androidx.compose.animation.c_2
                androidx.compose.animation.c_2.b(scope, 4)
            }
            15 -> {
                val scope = o as androidx.compose.animation.c_2
                androidx.compose.animation.c_2.a(scope, 4)
            }
            16 -> {
                val scope = o as androidx.compose.animation.c_2
                androidx.compose.animation.c_2.b(scope, 5)
            }
            17 -> {
                val scope = o as androidx.compose.animation.c_2
                androidx.compose.animation.c_2.a(scope, 5)
            }
            18 -> {
                val module = o as DiModule
                // Every definition in this variant lives in the RouteInformationActivity scope, so
                // it can only be resolved from a scope created for that activity.
                val scope = ClassQualifier(RouteInformationActivity::class)
                val fragmentOf1 = RouteInformationFragmentOf1()
                // Factory definitions build a new instance on every request. The Scoped
                // definitions below keep one instance per activity scope.
                val kind = Kind.Factory
                val secondaryTypes: List<KClass<*>> = emptyList()
                val mapFragmentDefinition = BeanDefinition(scope,
                        RouteInformationMapFragment::class, null, fragmentOf1, kind, secondaryTypes)
                module.register(FactoryInstance(mapFragmentDefinition))
                val fragmentOf2 = RouteInformationFragmentOf2()
                val datePickerDefinition = BeanDefinition(scope,
                        SingleDatePickerFragment::class, null, fragmentOf2, kind, secondaryTypes)
                module.register(FactoryInstance(datePickerDefinition))
                // Variant 29 falls through to the else branch, which binds RouteInformationEvents
                // as a secondary type.
                val listenerOptions = DefinitionLambda(29)
                val scopedOf1 = RouteInformationScopedOf1()
                val scopedKind = Kind.Scoped
                val listenerFactory = DefinitionHelpers.createScoped(BeanDefinition(scope, RouteInformationListener::class,
                        null, scopedOf1, scopedKind, secondaryTypes), module)
                ApiCallbackHelpers.applyOptions(DefinitionHandle(module, listenerFactory), listenerOptions)
                // Variant 21 binds RouteLineRepository, so consumers can depend on the interface
                // rather than RouteLineRepositoryImpl.
                val routeLineOptions = DefinitionLambda(21)
                val scopedOf2 = RouteInformationScopedOf2()
                val routeLineFactory = DefinitionHelpers.createScoped(BeanDefinition(scope, RouteLineRepositoryImpl::class,
                        null, scopedOf2, scopedKind, secondaryTypes), module)
                ApiCallbackHelpers.applyOptions(DefinitionHandle(module, routeLineFactory), routeLineOptions)
                // Variant 26 binds StopsRepository as a secondary type.
                val stopsOptions = DefinitionLambda(26)
                val scopedOf3 = RouteInformationScopedOf3()
                val stopsFactory = DefinitionHelpers.createScoped(BeanDefinition(scope, StopsRepositoryImpl::class,
                        null, scopedOf3, scopedKind, secondaryTypes), module)
                ApiCallbackHelpers.applyOptions(DefinitionHandle(module, stopsFactory), stopsOptions)
                // Variant 27 binds PatternRepository as a secondary type.
                val patternOptions = DefinitionLambda(27)
                val scopedOf4 = RouteInformationScopedOf4()
                val patternFactory = DefinitionHelpers.createScoped(BeanDefinition(scope, PatternRepositoryImpl::class,
                        null, scopedOf4, scopedKind, secondaryTypes), module)
                ApiCallbackHelpers.applyOptions(DefinitionHandle(module, patternFactory), patternOptions)
                // Variant 28 binds RouteInfoState as a secondary type.
                val routeInfoStateOptions = DefinitionLambda(28)
                val scopedOf5 = RouteInformationScopedOf5()
                val routeInfoStateFactory = DefinitionHelpers.createScoped(BeanDefinition(scope, RouteInfoStateImpl::class,
                        null, scopedOf5, scopedKind, secondaryTypes), module)
                ApiCallbackHelpers.applyOptions(DefinitionHandle(module, routeInfoStateFactory), routeInfoStateOptions)
                // Registered directly as a ScopedInstanceFactory without applying options, so it
                // has no secondary types.
                val trackerDefinition = ModuleDefinitions(6)
                val scopeTrackerDefinition = BeanDefinition(scope, RouteScopeTracker::class, null,
                        trackerDefinition, scopedKind, secondaryTypes)
                module.register(ScopedInstanceFactory(scopeTrackerDefinition))
                val viewModelOptions = ModuleInitializer(0)
                val viewModelOf1 = RouteInformationViewModelOf1()
                val viewModelFactory = DefinitionHelpers.createFactory(BeanDefinition(scope,
                        RouteInformationViewModel::class, null, viewModelOf1, kind, secondaryTypes), module)
                ApiCallbackHelpers.applyOptions(DefinitionHandle(module, viewModelFactory), viewModelOptions)
                val mapControllerOptions = ModuleInitializer(1)
                val factoryOf1 = RouteInformationFactoryOf1()
                val mapControllerFactory = DefinitionHelpers.createFactory(BeanDefinition(scope,
                        GoogleMapController::class, null, factoryOf1, kind, secondaryTypes), module)
                ApiCallbackHelpers.applyOptions(DefinitionHandle(module, mapControllerFactory), mapControllerOptions)
                val queryAreaOptions = ModuleInitializer(2)
                val factoryOf2 = RouteInformationFactoryOf2()
                val queryAreaFactory = DefinitionHelpers.createFactory(BeanDefinition(scope, MapQueryAreaEmitter::class, null, factoryOf2, kind, secondaryTypes),
                        module)
                ApiCallbackHelpers.applyOptions(DefinitionHandle(module, queryAreaFactory), queryAreaOptions)
                val routeMapOptions = ModuleInitializer(3)
                val factoryOf3 = RouteInformationFactoryOf3()
                val routeMapFactory = DefinitionHelpers.createFactory(BeanDefinition(scope,
                        RouteMapManager::class, null, factoryOf3, kind, secondaryTypes), module)
                ApiCallbackHelpers.applyOptions(DefinitionHandle(module, routeMapFactory), routeMapOptions)
                val stopMapOptions = ModuleInitializer(4)
                val factoryOf4 = RouteInformationFactoryOf4()
                val stopMapFactory = DefinitionHelpers.createFactory(BeanDefinition(scope,
                        StopMapManager::class, null, factoryOf4, kind, secondaryTypes), module)
                ApiCallbackHelpers.applyOptions(DefinitionHandle(module, stopMapFactory), stopMapOptions)
                val vehicleMapOptions = ModuleInitializer(5)
                val factoryOf5 = RouteInformationFactoryOf5()
                val vehicleMapFactory = DefinitionHelpers.createFactory(BeanDefinition(scope,
                        VehicleMapManager::class, null, factoryOf5, kind, secondaryTypes), module)
                ApiCallbackHelpers.applyOptions(DefinitionHandle(module, vehicleMapFactory), vehicleMapOptions)
                val presenterOptions = ModuleInitializer(6)
                val factoryOf6 = RouteInformationFactoryOf6()
                val presenterFactory = DefinitionHelpers.createFactory(BeanDefinition(scope, LocationMapPresenter::class, null, factoryOf6, kind, secondaryTypes),
                        module)
                ApiCallbackHelpers.applyOptions(DefinitionHandle(module, presenterFactory), presenterOptions)
                val fragmentOf3 = RouteInformationFragmentOf3()
                val infoPanelDialogDefinition = BeanDefinition(scope,
                        InfoPanelDialogFragment::class, null, fragmentOf3, kind, secondaryTypes)
                module.register(FactoryInstance(infoPanelDialogDefinition))
                // A second RouteInformationListener definition in the same scope and with no
                // qualifier. Its options come from ModuleInitializer(7) rather than variant 29.
                val secondListenerOptions = ModuleInitializer(7)
                val scopedOf6 = RouteInformationScopedOf6()
                val secondListenerFactory = DefinitionHelpers.createScoped(BeanDefinition(scope, RouteInformationListener::class,
                        null, scopedOf6, scopedKind, secondaryTypes), module)
                ApiCallbackHelpers.applyOptions(DefinitionHandle(module, secondListenerFactory), secondListenerOptions)
                val resourcesDefinition = ModuleDefinitions(17)
                val scopedKind2 = Kind.Scoped
                val secondaryTypes2: List<KClass<*>> = emptyList()
                val scopedResourcesDefinition = BeanDefinition(scope, ScopedResources::class, null,
                        resourcesDefinition, scopedKind2, secondaryTypes2)
                module.register(ScopedInstanceFactory(scopedResourcesDefinition))
                val fragmentOf4 = RouteInformationFragmentOf4()
                val infoPanelContentDefinition = BeanDefinition(scope,
                        InfoPanelContentFragment::class, null, fragmentOf4, kind, secondaryTypes)
                module.register(FactoryInstance(infoPanelContentDefinition))
                val infoPanelOptions = ModuleInitializer(8)
                val viewModelOf2 = RouteInformationViewModelOf2()
                val infoPanelFactory = DefinitionHelpers.createFactory(BeanDefinition(scope, InfoPanelViewModel::class, null, viewModelOf2, kind, secondaryTypes),
                        module)
                ApiCallbackHelpers.applyOptions(DefinitionHandle(module, infoPanelFactory), infoPanelOptions)
                val routeInfoOptions = ModuleInitializer(9)
                val scopedOf7 = RouteInformationScopedOf7()
                val routeInfoFactory = DefinitionHelpers.createScoped(BeanDefinition(scope, RouteInfoViewModel::class,
                        null, scopedOf7, scopedKind, secondaryTypes), module)
                ApiCallbackHelpers.applyOptions(DefinitionHandle(module, routeInfoFactory), routeInfoOptions)
                val headerMapperOptions = ModuleInitializer(10)
                val factoryOf7 = RouteInformationFactoryOf7()
                val headerMapperFactory = DefinitionHelpers.createFactory(BeanDefinition(scope, InfoPanelHeaderMapper::class, null, factoryOf7, kind, secondaryTypes),
                        module)
                ApiCallbackHelpers.applyOptions(DefinitionHandle(module, headerMapperFactory), headerMapperOptions)
                val contentMapperOptions = ModuleInitializer(11)
                val factoryOf8 = RouteInformationFactoryOf8()
                val contentMapperFactory = DefinitionHelpers.createFactory(BeanDefinition(scope, InfoPanelContentMapper::class, null, factoryOf8, kind, secondaryTypes),
                        module)
                ApiCallbackHelpers.applyOptions(DefinitionHandle(module, contentMapperFactory), contentMapperOptions)
                // Variant 19 binds ActivityNavigator as a secondary type.
                val navigatorOptions = DefinitionLambda(19)
                val scopedOf8 = RouteInformationScopedOf8()
                val navigatorFactory = DefinitionHelpers.createScoped(BeanDefinition(scope, ActivityNavigatorImpl::class,
                        null, scopedOf8, scopedKind, secondaryTypes), module)
                ApiCallbackHelpers.applyOptions(DefinitionHandle(module, navigatorFactory), navigatorOptions)
                val fragmentOf5 = RouteInformationFragmentOf5()
                val arrivalsFragmentDefinition = BeanDefinition(scope,
                        ArrivalsFragment::class, null, fragmentOf5, kind, secondaryTypes)
                module.register(FactoryInstance(arrivalsFragmentDefinition))
                // Variant 20 binds ProductSelector, so the arrivals view model can also be
                // resolved as ProductSelector.
                val arrivalsOptions = DefinitionLambda(20)
                val scopedOf9 = RouteInformationScopedOf9()
                val arrivalsFactory = DefinitionHelpers.createScoped(BeanDefinition(scope, StopArrivalsViewModel::class,
                        null, scopedOf9, scopedKind, secondaryTypes), module)
                ApiCallbackHelpers.applyOptions(DefinitionHandle(module, arrivalsFactory), arrivalsOptions)
                // Variant 22 binds ArrivalsMapper as a secondary type.
                val arrivalsMapperOptions = DefinitionLambda(22)
                val factoryOf9 = RouteInformationFactoryOf9()
                val arrivalsMapperFactory = DefinitionHelpers.createFactory(BeanDefinition(scope, ArrivalsMapperImpl::class, null, factoryOf9, kind, secondaryTypes),
                        module)
                ApiCallbackHelpers.applyOptions(DefinitionHandle(module, arrivalsMapperFactory), arrivalsMapperOptions)
                val fragmentOf6 = RouteInformationFragmentOf6()
                val customLocationFragmentDefinition = BeanDefinition(scope,
                        CustomLocationContentFragment::class, null, fragmentOf6, kind, secondaryTypes)
                module.register(FactoryInstance(customLocationFragmentDefinition))
                // Variant 23 binds CustomLocationMapper as a secondary type.
                val customLocationOptions = DefinitionLambda(23)
                val factoryOf10 = RouteInformationFactoryOf10()
                val customLocationFactory = DefinitionHelpers.createFactory(BeanDefinition(scope, CustomLocationMapperImpl::class, null, factoryOf10, kind, secondaryTypes),
                        module)
                ApiCallbackHelpers.applyOptions(DefinitionHandle(module, customLocationFactory), customLocationOptions)
                val fragmentOf7 = RouteInformationFragmentOf7()
                val vehicleDetailsFragmentDefinition = BeanDefinition(scope,
                        VehicleDetailsContentFragment::class, null, fragmentOf7, kind, secondaryTypes)
                module.register(FactoryInstance(vehicleDetailsFragmentDefinition))
                // Variant 24 binds VehicleDetailsMapper as a secondary type.
                val vehicleMapperOptions = DefinitionLambda(24)
                val factoryOf11 = RouteInformationFactoryOf11()
                val vehicleMapperFactory = DefinitionHelpers.createFactory(BeanDefinition(scope, VehicleDetailsMapperImpl::class, null, factoryOf11, kind, secondaryTypes),
                        module)
                ApiCallbackHelpers.applyOptions(DefinitionHandle(module, vehicleMapperFactory), vehicleMapperOptions)
                // Variant 25 binds VehicleDetailsRepository as a secondary type.
                val vehicleRepositoryOptions = DefinitionLambda(25)
                val scopedOf10 = RouteInformationScopedOf10()
                val vehicleRepositoryFactory = DefinitionHelpers.createScoped(BeanDefinition(scope, VehicleDetailsRepositoryImpl::class,
                        null, scopedOf10, scopedKind, secondaryTypes), module)
                ApiCallbackHelpers.applyOptions(DefinitionHandle(module, vehicleRepositoryFactory), vehicleRepositoryOptions)
                // These are Scoped, so every component resolved from one activity scope shares the
                // same InfoPanelState, TripPlanRepository and TimePickerState instance.
                val infoPanelStateDefinition = MapScopeFactory.INFO_PANEL_STATE
                EmptyState.declareScoped(BeanDefinition(scope, InfoPanelState::class, null, infoPanelStateDefinition, scopedKind, secondaryTypes), module)
                val tripPlanDefinition = MapScopeFactory.TRIP_PLAN_REPOSITORY
                EmptyState.declareScoped(BeanDefinition(scope, TripPlanRepository::class, null, tripPlanDefinition, scopedKind, secondaryTypes), module)
                val timePickerDefinition = MapScopeFactory.TIME_PICKER_STATE
                EmptyState.declareScoped(BeanDefinition(scope, TimePickerState::class, null, timePickerDefinition, scopedKind, secondaryTypes), module)
                val customLocationStateDefinition = MapScopeFactory.CUSTOM_LOCATION_STATE
                val customLocationScopedDefinition = BeanDefinition(scope, CustomLocationState::class, null,
                        customLocationStateDefinition, scopedKind, secondaryTypes)
                module.register(ScopedInstanceFactory(customLocationScopedDefinition))
                val fragmentOf8 = RouteInformationFragmentOf8()
                val timePickerFragmentDefinition = BeanDefinition(scope,
                        TransitTimePickerDialogFragment::class, null, fragmentOf8, kind, secondaryTypes)
                module.register(FactoryInstance(timePickerFragmentDefinition))
                val fragmentOf9 = RouteInformationFragmentOf9()
                val datePickerFragmentDefinition = BeanDefinition(scope,
                        TransitDatePickerDialogFragment::class, null, fragmentOf9, kind, secondaryTypes)
                module.register(FactoryInstance(datePickerFragmentDefinition))
                val fragmentOf10 = RouteInformationFragmentOf10()
                // SingleDatePickerFragment is also declared above with fragmentOf2, under the same
                // scope and with no qualifier.
                DefinitionHelpers.declareFactory(BeanDefinition(scope, SingleDatePickerFragment::class, null, fragmentOf10,
                        kind, secondaryTypes), module)
                // The scope qualifier is recorded on the module only after all of its definitions
                // have been declared.
                module.scopes.add(scope)
                unit
            }
            19 -> {
                val definition = o as BeanDefinition<*>
                // Lets the scoped ActivityNavigatorImpl also be resolved as ActivityNavigator.
                definition.secondaryTypes = definition.secondaryTypes + ActivityNavigator::class
                unit
            }
            20 -> {
                val definition = o as BeanDefinition<*>
                definition.secondaryTypes = definition.secondaryTypes + ProductSelector::class
                unit
            }
            21 -> {
                val definition = o as BeanDefinition<*>
                definition.secondaryTypes = definition.secondaryTypes + RouteLineRepository::class
                unit
            }
            22 -> {
                val definition = o as BeanDefinition<*>
                definition.secondaryTypes = definition.secondaryTypes + ArrivalsMapper::class
                unit
            }
            23 -> {
                val definition = o as BeanDefinition<*>
                definition.secondaryTypes = definition.secondaryTypes + CustomLocationMapper::class
                unit
            }
            24 -> {
                val definition = o as BeanDefinition<*>
                definition.secondaryTypes = definition.secondaryTypes + VehicleDetailsMapper::class
                unit
            }
            25 -> {
                val definition = o as BeanDefinition<*>
                definition.secondaryTypes = definition.secondaryTypes + VehicleDetailsRepository::class
                unit
            }
            26 -> {
                val definition = o as BeanDefinition<*>
                definition.secondaryTypes = definition.secondaryTypes + StopsRepository::class
                unit
            }
            27 -> {
                val definition = o as BeanDefinition<*>
                definition.secondaryTypes = definition.secondaryTypes + PatternRepository::class
                unit
            }
            28 -> {
                val definition = o as BeanDefinition<*>
                definition.secondaryTypes = definition.secondaryTypes + RouteInfoState::class
                unit
            }
            else -> {
                // Reached by variant 29 and by any other number not listed above, so an unknown
                // variant still expects a BeanDefinition.
                val definition = o as BeanDefinition<*>
                definition.secondaryTypes = definition.secondaryTypes + RouteInformationEvents::class
                unit
            }
        }
    }
}
