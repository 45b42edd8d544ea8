/*
 * Implements many unrelated one-argument lambdas behind one function type, choosing the body by
 * the index given to the constructor. Most branches are Koin definition options that change a
 * BeanDefinition in place and return Unit. Others return a changed copy of a state or constraints
 * value, set flags on a builder, intent or bundle, or bind a layout. Branches 13, 17 and 26
 * register definitions into a Module and build further instances of this class (14, 18, 27, 28) as
 * the options for those definitions, so those index pairs must stay in step. Every branch casts
 * its input unchecked, so an input of the wrong type throws ClassCastException.
 */
@file:OptIn(org.koin.core.annotation.KoinInternalApi::class)

package app.map

import app.di.createdAtStart
import org.koin.core.module.dsl.createdAtStart
import app.di.registration.DefinitionRegistrar
import app.di.saveMapping
import arrivals.ArrivalRequest
import arrivals.ArrivalsTracker
import app.auth.di.KoinDefinitions
import definitionfactory.DefinitionFactory
import org.koin.core.definition.KoinDefinition
import app.favourites.FavouritesWidgetStore
import widgetdata.FavouritesWidgetDataSource
import app.geo.NotificationDeps
import app.infopanel.BaseMapViewModel
import agency.links.LinkClickSource
import app.infopanel.LocaleHolder
import app.infopanel.OperatorMapper
import androidx.compose.ui.unit.Constraints
import iconrequests.RoutePlanner
import org.koin.core.module.Module
import androidx.core.app.NotificationCompat
import app.preferences.SettingsSource
import scopes.CoreQualifiers
import app.settings.AppSettings
import app.transit.ForegroundArrivalsTracker
import travel.ticketless.app.databinding.FragmentJourneyTimePickerBinding
import app.ui.wiring.MapCallbacks
import app.ui.wiring.MapCameraController
import app.ui.wiring.MapDataSource
import app.ui.wiring.MapLayerProvider
import app.ui.wiring.MapMarkerMapper
import app.ui.wiring.MapRouteDrawer
import app.util2.ApiCallbackHelpers
import app.util2.SingleDefinitionBinder
import app.util2.ViewFinder
import org.koin.core.qualifier.TypeQualifier
import androidx.work.ListenableWorker
import bundle.BundleWrapper
import kotlin.reflect.KClass
import org.koin.core.definition.BeanDefinition
import org.koin.core.definition.Kind
import travel.ticketless.app.activities.alerts.AlertsContract
import travel.ticketless.app.liveMonitoring.ForegroundArrivalsTrackerFactory
import travel.ticketless.app.utils.tickets.notifications.TicketlessTicketNotificationWorker
import travel.ticketless.app.utils.tickets.notifications.NotificationDepsFactory
import travel.ticketless.app.utils.tickets.notifications.TicketlessTicketNotificationWorkerFactory
import travel.ticketless.app.widget.favourites.FavouritesWidgetDataSourceFactory
import travel.ticketless.app.widget.favourites.FavouritesBrabeTecFactory
import travel.ticketless.app.widget.favourites.worker.FavouritesBrabeTec
import com.google.android.material.button.MaterialButton
import com.google.android.material.divider.MaterialDivider
import com.google.android.material.tabs.TabLayout
import com.michaldrabik.classicmaterialtimepicker.CmtpTimePickerView
import android.content.Intent
import android.view.View
import android.widget.FrameLayout
import androidx.constraintlayout.widget.Barrier
import androidx.constraintlayout.widget.ConstraintLayout

/**
 * Shared implementation of several single-argument callbacks (module setup, definition options,
 * state updates, view binding); [caseIndex] selects which one runs.
 */
