/*
 * Serves as a one-argument callback that runs one of thirty behaviours chosen by caseIndex: Koin
 * module setup, a view binding, JSON settings, and small value mappers. Case 9 registers every
 * definition scoped to GalroVelActivity. After each registration it passes a fresh ModuleDsl(10)
 * through ModuleDsl(16) to DefinitionOptions.onOptions, so those cases run later against the
 * definitions case 9 just built. Case 18 registers a root singleton and binds it to an extra type.
 * Cases 23 to 27 map an Outcome through ResultUtils.map, and case 24 reuses this class with index
 * 29 as its mapper.
 */
@file:OptIn(org.koin.core.annotation.KoinInternalApi::class)

package app.di

import app.di.registration.DefinitionRegistrar as KoinRegistrar
import bundle.BundleWrapper
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewpager2.widget.ViewPager2
import arrivals.ArrivalsTracker
import co.zenbevo.android.lib.models_common.icons.StopDensity
import co.zenbevo.android.lib.transit_api.model.TransitStopArrivalListModel
import co.zenbevo.android.lib.transit_api.model.TransitStopModel
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.tabs.TabLayout
import travel.ticketless.app.databinding.ServiceUpdatesBinding
import decoration.ModifierDecorations
import definitionfactory.DefinitionFactory
import app.auth.di.KoinDefinitions
import distance.DistanceContext
import di.definitions.ServiceFactory
import java.util.Optional
import kotlinx.serialization.json.JsonBuilder
import kotlin.reflect.KClass
import app.main.handlers.GalroVelListener
import app.agencyinfo.transforms.StopArrivalMapper
import androidx.compose.ui.Modifier
import org.koin.core.module.Module
import org.koin.core.definition.BeanDefinition
import org.koin.core.definition.Kind
import org.koin.core.module.dsl.new
import org.koin.core.qualifier.TypeQualifier
import registrar.DefinitionRegistrar
import org.koin.core.definition.KoinDefinition
import results.Outcome
import app.routes.AlertsSource
import app.routes.RouteLoader
import scopes.CoreQualifiers
import app.nav.destinations.ScreenRoutes
import servicedetails.ServiceDetailsStore
// The service status screen's Network tab view model (case 9, bound as the alerts ViewModelBase by case 15): the alerts
// view model over the screen's alerts source (RouteLoader, case 14).
import app.alerts.viewmodel.AlertsViewModel as ServiceDetailsViewModel
import servicedetails.UpdateCardsSource
import session.SessionService
import settings.SettingsService
import stopquery.StopQueryDao
import app.transit.stops.TransitStopRepository
import storage.StorageService
import support.DefinitionOptions
import app.util2.ResultUtils
import app.util2.ViewFinder
import sync.SyncService
import tickets.TicketRepository
import app.transit.routes.CouponCache
import app.transit.routes.TransitRouteRepository
import travel.ticketless.app.activities.galroVel.GalroVelActivity
import travel.ticketless.app.activities.galroVel.GalroVelViewModel
import travel.ticketless.app.activities.galroVel.fragment.GalroVelNetworkFragment
import travel.ticketless.app.activities.galroVel.fragment.GalroVelRoutesFragment
import updates.ModuleHolderLocal
import app.galrovel.PaymentViewModel
import app.galrovel.StateContract
import app.galrovel.SheetViewModel
import app.galrovel.ViewModelContract

/**
 * The index is fixed at construction and selects the branch on every call. The input o has a
 * different expected type in each branch, and a mismatch throws ClassCastException.
 */
class ModuleDsl(val caseIndex: Int) : (Any?) -> Any? {

    override fun invoke(o: Any?): Any? {
        val result = o
        when (caseIndex) {
            // Cases 0-7 and 10-16 bind a definition to an additional type
            0 -> {
                val definition = result as BeanDefinition<*>
                // List plus builds a new list with the type appended and the property is
                // reassigned. The type is appended even when it is already present, and the list
                // the definition was created with is left untouched.
                definition.secondaryTypes = definition.secondaryTypes + ArrivalsTracker::class
                return Unit
            }

            1 -> {
                val definition = result as BeanDefinition<*>
                definition.secondaryTypes = definition.secondaryTypes + TicketRepository::class
                return Unit
            }

            2 -> {
                val definition = result as BeanDefinition<*>
                definition.secondaryTypes = definition.secondaryTypes + DistanceContext::class
                return Unit
            }

            3 -> {
                val definition = result as BeanDefinition<*>
                definition.secondaryTypes = definition.secondaryTypes + ScreenRoutes::class
                return Unit
            }

            4 -> {
                val definition = result as BeanDefinition<*>
                definition.secondaryTypes = definition.secondaryTypes + SyncService::class
                return Unit
            }

            5 -> {
                val definition = result as BeanDefinition<*>
                definition.secondaryTypes = definition.secondaryTypes + StorageService::class
                return Unit
            }

            6 -> {
                val definition = result as BeanDefinition<*>
                definition.secondaryTypes = definition.secondaryTypes + SettingsService::class
                return Unit
            }

            7 -> {
                val definition = result as BeanDefinition<*>
                definition.secondaryTypes = definition.secondaryTypes + SessionService::class
                return Unit
            }

            8 -> {
                val view = result as View
                // missingId always holds the ID of the lookup currently in progress. When a lookup
                // returns null, the exception names that first absent view. For example, if the
                // pager is found but the tabs are not, missingId is 2131363180 when the code
                // throws.
                var missingId = 2131362832
                val pager = ViewFinder.findChildViewById(view, 2131362832) as ViewPager2?
                if (pager != null) {
                    missingId = 2131363180
                    val tabs = ViewFinder.findChildViewById(view, 2131363180) as TabLayout?
                    if (tabs != null) {
                        missingId = 2131363377
                        val toolbar = ViewFinder.findChildViewById(view, 2131363377) as MaterialToolbar?
                        if (toolbar != null) {
                            // The root view itself must be a ConstraintLayout, or this cast throws
                            // ClassCastException even when all three children exist.
                            return ServiceUpdatesBinding(view as ConstraintLayout, pager, tabs, toolbar)
                        }
                    }
                }
                // The ID is resolved back to its resource name only for the error message, so the
                // failure names the view rather than a bare integer.
                val resourceName = view.resources.getResourceName(missingId)
                throw NullPointerException("Missing required view with ID: " + resourceName)
            }

            9 -> {
                // Definitions scoped to GalroVelActivity
                val module = result as Module
                // Every definition below uses this same TypeQualifier as its scope qualifier. They
                // can therefore only be resolved inside a scope created for GalroVelActivity.
                val key = TypeQualifier(GalroVelActivity::class)
                // Factory definitions build a new instance on every lookup. The Kind.Scoped ones
                // below build one instance per scope instance.
                val kind = Kind.Factory
                // This one empty list is shared as the starting secondary types of every
                // definition here. It stays empty because cases 10 to 16 reassign a new list
                // instead of adding to it.
                val secondaryTypes = emptyList<KClass<*>>()
                val networkFragmentDefinition = BeanDefinition(
                    key,
                    GalroVelNetworkFragment::class,
                    null,
                    { new(::GalroVelNetworkFragment) },
                    kind,
                    secondaryTypes
                )
                // The two fragments are wrapped and indexed directly under their own class, with
                // no options step, so they can only be looked up as their own type.
                module.indexPrimaryType(ServiceFactory(networkFragmentDefinition))
                val routesFragmentDefinition = BeanDefinition(
                    key,
                    GalroVelRoutesFragment::class,
                    null,
                    { new(::GalroVelRoutesFragment) },
                    kind,
                    secondaryTypes
                )
                module.indexPrimaryType(ServiceFactory(routesFragmentDefinition))
                // Each options callback is created before its definition is registered, but it
                // only runs in the onOptions call that follows the registration.
                val viewModelOptions = ModuleDsl(10)
                val viewModelFactory = KoinRegistrar.registerFactory(
                    BeanDefinition(
                        key,
                        GalroVelViewModel::class,
                        null,
                        { new(::GalroVelViewModel) },
                        kind,
                        secondaryTypes
                    ),
                    module
                )
                // KoinDefinition pairs the module with the registered factory, which lets case 10
                // reach that factory's definition and add SheetViewModel.
                DefinitionOptions.onOptions(KoinDefinition(module, viewModelFactory), viewModelOptions)
                val paymentOptions = ModuleDsl(11)
                val scopedKind = Kind.Scoped
                val paymentFactory = KoinRegistrar.registerScoped(
                    BeanDefinition(
                        key,
                        PaymentViewModel::class,
                        null,
                        { new(::PaymentViewModel) },
                        scopedKind,
                        secondaryTypes
                    ),
                    module
                )
                DefinitionOptions.onOptions(KoinDefinition(module, paymentFactory), paymentOptions)
                val listenerOptions = ModuleDsl(12)
                val listenerFactory = KoinRegistrar.registerScoped(
                    BeanDefinition(
                        key,
                        GalroVelListener::class,
                        null,
                        { new(::GalroVelListener) },
                        scopedKind,
                        secondaryTypes
                    ),
                    module
                )
                DefinitionOptions.onOptions(KoinDefinition(module, listenerFactory), listenerOptions)
                val routeRepositoryOptions = ModuleDsl(13)
                val routeRepositoryFactory = KoinRegistrar.registerFactory(
                    BeanDefinition(
                        key,
                        TransitRouteRepository::class,
                        null,
                        { new(::TransitRouteRepository) },
                        kind,
                        secondaryTypes
                    ),
                    module
                )
                DefinitionOptions.onOptions(KoinDefinition(module, routeRepositoryFactory), routeRepositoryOptions)
                val routeLoaderOptions = ModuleDsl(14)
                val routeLoaderDefinition = BeanDefinition(
                    key,
                    RouteLoader::class,
                    null,
                    { new(::RouteLoader) },
                    kind,
                    secondaryTypes
                )
                // RouteLoader is wrapped and indexed by hand like the fragments, but unlike them
                // it still gets an options step (case 14).
                val routeLoaderFactory = ServiceFactory(routeLoaderDefinition)
                module.indexPrimaryType(routeLoaderFactory)
                DefinitionOptions.onOptions(KoinDefinition(module, routeLoaderFactory), routeLoaderOptions)
                val detailsOptions = ModuleDsl(15)
                val detailsFactory = KoinRegistrar.registerFactory(
                    BeanDefinition(
                        key,
                        ServiceDetailsViewModel::class,
                        null,
                        { new(::ServiceDetailsViewModel) },
                        kind,
                        secondaryTypes
                    ),
                    module
                )
                DefinitionOptions.onOptions(KoinDefinition(module, detailsFactory), detailsOptions)
                val cardsOptions = ModuleDsl(16)
                // The activity's GalroVelViewModel once more, as the service updates cards' view
                // model. Case 16 adds UpdateCardsSource to it.
                val cardsFactory = KoinRegistrar.registerScoped(
                    BeanDefinition(
                        key,
                        travel.ticketless.app.activities.galroVel.GalroVelViewModel::class,
                        null,
                        { new(::GalroVelViewModel) },
                        scopedKind,
                        secondaryTypes
                    ),
                    module
                )
                DefinitionOptions.onOptions(KoinDefinition(module, cardsFactory), cardsOptions)
                // ServiceDetailsStore uses ModuleHolderLocal as its definition function and gets
                // no options step. Its only binding is ServiceDetailsStore itself.
                DefinitionRegistrar.declareScoped(
                    BeanDefinition(key, ServiceDetailsStore::class, null, ModuleHolderLocal, scopedKind, secondaryTypes),
                    module
                )
                // Recording the qualifier in module.scopes declares the GalroVelActivity scope on
                // this module, alongside the definitions registered under it.
                module.scopes.add(key)
                return Unit
            }

            // This runs on the GalroVelViewModel factory, so a SheetViewModel lookup in the
            // activity scope returns a new GalroVelViewModel.
            10 -> {
                val definition = result as BeanDefinition<*>
                definition.secondaryTypes = definition.secondaryTypes + SheetViewModel::class
                return Unit
            }

            // This runs on the scoped PaymentViewModel, so a StateContract lookup shares the same
            // instance within one scope.
            11 -> {
                val definition = result as BeanDefinition<*>
                definition.secondaryTypes = definition.secondaryTypes + StateContract::class
                return Unit
            }

            // This runs on the scoped GalroVelListener, so within one scope both added types
            // resolve to a single listener instance.
            12 -> {
                val definition = result as BeanDefinition<*>
                definition.secondaryTypes = definition.secondaryTypes + ViewModelContract::class
                // the Network tab's alerts navigator too (AlertsView)
                definition.secondaryTypes = definition.secondaryTypes + app.alerts.viewmodel.AlertsCallback::class
                return Unit
            }

            // This runs on the TransitRouteRepository factory, so each CouponCache lookup builds a
            // new repository.
            13 -> {
                val definition = result as BeanDefinition<*>
                definition.secondaryTypes = definition.secondaryTypes + CouponCache::class
                return Unit
            }

            14 -> {
                val definition = result as BeanDefinition<*>
                definition.secondaryTypes = definition.secondaryTypes + AlertsSource::class
                return Unit
            }

            15 -> {
                val definition = result as BeanDefinition<*>
                definition.secondaryTypes = definition.secondaryTypes + app.alerts.viewmodel.ViewModelBase::class
                return Unit
            }

            16 -> {
                val definition = result as BeanDefinition<*>
                definition.secondaryTypes = definition.secondaryTypes + UpdateCardsSource::class
                return Unit
            }

            // The modifier is passed unchanged to ModifierDecorations.decorate, and whatever that
            // returns is returned here.
            17 -> {
                val modifier = result as Modifier
                return ModifierDecorations.decorate(modifier)
            }

            18 -> {
                // Root-scoped singleton, also reachable as StopQueryDao
                val module = result as Module
                // KoinDefinitions(14) is the function that builds the instance. Registering it as
                // a singleton means it is called at most once per root scope.
                val definition = KoinDefinitions(14)
                // The root scope qualifier makes the singleton resolvable without opening any
                // activity scope, unlike the definitions in case 9.
                val scopeQualifier = CoreQualifiers.rootScopeQualifier
                val kind = Kind.Singleton
                val secondaryTypes = emptyList<KClass<*>>()
                val singleFactory = KoinRegistrar.registerSingle(
                    BeanDefinition(scopeQualifier, TransitStopRepository::class, null, definition, kind, secondaryTypes),
                    module
                )
                // The factory is queued for eager creation only when the module is marked
                // createdAtStart. Otherwise the repository is built on its first lookup.
                if (module.createdAtStart) {
                    module.eagerInstances.add(singleFactory)
                }
                val boundType = StopQueryDao::class
                val beanDefinition = singleFactory.beanDefinition
                // Binding StopQueryDao takes both steps: the secondary type on the definition and an
                // index entry keyed by type, qualifier and scope. Together they make a StopQueryDao
                // lookup return this same single instance.
                beanDefinition.secondaryTypes = beanDefinition.secondaryTypes + boundType
                module.saveMapping(
                    DefinitionFactory.indexKey(boundType, beanDefinition.qualifier, beanDefinition.scopeQualifier),
                    singleFactory
                )
                return Unit
            }

            // This returns the enum constant's declared name, for example a constant DENSE becomes
            // "DENSE".
            19 -> return (result as StopDensity).name
            // This maps a stop model to its primaryCode, which is used as a key selector.
            20 -> return (result as TransitStopModel).primaryCode
            21 -> {
                val settings = result as JsonBuilder
                // Lenient parsing accepts JSON that does not follow the strict format, such as
                // unquoted strings.
                settings.isLenient = true
                // Fields in the input that have no matching property are dropped instead of
                // failing decoding.
                settings.ignoreUnknownKeys = true
                // Properties still equal to their default values are written out instead of
                // omitted.
                settings.encodeDefaults = true
                return Unit
            }

            22 -> {
                val wrapper = result as BundleWrapper
                // This overwrites any existing "count" entry in the wrapped bundle with 0.
                wrapper.bundle.putInt("count", 0)
                return Unit
            }

            // Cases 23 and 25 to 27 differ only in which StopArrivalMapper index they hand to
            // ResultUtils.map.
            23 -> return ResultUtils.map(result as Outcome<Any?>, StopArrivalMapper(2))
            // ModuleDsl(29) reaches the else branch, so the outcome's value is mapped to the
            // departures of a TransitStopArrivalListModel, or to null.
            24 -> return ResultUtils.map(result as Outcome<Any?>, ModuleDsl(29))
            25 -> return ResultUtils.map(result as Outcome<Any?>, StopArrivalMapper(1))
            26 -> return ResultUtils.map(result as Outcome<Any?>, StopArrivalMapper(6))
            27 -> return ResultUtils.map(result as Outcome<Any?>, StopArrivalMapper(5))
            // An empty Optional gives null. A present value that is not a List throws
            // ClassCastException.
            28 -> return (result as Optional<*>).orElse(null) as List<*>?
            else -> {
                // Every index outside 0 to 28 lands here, including 29 from case 24 and any
                // negative index. A null model gives null instead of throwing.
                return (result as TransitStopArrivalListModel?)?.departures
            }
        }
    }
}