class ModuleInitializer(val caseIndex: Int) : (Any?) -> Any {
    /**
     * The result is never null. Branches that only change their input return Unit, so a caller
     * must know from the index whether it gets a value or Unit back.
     */
    override fun invoke(input: Any?): Any {
        return when (caseIndex) {
            0 -> {
                val single = input as BeanDefinition<*>
                // Only the bean's list of secondary types changes here, and no mapping is saved in
                // a module, unlike the RoutePlanner step in case 26.
                single.secondaryTypes = single.secondaryTypes + MapViewModel::class
                Unit
            }
            // Cases 1 to 11 follow the pattern of case 0, each appending exactly one more type to
            // the bean's existing secondary types.
            1 -> {
                val single = input as BeanDefinition<*>
                single.secondaryTypes = single.secondaryTypes + MapDataSource::class
                Unit
            }
            2 -> {
                val single = input as BeanDefinition<*>
                single.secondaryTypes = single.secondaryTypes + MapMarkerMapper::class
                Unit
            }
            3 -> {
                val single = input as BeanDefinition<*>
                single.secondaryTypes = single.secondaryTypes + MapLayerProvider::class
                Unit
            }
            4 -> {
                val single = input as BeanDefinition<*>
                single.secondaryTypes = single.secondaryTypes + MapCallbacks::class
                Unit
            }
            5 -> {
                val single = input as BeanDefinition<*>
                single.secondaryTypes = single.secondaryTypes + app.ui.wiring.MapInteractionHandler::class
                Unit
            }
            6 -> {
                val single = input as BeanDefinition<*>
                single.secondaryTypes = single.secondaryTypes + app.ui.wiring.MapLayer::class
                Unit
            }
            7 -> {
                val single = input as BeanDefinition<*>
                single.secondaryTypes = single.secondaryTypes + MapContract::class
                Unit
            }
            8 -> {
                val single = input as BeanDefinition<*>
                single.secondaryTypes = single.secondaryTypes + BaseMapViewModel::class
                Unit
            }
            9 -> {
                val single = input as BeanDefinition<*>
                single.secondaryTypes = single.secondaryTypes + LocaleHolder::class
                Unit
            }
            10 -> {
                val single = input as BeanDefinition<*>
                single.secondaryTypes = single.secondaryTypes + OperatorMapper::class
                Unit
            }
            11 -> {
                val single = input as BeanDefinition<*>
                single.secondaryTypes = single.secondaryTypes + LinkClickSource::class
                Unit
            }
            // Returns a new MapState with the destination cleared. The input is left as it was,
            // because data class copy builds a new instance.
            12 -> (input as MapState).copy(selectedDestination = null)
            13 -> {
                val module = input as Module
                // Case 14 is applied as this singleton's options and adds ArrivalsTracker as a
                // secondary type once the definition is registered.
                val singleOptions = ModuleInitializer(14)
                val definition = ForegroundArrivalsTrackerFactory()
                val scopeQualifier = CoreQualifiers.rootScopeQualifier
                val kind = Kind.Singleton
                val secondaryTypes = emptyList<KClass<*>>()
                // The definition has no qualifier and sits in the root scope, so it is the
                // unqualified singleton for ForegroundArrivalsTracker.
                val singleFactory = DefinitionRegistrar.registerSingle(
                    BeanDefinition(scopeQualifier, ForegroundArrivalsTracker::class, null, definition, kind, secondaryTypes),
                    module
                )
                // The factory is queued for eager creation only when the module is flagged as
                // created at start. Otherwise it is built on first lookup.
                if (module.createdAtStart) module.eagerInstances.add(singleFactory)
                ApiCallbackHelpers.configureDefinition(KoinDefinition(module, singleFactory), singleOptions)
                Unit
            }
            14 -> {
                val single = input as BeanDefinition<*>
                single.secondaryTypes = single.secondaryTypes + ArrivalsTracker::class
                Unit
            }
            // Returns a copy of the request with alerts included, carrying every other field over
            // unchanged.
            15 -> (input as ArrivalRequest).copy(includeAlerts = true)
            16 -> {
                val receiver = input as NotificationCompat.Builder
                // Marks the notification as ongoing and returns the same builder so that calls can
                // be chained.
                receiver.setOngoing(true)
                receiver
            }
            17 -> {
                val module = input as Module
                val definition = NotificationDepsFactory()
                val scopeQualifier = CoreQualifiers.rootScopeQualifier
                val kind = Kind.Singleton
                val secondaryTypes = emptyList<KClass<*>>()
                // NotificationDeps is registered as a singleton with no options applied, unlike
                // the worker below.
                val singleFactory = DefinitionRegistrar.registerSingle(
                    BeanDefinition(scopeQualifier, NotificationDeps::class, null, definition, kind, secondaryTypes),
                    module
                )
                if (module.createdAtStart) module.eagerInstances.add(singleFactory)
                val workerOptions = ModuleInitializer(18)
                val workerDefinition = TicketlessTicketNotificationWorkerFactory()
                val primaryType = TicketlessTicketNotificationWorker::class
                // The worker is qualified by its own class, so several ListenableWorker factories
                // in one module can be told apart by type.
                val workerQualifier = TypeQualifier(primaryType)
                // The Factory kind gives a fresh worker on each lookup instead of a shared
                // instance.
                val factoryKind = Kind.Factory
                val workerFactory = DefinitionRegistrar.registerFactory(
                    BeanDefinition(scopeQualifier, primaryType, workerQualifier, workerDefinition, factoryKind, secondaryTypes),
                    module
                )
                val moduleDefinition = KoinDefinition(module, workerFactory)
                // Binding ListenableWorker lets this definition also be resolved through the
                // worker base type, not only through its own class.
                SingleDefinitionBinder.bind(moduleDefinition, ListenableWorker::class)
                ApiCallbackHelpers.configureDefinition(moduleDefinition, workerOptions)
                Unit
            }
            18 -> {
                val single = input as BeanDefinition<*>
                // Sets the qualifier to the type qualifier of the worker class, the same one that
                // case 17 passed when it registered the worker.
                single.qualifier = TypeQualifier(TicketlessTicketNotificationWorker::class)
                Unit
            }
            19 -> {
                val view = input as View
                // Tracks the view being looked up so the error can name the missing one.
                var id = 2131361926
                // Each id is stored before its lookup, so when a view is absent the chain falls
                // through with id holding the first missing one. The barrier and both dividers are
                // only checked for presence and are not passed to the binding.
                if ((ViewFinder.findView(view, 2131361926) as Barrier?) != null) {
                    id = 2131361976
                    val firstButton = ViewFinder.findView(view, 2131361976) as MaterialButton?
                    if (firstButton != null) {
                        id = 2131361983
                        val secondButton = ViewFinder.findView(view, 2131361983) as MaterialButton?
                        if (secondButton != null) {
                            id = 2131361984
                            val thirdButton = ViewFinder.findView(view, 2131361984) as MaterialButton?
                            if (thirdButton != null) {
                                id = 2131361985
                                val firstContainer = ViewFinder.findView(view, 2131361985) as FrameLayout?
                                if (firstContainer != null) {
                                    id = 2131361986
                                    val fourthButton = ViewFinder.findView(view, 2131361986) as MaterialButton?
                                    if (fourthButton != null) {
                                        id = 2131361987
                                        val secondContainer = ViewFinder.findView(view, 2131361987) as FrameLayout?
                                        if (secondContainer != null) {
                                            id = 2131362008
                                            val fifthButton = ViewFinder.findView(view, 2131362008) as MaterialButton?
                                            if (fifthButton != null) {
                                                id = 2131362016
                                                val sixthButton = ViewFinder.findView(view, 2131362016) as MaterialButton?
                                                if (sixthButton != null) {
                                                    id = 2131362267
                                                    if ((ViewFinder.findView(view, 2131362267) as MaterialDivider?) != null) {
                                                        id = 2131362278
                                                        if ((ViewFinder.findView(view, 2131362278) as MaterialDivider?) != null) {
                                                            id = 2131363181
                                                            val tabLayout = ViewFinder.findView(view, 2131363181) as TabLayout?
                                                            if (tabLayout != null) {
                                                                id = 2131363357
                                                                val timePicker =
                                                                    ViewFinder.findView(view, 2131363357) as CmtpTimePickerView?
                                                                if (timePicker != null) {
                                                                    // Throws ClassCastException if the root is not a
                                                                    // ConstraintLayout, even after every child view was
                                                                    // found.
                                                                    val rootView = view as ConstraintLayout
                                                                    return FragmentJourneyTimePickerBinding(
                                                                        rootView,
                                                                        firstButton,
                                                                        secondButton,
                                                                        thirdButton,
                                                                        firstContainer,
                                                                        fourthButton,
                                                                        secondContainer,
                                                                        fifthButton,
                                                                        sixthButton,
                                                                        tabLayout,
                                                                        timePicker
                                                                    )
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                // Reaching this line means some lookup returned null. The stored id is turned into
                // its resource name so the message names that view.
                val name = view.getResources().getResourceName(id)
                throw NullPointerException("Missing required view with ID: $name")
            }
            // Returns the maximum search distance setting converted to an Int.
            20 -> (input as AppSettings).transitRouteMaxSearchDistanceHours.toInt()
            21 -> {
                val receiver = input as Intent
                // Adds this flag to any flags already set and returns Unit, not the intent.
                receiver.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                Unit
            }
            22 -> {
                val receiver = input as BundleWrapper
                // Stores the fixed value marker under the key source.
                receiver.putString("source", "marker")
                Unit
            }
            23 -> {
                // Only casts the alert and discards it. A non-alert input throws
                // ClassCastException, and otherwise nothing happens.
                input as AlertsContract.Model.Alert
                Unit
            }
            // Keeps the maximum bounds and drops the minimums, so a child may size itself anywhere
            // from zero up to the parent's limits.
            24 -> (input as Constraints).copy(minWidth = 0, minHeight = 0)
            25 -> {
                val receiver = input as Constraints
                // Caps the width at half the available height. For example, with maxHeight 800 the
                // result allows a width of 0 to 400 and a height of 0 to 800.
                receiver.copy(minWidth = 0, maxWidth = receiver.maxHeight / 2, minHeight = 0)
            }
            26 -> {
                val module = input as Module
                // Case 27 adds FavouritesWidgetStore as a secondary type of the data source
                // singleton.
                val singleOptions = ModuleInitializer(27)
                val definition = FavouritesWidgetDataSourceFactory()
                val scopeQualifier = CoreQualifiers.rootScopeQualifier
                val kind = Kind.Singleton
                val secondaryTypes = emptyList<KClass<*>>()
                val singleFactory = DefinitionRegistrar.registerSingle(
                    BeanDefinition(scopeQualifier, FavouritesWidgetDataSource::class, null, definition, kind, secondaryTypes),
                    module
                )
                if (module.createdAtStart) module.eagerInstances.add(singleFactory)
                ApiCallbackHelpers.configureDefinition(KoinDefinition(module, singleFactory), singleOptions)
                // The worker pairs with case 28 for its qualifier, in the same way that case 17
                // pairs with case 18.
                val workerOptions = ModuleInitializer(28)
                val workerDefinition = FavouritesBrabeTecFactory()
                val primaryType = FavouritesBrabeTec::class
                val workerQualifier = TypeQualifier(primaryType)
                val factoryKind = Kind.Factory
                val workerFactory = DefinitionRegistrar.registerFactory(
                    BeanDefinition(scopeQualifier, primaryType, workerQualifier, workerDefinition, factoryKind, secondaryTypes),
                    module
                )
                val moduleDefinition = KoinDefinition(module, workerFactory)
                SingleDefinitionBinder.bind(moduleDefinition, ListenableWorker::class)
                ApiCallbackHelpers.configureDefinition(moduleDefinition, workerOptions)
                // The RoutePlanner singleton is built by KoinDefinitions with index 7. It reuses
                // the root scope, the Singleton kind and the empty type list from above.
                val trackerDefinition = KoinDefinitions(7)
                val trackerFactory = DefinitionRegistrar.registerSingle(
                    BeanDefinition(scopeQualifier, RoutePlanner::class, null, trackerDefinition, kind, secondaryTypes),
                    module
                )
                if (module.createdAtStart) module.eagerInstances.add(trackerFactory)
                val secondaryType = SettingsSource::class
                val trackerBean = trackerFactory.beanDefinition
                // The secondary type is appended by hand after registration instead of through an
                // options callback.
                trackerBean.secondaryTypes = trackerBean.secondaryTypes + secondaryType
                // Saves the factory under a key built from SettingsSource, the bean's qualifier
                // and its scope, so that lookups by SettingsSource reach this same singleton.
                // Appending to secondaryTypes alone does not save this mapping here.
                module.saveMapping(
                    DefinitionFactory.indexKey(
                        secondaryType,
                        trackerBean.qualifier,
                        trackerBean.scopeQualifier
                    ),
                    trackerFactory
                )
                Unit
            }
            27 -> {
                val single = input as BeanDefinition<*>
                single.secondaryTypes = single.secondaryTypes + FavouritesWidgetStore::class
                Unit
            }
            28 -> {
                val single = input as BeanDefinition<*>
                // Sets the worker's qualifier to its own type qualifier, matching the one used at
                // registration in case 26.
                single.qualifier = TypeQualifier(FavouritesBrabeTec::class)
                Unit
            }
            else -> {
                // Any index not listed above, including negative values and values past 28, falls
                // here and marks the definition for creation at start.
                val single = input as BeanDefinition<*>
                single.createdAtStart()
                Unit
            }
        }
    }
}
