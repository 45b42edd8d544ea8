/*
 * Packs many unrelated one-argument callbacks into one Function1 class, choosing the behaviour by
 * the caseId fixed at construction. Cases 0 and 27 fill a Koin Module with the scoped definitions
 * of ForcedSusiActivity and MainActivity. While doing so they create further ModuleLambda
 * instances (cases 1 to 5, 28 and the else branch) and hand them to DefinitionOptions.onOptions,
 * where they add secondary types to single BeanDefinitions. The remaining cases are small
 * adapters: logging a sign-out error, resetting a map camera, answering a marker click, binding
 * the main layout, tagging a bundle, reading a menu item and mapping an AppConfig or Context to a
 * fragment class or label. In both scope declarations every definition is registered before the
 * scope qualifier is added to module.scopes.
 */
package app.di3

import account.AccountRepository
import app.account.ui.AccountViewModel
import app.recycler.TicketAdapter
import app.agencies.AgencyListAdapter
import agencies.AgenciesState
import agencies.AgencyOperatorsListener
import app.agencies.AgenciesViewModel
import agencyinfo.AgencyInfoLoader
import agencyinfo.AgencyInfoSource
import app.agency.AgencyInfoView
import agencyinfo.SharedHelpers
import app.infopanel.AgencySelection
import bundle.BundleWrapper
import org.koin.core.qualifier.TypeQualifier
import app.viewmodel2.AppConfig
import app.agencyinfo.transforms.StopArrivalsViewModel
import app.agencyinfo.transforms.ArrivalsAdapter
import arrivals.ArrivalsRepository
import app.store.ArrivalsStore
import org.koin.core.definition.KoinDefinition
import app.main.handlers.MainNavigator
import vehicles.VehicleRepository
import customlocation.CustomLocationRepository
import travel.ticketless.app.databinding.ActivityMainBinding
import app.deeplink.DeepLinkHandler
import deeplinks.DeepLinkState
import di.definitions.ServiceFactory
import app.emailverification.EmailVerificationCoordinator
import app.emailverification.EmailVerificationTracker
import favourites.viewmodel.FavouriteStopPresenter
import favourites.FavouriteStopsRepository
import favourites.viewmodel.FavouritesViewModel
import feedbackdata.FeedbackRepository
import ticketlist.adapters.TicketListAdapter
import infopanel.InfoPanelInteractor
import app.infopanel.InfoPanelState
import app.infopanel.InfoPanelViewModel
import infopaneldata.InfoPanelRepository
import app.alerts.InboxAdapter
import app.lanveno.JourneyTimeViewModel
import lanveno.LanveNoRepository
import lanveno.LanveNoState
import app.lanveno.JourneyPanelViewModel
import app.core.DefaultPresenter
import app.transit.stops.StopListSync
import app.logging.LogMessage
import app.logging.Logger2
import app.main.PurchaseBindings
import mainscreen.MainScopeState
import app.main.KoinFactory
import app.main.MainViewModel
import app.main.ModuleDefinitions
import map.state.MapFilterViewModel
import com.google.android.gms.maps.model.Marker
import app.map.layers.ErrorStateMapper
import app.map.MapState
import markers.MapMarkerFactory
import filter.ModeFiltersViewModel
import org.koin.core.module.Module
import stops.NearbyStopsAdapter
import stops.NearbyStopsStore
import nearbystops.NearbyStopsState
import app.stops.NearbyStopsViewModel
import productvariants.ProductVariantAdapter
import productvariants.ProductVariantStore
import nearbyvehicles.NearbyVehiclesState
import productvariants.ProductVariantListViewModel
import app.functions.SwitchFunction
import reservations.ReservationsHolder
import reservations.ReservationsState
import app.reservations2.ReservationsViewModel
import reservationslist.ReservationsListPresenter
import routelist.RouteListAdapter
import routelist.GiftingRouteStore
import app.routelist.RouteListState
import app.transit.routes.TransitRouteRepository
import app.alerts.ui.DialogExtensions
import searchrepository.SearchRepository
import app.search.state.SearchState
import app.search.state.SearchViewModel
import app.search.ui.ScopedViewModel
import security.SecurityErrorHandler
import app.routeinformation.internal.ConfigLambda
import app.lanveno.LanveNoErrorMapper
import support.DefinitionOptions
import app.util2.EditorHelpers
import support.ViewLookup
import app.auth2.SusiNavigation
import app.auth2.AppViewModel
import app.viewmodel.TicketingTypeViewModel
import app.ui.adapters.RouteLozengeAdapter
import app.ui.adapters.CustomLinkAdapter
import v1.DefinitionRegistrar
import app.vehicle.details.VehicleViewModel
import app.vehicle.details.VehicleDetailsDialog
import app.tickets3.WalletTicketPage
import walletdata.WalletState
import welcome.WelcomeInteractor

import travel.ticketless.app.R
import travel.ticketless.app.activities.agencyInfo.AgencyInfoAdapter
import travel.ticketless.app.activities.agencyInfo.AgencyInfoFragment
import travel.ticketless.app.activities.favouriteStopList.FavouriteStopListFragment
import travel.ticketless.app.activities.main.MainActivity
import travel.ticketless.app.activities.main.accountFragmentFactory
import travel.ticketless.app.activities.main.accountViewModelFactory
import travel.ticketless.app.activities.main.agencyListAdapterFactory
import travel.ticketless.app.activities.main.agenciesFragmentFactory
import travel.ticketless.app.activities.main.agenciesScopedFactory
import travel.ticketless.app.activities.main.agenciesViewModelFactory
import travel.ticketless.app.activities.main.agencyInfoFragmentFactory
import travel.ticketless.app.activities.main.AgencyInfoModuleScopedOf2
import travel.ticketless.app.activities.main.arrivalsAdapterFactory
import travel.ticketless.app.activities.main.arrivalViewModelFactory
import travel.ticketless.app.activities.main.customLinkAdapterFactory
import travel.ticketless.app.activities.main.routeLozengeAdapterFactory
import travel.ticketless.app.activities.main.arrivalsFragmentFactory
import travel.ticketless.app.activities.main.transitTimePickerFragmentFactory
import travel.ticketless.app.activities.main.transitDatePickerFragmentFactory
import travel.ticketless.app.activities.main.vehicleRepositoryFactory
import travel.ticketless.app.activities.main.customLocationContentFragmentFactory
import travel.ticketless.app.activities.main.deeplinkHandlerFactory
import travel.ticketless.app.activities.main.FeedbackPromptFragmentFactory
import travel.ticketless.app.activities.main.FeedbackPromptViewModelFactory
import travel.ticketless.app.activities.main.InfoPanelFragmentFactory
import travel.ticketless.app.activities.main.InfoPanelContentFragmentFactory
import travel.ticketless.app.activities.main.InfoPanelModuleScopedOf1
import travel.ticketless.app.activities.main.InfoPanelModuleScopedOf2
import travel.ticketless.app.activities.main.InfoPanelViewModelFactory
import travel.ticketless.app.activities.main.JourneyDatePickerFragmentFactory
import travel.ticketless.app.activities.main.SingleDatePickerFragmentFactory
import travel.ticketless.app.activities.main.InboxAdapterFactory
import travel.ticketless.app.activities.main.JourneyDetailsFragmentFactory
import travel.ticketless.app.activities.main.JourneyModeFiltersFragmentFactory
import travel.ticketless.app.activities.main.ModeFiltersViewModelFactory
import travel.ticketless.app.activities.main.LanveNoFragmentFactory
import travel.ticketless.app.activities.main.LanveNoMapFragmentFactory
import travel.ticketless.app.activities.main.LanveNoPanelContentFragmentFactory
import travel.ticketless.app.activities.main.LanveNoModuleScopedOf1
import travel.ticketless.app.activities.main.JourneyPanelViewModelFactory
import travel.ticketless.app.activities.main.SelectNodePresenterFactory
import travel.ticketless.app.activities.main.JourneyResultsFragmentFactory
import travel.ticketless.app.activities.main.SelectDestinationFragmentFactory
import travel.ticketless.app.activities.main.SelectDestinationFragmentModalFactory
import travel.ticketless.app.activities.main.LanveNoErrorMapperFactory
import travel.ticketless.app.activities.main.SelectOriginFragmentFactory
import travel.ticketless.app.activities.main.SelectOriginFragmentModalFactory
import travel.ticketless.app.activities.main.JourneyTimePickerDialogFragmentFactory
import travel.ticketless.app.activities.main.MainNavigatorFactory
import travel.ticketless.app.activities.main.MainViewModelFactory
import travel.ticketless.app.activities.main.MapLayersDialogFragmentFactory
import travel.ticketless.app.activities.main.MapFilterViewModelFactory
import travel.ticketless.app.activities.main.MapModuleFactoryOf1
import travel.ticketless.app.activities.main.MapFragmentFactory
import travel.ticketless.app.activities.main.ErrorStateMapperFactory
import travel.ticketless.app.activities.main.MapViewModelFactory
import travel.ticketless.app.activities.main.OnboardingWelcomeFragmentFactory
import travel.ticketless.app.activities.main.RemoveAdsFragmentFactory
import travel.ticketless.app.activities.main.ReservationsListModuleFactoryOf1
import travel.ticketless.app.activities.main.UpcomingReservationsFragmentFactory
import travel.ticketless.app.activities.main.ExpiredReservationsFragmentFactory
import travel.ticketless.app.activities.main.ReservationsFragmentFactory
import travel.ticketless.app.activities.main.ReservationsHolderFactory
import travel.ticketless.app.activities.main.ReservationsViewModelFactory
import travel.ticketless.app.activities.main.FavouriteStopPresenterFactory
import travel.ticketless.app.activities.favouriteStopList.FavouriteStopFragmentFactory
import travel.ticketless.app.activities.main.FavouritesViewModelFactory
import travel.ticketless.app.activities.main.SearchFragmentFactory
import travel.ticketless.app.activities.main.SearchIdleFragmentFactory
import travel.ticketless.app.activities.main.SearchHistoryFragmentFactory
import travel.ticketless.app.activities.main.SearchModuleScopedOf1
import travel.ticketless.app.activities.main.SearchModuleScopedOf2
import travel.ticketless.app.activities.main.SearchModuleViewModelOf1
import travel.ticketless.app.activities.main.SearchNearbyStopListModuleFactoryOf1
import travel.ticketless.app.activities.main.SearchNearbyStopListModuleFragmentOf1
import travel.ticketless.app.activities.main.SearchNearbyStopListModuleScopedOf1
import travel.ticketless.app.activities.main.SearchNearbyStopListModuleViewModelOf1
import travel.ticketless.app.activities.main.SearchNearbyVehiclesModuleFactoryOf1
import travel.ticketless.app.activities.main.SearchNearbyVehiclesModuleFragmentOf1
import travel.ticketless.app.activities.main.SearchNearbyVehiclesModuleScopedOf1
import travel.ticketless.app.activities.main.SearchNearbyVehiclesModuleViewModelOf1
import travel.ticketless.app.activities.main.SearchResultsModuleFactoryOf1
import travel.ticketless.app.activities.main.SearchResultsModuleFragmentOf1
import travel.ticketless.app.activities.main.SearchRoutesModuleFactoryOf1
import travel.ticketless.app.activities.main.SearchRoutesModuleFragmentOf1
import travel.ticketless.app.activities.main.SearchRoutesModuleScopedOf1
import travel.ticketless.app.activities.main.SearchRoutesModuleScopedOf2
import travel.ticketless.app.activities.main.SearchRoutesModuleViewModelOf1
import travel.ticketless.app.activities.main.TicketListModuleFactoryOf1
import travel.ticketless.app.activities.main.TicketListModuleFactoryOf2
import travel.ticketless.app.activities.main.TicketAdapterFactory
import travel.ticketless.app.activities.main.InboxTicketListFactory
import travel.ticketless.app.activities.main.ActiveTicketListFactory
import travel.ticketless.app.activities.main.ExpiredTicketListFactory
import travel.ticketless.app.activities.main.TicketsFragmentFactory
import travel.ticketless.app.activities.main.TicketingTypeViewModelFactory
import travel.ticketless.app.activities.main.VehicleViewModelFactory
import travel.ticketless.app.activities.main.VehicleDetailsContentFactory
import travel.ticketless.app.activities.main.VehicleDetailsDialogDefinition
import travel.ticketless.app.activities.main.WalletFragmentFactory
import travel.ticketless.app.activities.main.WalletStateDefinition
import travel.ticketless.app.activities.main.WalletViewModelFactory
import travel.ticketless.app.activities.main.account.AccountFragment
import travel.ticketless.app.activities.main.account.removeads.RemoveAdsDialogFragment
import travel.ticketless.app.activities.main.agencies.AgenciesFragment
import travel.ticketless.app.activities.main.feedback.FeedbackPromptDialogFragment
import travel.ticketless.app.activities.main.feedback.FeedbackPromptViewModel
import travel.ticketless.app.activities.main.onboardingWelcome.OnboardingWelcomeDialogFragment
import travel.ticketless.app.activities.main.reservations.ReservationsFragment
import travel.ticketless.app.activities.main.reservations.reservationsList.expired.ExpiredReservationsFragment
import travel.ticketless.app.activities.main.reservations.reservationsList.upcoming.UpcomingReservationsFragment
import travel.ticketless.app.activities.main.search.SearchFragment
import travel.ticketless.app.activities.main.search.nearbyStops.NearbyStopListFragment
import travel.ticketless.app.activities.main.search.nearbyVehicles.NearbyVehicleListFragment
import travel.ticketless.app.activities.main.search.results.SearchHistoryFragment
import travel.ticketless.app.activities.main.search.results.SearchIdleFragment
import travel.ticketless.app.activities.main.search.results.SearchResultsFragment
import travel.ticketless.app.activities.main.search.usecase.PerformSearchUseCase
import travel.ticketless.app.activities.main.tickets.TicketsFragment
import travel.ticketless.app.activities.main.tickets.wallet.WalletFragment
import travel.ticketless.app.activities.main.tickets.wallet.WalletViewModel
import travel.ticketless.app.activities.main.tickets.wallet.ticketList.active.ActiveTicketListFragment
import travel.ticketless.app.activities.main.tickets.wallet.ticketList.expired.ExpiredTicketListFragment
import travel.ticketless.app.activities.main.tickets.wallet.ticketList.inbox.InboxTicketListFragment
import travel.ticketless.app.activities.main.travel.TravelFragment
import travel.ticketless.app.activities.main.travel.lanveNo.LanveNoFragment
import travel.ticketless.app.activities.main.travel.lanveNo.LanveNoMapFragment
import travel.ticketless.app.activities.main.travel.lanveNo.panel.LanveNoPanelContentFragment
import travel.ticketless.app.activities.main.travel.lanveNo.panel.datePicker.JourneyDatePickerDialogFragment
import travel.ticketless.app.activities.main.travel.lanveNo.panel.details.JourneyDetailsFragment
import travel.ticketless.app.activities.main.travel.lanveNo.panel.results.JourneyResultsFragment
import travel.ticketless.app.activities.main.travel.lanveNo.panel.results.modeFilters.JourneyModeFiltersDialogFragment
import travel.ticketless.app.activities.main.travel.lanveNo.panel.selectNode.destination.SelectDestinationFragment
import travel.ticketless.app.activities.main.travel.lanveNo.panel.selectNode.destination.SelectDestinationFragmentModal
import travel.ticketless.app.activities.main.travel.lanveNo.panel.selectNode.origin.SelectOriginFragment
import travel.ticketless.app.activities.main.travel.lanveNo.panel.selectNode.origin.SelectOriginFragmentModal
import travel.ticketless.app.activities.main.travel.lanveNo.panel.timePicker.JourneyTimePickerDialogFragment
import travel.ticketless.app.activities.main.travel.map.MapFragment
import travel.ticketless.app.activities.main.travel.map.MapViewModel
import travel.ticketless.app.activities.main.travel.map.infoPanel.InfoPanelContentFragment
import travel.ticketless.app.activities.main.travel.map.infoPanel.InfoPanelFragment
import travel.ticketless.app.activities.main.travel.map.infoPanel.arrivals.ArrivalsFragment
import travel.ticketless.app.activities.main.travel.map.infoPanel.customLocation.CustomLocationContentFragment
import travel.ticketless.app.activities.main.travel.map.infoPanel.timePicker.TransitDatePickerDialogFragment
import travel.ticketless.app.activities.main.travel.map.infoPanel.timePicker.TransitTimePickerDialogFragment
import travel.ticketless.app.activities.main.travel.map.infoPanel.vehicleDetails.VehicleDetailsContentFragment
import travel.ticketless.app.activities.main.travel.map.mapLayers.MapLayersDialogFragment
import travel.ticketless.app.activities.routeList.RouteListFragment
import travel.ticketless.app.activities.routeList.RouteListViewModel
import travel.ticketless.app.activities.susi.common.SusiScreenDefinitions
import travel.ticketless.app.activities.susi.forced.ForcedSusiActivity
import travel.ticketless.app.activities.susi.forced.EmailVerificationFragmentFactory
import travel.ticketless.app.activities.susi.forced.EmailVerificationCoordinatorFactory
import travel.ticketless.app.activities.susi.forced.EmailVerificationTrackerFactory
import travel.ticketless.app.activities.susi.forced.ForcedSusiActivityNavigatorFactory
import travel.ticketless.app.activities.susi.forced.ForcedSusiViewModelFactory
import travel.ticketless.app.activities.susi.forced.WelcomeFragmentFactory
import travel.ticketless.app.activities.susi.forced.WelcomeCoordinatorFactory
import travel.ticketless.app.activities.susi.forced.emailVerification.EmailVerificationFragment
import travel.ticketless.app.activities.susi.forced.welcome.WelcomeFragment
import travel.ticketless.app.security.SecurityErrorModuleScopedOf1
import travel.ticketless.app.ui.views.BadgeOverlayView
import travel.ticketless.app.ui.views.TicketlessBannerAdView

import co.zenbevo.android.lib.logging.LogLevel
import co.zenbevo.android.lib.ui.datepicker.SingleDatePickerFragment
import org.koin.dsl.ScopeDSL
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.maps.android.compose.CameraPositionState
import androidx.compose.ui.platform.ComposeView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentContainerView
import androidx.viewpager2.widget.ViewPager2
import android.content.Context
import android.view.MenuItem
import android.view.View

import org.koin.core.definition.BeanDefinition
import org.koin.core.definition.Kind
import org.koin.core.instance.ScopedInstanceFactory

import java.util.Date
import kotlin.reflect.KClass

/**
 * Each instance carries only caseId, and invoke dispatches on it, so one class stands in for many
 * lambdas. The argument is cast to the type its case expects, and a mismatch throws
 * ClassCastException before that case does anything else. Results differ by case: Unit for
 * declarations and option callbacks, Boolean for 8 and 13, a view binding for 9, a String for
 * label cases and a KClass for fragment cases. A caller must therefore read the Any? result as the
 * type of the case it built.
 */
class ModuleLambda(
    val caseId: Int
) : Function1<Any?, Any?> {

    /**
     * A ForcedSusiViewModel selects this constructor, which always sets caseId to 6, the branch
     * that logs a sign-out error under ForcedSusiViewModel's class name. caseId stays the only
     * state the instance holds.
     */
    constructor(viewModel: ForcedSusiViewModel) : this(6)

    // Declares every definition of the MainActivity scope.
    private fun declareMainActivityScope(arg: Any?): Any {
        // arg must be the Module being filled. Any other value fails this cast before
        // anything is registered, so a wrong argument never leaves a partly declared scope.
        val module = arg as Module
        // Every BeanDefinition in this method takes this MainActivity qualifier, either directly
        // or as the same value read back from scope. That places all of them in MainActivity scope
        // instances rather than in the root scope.
        val scopeQualifier = TypeQualifier(MainActivity::class)
        // Koin's ScopeDSL keeps the qualifier and module it is built with. Helpers that receive
        // scope (registerGoogleMapModule, registerScopedDefinitions) therefore add to this same
        // module under this same qualifier. Later reads of scope.scopeQualifier and scope.module
        // also return these two objects.
        val scope = ScopeDSL(scopeQualifier, module)
        val scopedKind = Kind.Scoped
        // One empty list serves as the secondary types of every definition in the non-search
        // sections. Sharing it is harmless for the option cases that append with +=. For a
        // read-only List property, += assigns a new list to that one definition and leaves noTypes
        // itself empty.
        val noTypes = emptyList<KClass<*>>()
        // MainScopeState is the first definition and is scoped: KoinFactory.factory0 builds it on
        // the first lookup in a scope, and later lookups in that scope return that instance. No
        // options are attached, so it is bound under its own type only.
        module.register(ScopedInstanceFactory(BeanDefinition(scopeQualifier, MainScopeState::class, null, KoinFactory.factory0, scopedKind, noTypes)))

        // Each optioned definition follows one order: build the options object, build the
        // definition, register it, then pass the registered factory and its module to onOptions.
        // The meaning of a given ModuleDefinitions, PurchaseBindings or SwitchFunction number
        // lives in those classes, not here.
        val mainViewModelOptions = ModuleDefinitions(6)
        val mainViewModelDefinition = MainViewModelFactory()
        val factoryKind = Kind.Factory
        // registerFactory returns the factory it registered. Keeping that factory lets
        // KoinDefinition pair it with the same module it went into. Throughout this method, the
        // module given to KoinDefinition is always the one the factory was registered in:
        // module here, then scopeModule, then searchModule. Pairing a factory with a different
        // module would apply the options to a module that does not hold it.
        val mainViewModelFactory = SharedHelpers.registerFactory(BeanDefinition(scopeQualifier, MainViewModel::class, null, mainViewModelDefinition, factoryKind, noTypes), module)
        // onOptions runs only after registerFactory has put the factory into module. Moving this
        // call above the registration would hand onOptions a factory the module does not yet hold.
        DefinitionOptions.onOptions(KoinDefinition(module, mainViewModelFactory), mainViewModelOptions)

        // The navigator's options come from a different ModuleDefinitions number than the view
        // model's. Each definition gets its own options object; none are shared between
        // definitions.
        val mainControllerOptions = ModuleDefinitions(15)
        val mainControllerDefinition = MainNavigatorFactory()
        // Kind.Scoped means one MainNavigator per scope instance. MainViewModel above uses
        // Kind.Factory, so each lookup builds a new one.
        val mainControllerFactory = SharedHelpers.registerScoped(BeanDefinition(scopeQualifier, MainNavigator::class, null, mainControllerDefinition, scopedKind, noTypes), module)
        DefinitionOptions.onOptions(KoinDefinition(module, mainControllerFactory), mainControllerOptions)

        // The agency info block mixes three kinds of helper. It uses PurchaseBindings for options,
        // a SwitchFunction as the definition of AgencyInfoView, and this class's case 28 for the
        // loader. Variable names here do not always match the registered type; for example
        // agencyInfoInteractor registers AgencyInfoAdapter. Go by the second BeanDefinition
        // argument.
        val agencyInfoViewModelOptions = PurchaseBindings(19)
        val agencyInfoViewModelDefinition = travel.ticketless.app.activities.main.agencyPresenceViewModelFactory
        // AgencyPresenceViewModel is written with its package because it is not imported. As a
        // Kind.Factory definition, every lookup yields a new view model.
        val agencyInfoViewModelFactory = SharedHelpers.registerFactory(BeanDefinition(scopeQualifier, app.agency.AgencyPresenceViewModel::class, null, agencyInfoViewModelDefinition, factoryKind, noTypes), module)
        DefinitionOptions.onOptions(KoinDefinition(module, agencyInfoViewModelFactory), agencyInfoViewModelOptions)
        val agencyInfoFragmentDefinition = agencyInfoFragmentFactory
        // The wrapper is built inline and given straight to module.register. Nothing keeps a
        // reference to it, so no options can be applied, and the fragment is bound under its own
        // type only.
        module.register(ServiceFactory(BeanDefinition(scopeQualifier, AgencyInfoFragment::class, null, agencyInfoFragmentDefinition, factoryKind, noTypes)))
        val agencyInfoInteractorOptions = PurchaseBindings(20)
        // The agency tab's list adapter, which its options bind as AgencyCallbacks (the fragment takes it as its adapter).
        val agencyInfoInteractorDefinition: (org.koin.core.scope.Scope, org.koin.core.parameter.ParametersHolder) -> AgencyInfoAdapter = { _, _ -> AgencyInfoAdapter() }
        val agencyInfoInteractorFactory = SharedHelpers.registerScoped(BeanDefinition(scopeQualifier, AgencyInfoAdapter::class, null, agencyInfoInteractorDefinition, scopedKind, noTypes), module)
        DefinitionOptions.onOptions(KoinDefinition(module, agencyInfoInteractorFactory), agencyInfoInteractorOptions)
        // The SwitchFunction here is the definition that builds AgencyInfoView, not an options
        // object. DefinitionRegistrar.addScoped's result is not kept, so AgencyInfoView receives
        // no options.
        val agencyInfoStoreProvider = SwitchFunction(15)
        DefinitionRegistrar.addScoped(BeanDefinition(scopeQualifier, AgencyInfoView::class, null, agencyInfoStoreProvider, scopedKind, noTypes), module)
        // This is case 28 of this class, which appends AgencyInfoSource to the loader's
        // secondaryTypes. A lookup of AgencyInfoSource in the scope then resolves through the
        // scoped AgencyInfoLoader definition, to the same instance as a lookup of
        // AgencyInfoLoader.
        val agencyInfoLoaderOptions = ModuleLambda(28)
        val agencyInfoLoaderDefinition = AgencyInfoModuleScopedOf2()
        // Up to this point, definitions use scopeQualifier and module. From here to the end they
        // use qualifier and scopeModule, both read from scope. If scope does not hold a TypeQualifier
        // and a Module, these casts throw ClassCastException partway through, after the
        // earlier definitions are already registered.
        val qualifier = scope.scopeQualifier as TypeQualifier
        // This definition already uses the qualifier read from scope but is still registered into
        // module. Since scope was built from scopeQualifier and module, both names hold the same
        // MainActivity values.
        val agencyInfoLoaderFactory = SharedHelpers.registerScoped(BeanDefinition(qualifier, AgencyInfoLoader::class, null, agencyInfoLoaderDefinition, scopedKind, noTypes), module)
        DefinitionOptions.onOptions(KoinDefinition(module, agencyInfoLoaderFactory), agencyInfoLoaderOptions)

        // From here on, most sections share one shape. The view model is Kind.Factory with
        // options, the fragment is Kind.Factory without options, and the state and repository
        // objects are Kind.Scoped. Any definitions that look up a scoped object within one scope
        // therefore get the same instance.
        val agenciesViewModelOptions = ModuleDefinitions(7)
        val agenciesViewModelDefinition = agenciesViewModelFactory
        // This factory is held in a variable before registration, so the object that scopeModule
        // stores is the very one passed to KoinDefinition and onOptions below.
        val agenciesViewModelFactory = ServiceFactory(BeanDefinition(qualifier, AgenciesViewModel::class, null, agenciesViewModelDefinition, factoryKind, noTypes))
        // scope.module is the module the ScopeDSL was built with. scopeModule and module are
        // therefore one object, and registrations through either name end up in the same place.
        val scopeModule = scope.module as Module
        scopeModule.register(agenciesViewModelFactory)
        DefinitionOptions.onOptions(KoinDefinition(scopeModule, agenciesViewModelFactory), agenciesViewModelOptions)
        val agenciesFragmentDefinition = agenciesFragmentFactory
        scopeModule.register(ServiceFactory(BeanDefinition(qualifier, AgenciesFragment::class, null, agenciesFragmentDefinition, factoryKind, noTypes)))
        val agenciesMapperOptions = ModuleDefinitions(8)
        val agenciesMapperDefinition = agencyListAdapterFactory
        val agenciesMapperFactory = SharedHelpers.registerFactory(BeanDefinition(qualifier, AgencyListAdapter::class, null, agenciesMapperDefinition, factoryKind, noTypes), scopeModule)
        DefinitionOptions.onOptions(KoinDefinition(scopeModule, agenciesMapperFactory), agenciesMapperOptions)
        val agenciesStoreProvider = SwitchFunction(17)
        // AgencyOperatorsListener is built by a SwitchFunction and is scoped, so one listener
        // exists per MainActivity scope. It has no options.
        scopeModule.register(ScopedInstanceFactory(BeanDefinition(qualifier, AgencyOperatorsListener::class, null, agenciesStoreProvider, scopedKind, noTypes)))
        val agenciesRepositoryOptions = ModuleDefinitions(9)
        val agenciesRepositoryDefinition = agenciesScopedFactory
        val agenciesRepositoryFactory = SharedHelpers.registerScoped(BeanDefinition(qualifier, AgenciesState::class, null, agenciesRepositoryDefinition, scopedKind, noTypes), scopeModule)
        DefinitionOptions.onOptions(KoinDefinition(scopeModule, agenciesRepositoryFactory), agenciesRepositoryOptions)
        // Every KoinFactory.factoryN in this method appears exactly once, factory0 through
        // factory15, and each builds one scoped state-like object. Reusing an index for a second
        // type would give both definitions the same builder.
        scopeModule.register(ScopedInstanceFactory(BeanDefinition(qualifier, AgencySelection::class, null, KoinFactory.factory1, scopedKind, noTypes)))

        // In the map section, MapViewModel and MapMarkerFactory are factories and MapFragment is
        // added without options. MapState, ErrorStateMapper and StopListSync are scoped, one of
        // each per MainActivity scope.
        val mapViewModelOptions = ModuleDefinitions(26)
        val mapViewModelDefinition = MapViewModelFactory()
        val mapViewModelFactory = ServiceFactory(BeanDefinition(qualifier, MapViewModel::class, null, mapViewModelDefinition, factoryKind, noTypes))
        scopeModule.register(mapViewModelFactory)
        DefinitionOptions.onOptions(KoinDefinition(scopeModule, mapViewModelFactory), mapViewModelOptions)
        val mapFragmentDefinition = MapFragmentFactory()
        // addFactory's return value is dropped, so MapFragment gets no options. Compare
        // registerFactory, whose returned factory is what feeds onOptions.
        SharedHelpers.addFactory(BeanDefinition(qualifier, MapFragment::class, null, mapFragmentDefinition, factoryKind, noTypes), scopeModule)
        scopeModule.register(ScopedInstanceFactory(BeanDefinition(qualifier, MapState::class, null, KoinFactory.factory2, scopedKind, noTypes)))
        val mapRepositoryOptions = PurchaseBindings(7)
        val mapRepositoryDefinition = ErrorStateMapperFactory()
        val mapRepositoryFactory = SharedHelpers.registerScoped(BeanDefinition(qualifier, ErrorStateMapper::class, null, mapRepositoryDefinition, scopedKind, noTypes), scopeModule)
        DefinitionOptions.onOptions(KoinDefinition(scopeModule, mapRepositoryFactory), mapRepositoryOptions)
        // The SwitchFunction held by locationProvider is the builder of StopListSync. As
        // elsewhere, the BeanDefinition's type argument, not the variable name, decides what is
        // registered.
        val locationProvider = SwitchFunction(19)
        scopeModule.register(ScopedInstanceFactory(BeanDefinition(qualifier, StopListSync::class, null, locationProvider, scopedKind, noTypes)))
        val markerFactoryOptions = PurchaseBindings(17)
        val markerFactoryDefinition = MapModuleFactoryOf1()
        // MapMarkerFactory is Kind.Factory, so each lookup builds a new marker factory rather than
        // sharing one per scope.
        val markerFactoryFactory = SharedHelpers.registerFactory(BeanDefinition(qualifier, MapMarkerFactory::class, null, markerFactoryDefinition, factoryKind, noTypes), scopeModule)
        DefinitionOptions.onOptions(KoinDefinition(scopeModule, markerFactoryFactory), markerFactoryOptions)

        // The info panel has three scoped parts. InfoPanelState goes through
        // DefinitionRegistrar.addScoped without options, while InfoPanelRepository and
        // InfoPanelInteractor go through registerScoped with options. Within one scope each
        // resolves to a single instance. The view model and both fragments are factories.
        val infoPanelViewModelOptions = ModuleDefinitions(20)
        val infoPanelViewModelDefinition = InfoPanelViewModelFactory()
        val infoPanelViewModelFactory = SharedHelpers.registerFactory(BeanDefinition(qualifier, InfoPanelViewModel::class, null, infoPanelViewModelDefinition, factoryKind, noTypes), scopeModule)
        DefinitionOptions.onOptions(KoinDefinition(scopeModule, infoPanelViewModelFactory), infoPanelViewModelOptions)
        val infoPanelFragmentDefinition = InfoPanelFragmentFactory()
        scopeModule.register(ServiceFactory(BeanDefinition(qualifier, InfoPanelFragment::class, null, infoPanelFragmentDefinition, factoryKind, noTypes)))
        val infoPanelContentDefinition = InfoPanelContentFragmentFactory()
        SharedHelpers.addFactory(BeanDefinition(qualifier, InfoPanelContentFragment::class, null, infoPanelContentDefinition, factoryKind, noTypes), scopeModule)
        // DefinitionRegistrar.addScoped is given the BeanDefinition and the module directly and
        // returns nothing that is kept. That makes it a second way, beside ScopedInstanceFactory
        // plus register, to add a scoped definition without options.
        DefinitionRegistrar.addScoped(BeanDefinition(qualifier, InfoPanelState::class, null, KoinFactory.factory3, scopedKind, noTypes), scopeModule)
        val infoPanelRepositoryOptions = ModuleDefinitions(21)
        val infoPanelRepositoryDefinition = InfoPanelModuleScopedOf1()
        val infoPanelRepositoryFactory = SharedHelpers.registerScoped(BeanDefinition(qualifier, InfoPanelRepository::class, null, infoPanelRepositoryDefinition, scopedKind, noTypes), scopeModule)
        DefinitionOptions.onOptions(KoinDefinition(scopeModule, infoPanelRepositoryFactory), infoPanelRepositoryOptions)
        val infoPanelInteractorOptions = ModuleDefinitions(22)
        val infoPanelInteractorDefinition = InfoPanelModuleScopedOf2()
        val infoPanelInteractorFactory = SharedHelpers.registerScoped(BeanDefinition(qualifier, InfoPanelInteractor::class, null, infoPanelInteractorDefinition, scopedKind, noTypes), scopeModule)
        DefinitionOptions.onOptions(KoinDefinition(scopeModule, infoPanelInteractorFactory), infoPanelInteractorOptions)

        // ArrivalsFragment has no options. The two adapters and StopArrivalsViewModel below are
        // factories with PurchaseBindings 0 to 3, while ArrivalsRepository and ArrivalsStore are
        // scoped and get no options.
        val arrivalsFragmentDefinition = arrivalsFragmentFactory
        scopeModule.register(ServiceFactory(BeanDefinition(qualifier, ArrivalsFragment::class, null, arrivalsFragmentDefinition, factoryKind, noTypes)))
        val arrivalsPresenterOptions = PurchaseBindings(0)
        val arrivalsPresenterDefinition = arrivalsAdapterFactory
        val arrivalsPresenterFactory = SharedHelpers.registerFactory(BeanDefinition(qualifier, ArrivalsAdapter::class, null, arrivalsPresenterDefinition, factoryKind, noTypes), scopeModule)
        DefinitionOptions.onOptions(KoinDefinition(scopeModule, arrivalsPresenterFactory), arrivalsPresenterOptions)
        val arrivalsMapperOptions = PurchaseBindings(1)
        val arrivalsMapperDefinition = arrivalViewModelFactory
        val arrivalsMapperFactory = SharedHelpers.registerFactory(BeanDefinition(qualifier, StopArrivalsViewModel::class, null, arrivalsMapperDefinition, factoryKind, noTypes), scopeModule)
        DefinitionOptions.onOptions(KoinDefinition(scopeModule, arrivalsMapperFactory), arrivalsMapperOptions)
        val transitTimePickerDefinition = transitTimePickerFragmentFactory
        // Both transit picker dialogs are factories, so each lookup produces a new dialog
        // fragment.
        scopeModule.register(ServiceFactory(BeanDefinition(qualifier, TransitTimePickerDialogFragment::class, null, transitTimePickerDefinition, factoryKind, noTypes)))
        val transitDatePickerDefinition = transitDatePickerFragmentFactory
        scopeModule.register(ServiceFactory(BeanDefinition(qualifier, TransitDatePickerDialogFragment::class, null, transitDatePickerDefinition, factoryKind, noTypes)))
        val transitTimeFormatterOptions = PurchaseBindings(2)
        val transitTimeFormatterDefinition = customLinkAdapterFactory
        // CustomLinkAdapter is built, registered and paired by hand. Its variable names mention a
        // time formatter, but the registered type is CustomLinkAdapter; likewise the date
        // formatter variables register RouteLozengeAdapter.
        val transitTimeFormatterFactory = ServiceFactory(BeanDefinition(qualifier, CustomLinkAdapter::class, null, transitTimeFormatterDefinition, factoryKind, noTypes))
        scopeModule.register(transitTimeFormatterFactory)
        DefinitionOptions.onOptions(KoinDefinition(scopeModule, transitTimeFormatterFactory), transitTimeFormatterOptions)
        val transitDateFormatterOptions = PurchaseBindings(3)
        val transitDateFormatterDefinition = routeLozengeAdapterFactory
        val transitDateFormatterFactory = SharedHelpers.registerFactory(BeanDefinition(qualifier, RouteLozengeAdapter::class, null, transitDateFormatterDefinition, factoryKind, noTypes), scopeModule)
        DefinitionOptions.onOptions(KoinDefinition(scopeModule, transitDateFormatterFactory), transitDateFormatterOptions)
        // ArrivalsRepository uses DefinitionRegistrar.addScoped and ArrivalsStore uses a
        // hand-built ScopedInstanceFactory. Both are one per scope and neither gets options.
        DefinitionRegistrar.addScoped(BeanDefinition(qualifier, ArrivalsRepository::class, null, KoinFactory.factory4, scopedKind, noTypes), scopeModule)
        scopeModule.register(ScopedInstanceFactory(BeanDefinition(qualifier, ArrivalsStore::class, null, KoinFactory.factory5, scopedKind, noTypes)))

        // CustomLocationContentFragment is a plain factory. The custom location block also holds a
        // VehicleRepository factory and a scoped CustomLocationRepository.
        val customLocationFragmentDefinition = customLocationContentFragmentFactory
        scopeModule.register(ServiceFactory(BeanDefinition(qualifier, CustomLocationContentFragment::class, null, customLocationFragmentDefinition, factoryKind, noTypes)))
        val customLocationPresenterOptions = ModuleDefinitions(25)
        // VehicleRepository is registered as Kind.Factory, unlike the scoped repositories around
        // it. Every lookup builds a new VehicleRepository, while CustomLocationRepository below
        // stays one per scope.
        val customLocationPresenterDefinition = vehicleRepositoryFactory
        val customLocationPresenterFactory = SharedHelpers.registerFactory(BeanDefinition(qualifier, VehicleRepository::class, null, customLocationPresenterDefinition, factoryKind, noTypes), scopeModule)
        DefinitionOptions.onOptions(KoinDefinition(scopeModule, customLocationPresenterFactory), customLocationPresenterOptions)
        scopeModule.register(ScopedInstanceFactory(BeanDefinition(qualifier, CustomLocationRepository::class, null, KoinFactory.factory6, scopedKind, noTypes)))

        // VehicleDetailsContentFragment is a factory and VehicleViewModel gets
        // PurchaseBindings(5). VehicleDetailsDialog below is scoped, so one dialog object is kept
        // per scope.
        val vehicleDetailsFragmentDefinition = VehicleDetailsContentFactory()
        scopeModule.register(ServiceFactory(BeanDefinition(qualifier, VehicleDetailsContentFragment::class, null, vehicleDetailsFragmentDefinition, factoryKind, noTypes)))
        val vehicleDetailsPresenterOptions = PurchaseBindings(5)
        val vehicleDetailsPresenterDefinition = VehicleViewModelFactory()
        val vehicleDetailsPresenterFactory = SharedHelpers.registerFactory(BeanDefinition(qualifier, VehicleViewModel::class, null, vehicleDetailsPresenterDefinition, factoryKind, noTypes), scopeModule)
        DefinitionOptions.onOptions(KoinDefinition(scopeModule, vehicleDetailsPresenterFactory), vehicleDetailsPresenterOptions)
        val vehicleDetailsRepositoryOptions = PurchaseBindings(6)
        // VehicleDetailsDialogDefinition is only the builder. Whether a dialog is reused depends
        // on the Scoped kind given to its BeanDefinition.
        val vehicleDetailsRepositoryDefinition = VehicleDetailsDialogDefinition()
        // VehicleDetailsDialog is wrapped by hand and then registered, and this instance is
        // kept so that onOptions binds the same object. Building a second ScopedInstanceFactory
        // for the binding would leave the registered one without its options.
        val vehicleDetailsRepositoryFactory = ScopedInstanceFactory(BeanDefinition(qualifier, VehicleDetailsDialog::class, null, vehicleDetailsRepositoryDefinition, scopedKind, noTypes))
        scopeModule.register(vehicleDetailsRepositoryFactory)
        DefinitionOptions.onOptions(KoinDefinition(scopeModule, vehicleDetailsRepositoryFactory), vehicleDetailsRepositoryOptions)

        // The map layers dialog and MapFilterViewModel are both factories; only the view model has
        // options.
        val mapLayersFragmentDefinition = MapLayersDialogFragmentFactory()
        scopeModule.register(ServiceFactory(BeanDefinition(qualifier, MapLayersDialogFragment::class, null, mapLayersFragmentDefinition, factoryKind, noTypes)))
        val mapLayersViewModelOptions = ModuleDefinitions(18)
        val mapLayersViewModelDefinition = MapFilterViewModelFactory()
        val mapLayersViewModelFactory = SharedHelpers.registerFactory(BeanDefinition(qualifier, MapFilterViewModel::class, null, mapLayersViewModelDefinition, factoryKind, noTypes), scopeModule)
        DefinitionOptions.onOptions(KoinDefinition(scopeModule, mapLayersViewModelFactory), mapLayersViewModelOptions)
        // registerGoogleMapModule receives the same ScopeDSL, so whatever it declares lands in
        // this module under the MainActivity qualifier. Its definitions are added at this point in
        // the sequence, between the map layers and journey planner definitions.
        EditorHelpers.registerGoogleMapModule(scope)

        // ModuleLambda(29) has no case of its own and falls into the else branch. That branch adds
        // JourneyTimeViewModel to JourneyPanelViewModel's secondaryTypes. Giving 29 its own
        // case would change what this definition is bound to.
        val lanveNoViewModelOptions = ModuleLambda(29)
        val lanveNoViewModelDefinition = JourneyPanelViewModelFactory()
        // JourneyPanelViewModel is a factory. Through the extra type added by the else branch, a
        // lookup of JourneyTimeViewModel in this scope also builds a new JourneyPanelViewModel.
        val lanveNoViewModelFactory = SharedHelpers.registerFactory(BeanDefinition(qualifier, JourneyPanelViewModel::class, null, lanveNoViewModelDefinition, factoryKind, noTypes), scopeModule)
        DefinitionOptions.onOptions(KoinDefinition(scopeModule, lanveNoViewModelFactory), lanveNoViewModelOptions)
        val lanveNoFragmentDefinition = LanveNoFragmentFactory()
        scopeModule.register(ServiceFactory(BeanDefinition(qualifier, LanveNoFragment::class, null, lanveNoFragmentDefinition, factoryKind, noTypes)))
        val lanveNoMapDefinition = LanveNoMapFragmentFactory()
        scopeModule.register(ServiceFactory(BeanDefinition(qualifier, LanveNoMapFragment::class, null, lanveNoMapDefinition, factoryKind, noTypes)))
        val lanveNoPanelDefinition = LanveNoPanelContentFragmentFactory()
        // LanveNoPanelContentFragment goes through addFactory, so it has no options.
        SharedHelpers.addFactory(BeanDefinition(qualifier, LanveNoPanelContentFragment::class, null, lanveNoPanelDefinition, factoryKind, noTypes), scopeModule)
        // LanveNoState is scoped, so there is one instance per scope for every journey
        // planner definition in this section that looks it up.
        scopeModule.register(ScopedInstanceFactory(BeanDefinition(qualifier, LanveNoState::class, null, KoinFactory.factory7, scopedKind, noTypes)))
        // LanveNoRepository is scoped and takes ModuleDefinitions(0). That is a separate class
        // from ModuleLambda, so 0 here has nothing to do with case 0 of this class.
        val lanveNoRepositoryOptions = ModuleDefinitions(0)
        val lanveNoRepositoryDefinition = LanveNoModuleScopedOf1()
        val lanveNoRepositoryFactory = SharedHelpers.registerScoped(BeanDefinition(qualifier, LanveNoRepository::class, null, lanveNoRepositoryDefinition, scopedKind, noTypes), scopeModule)
        DefinitionOptions.onOptions(KoinDefinition(scopeModule, lanveNoRepositoryFactory), lanveNoRepositoryOptions)
        // Two date pickers are registered side by side as factories: the journey planner's own
        // dialog and SingleDatePickerFragment from the imported date picker library.
        val journeyDatePickerDefinition = JourneyDatePickerFragmentFactory()
        scopeModule.register(ServiceFactory(BeanDefinition(qualifier, JourneyDatePickerDialogFragment::class, null, journeyDatePickerDefinition, factoryKind, noTypes)))
        val singleDatePickerDefinition = SingleDatePickerFragmentFactory()
        scopeModule.register(ServiceFactory(BeanDefinition(qualifier, SingleDatePickerFragment::class, null, singleDatePickerDefinition, factoryKind, noTypes)))
        val journeyDetailsFragmentDefinition = JourneyDetailsFragmentFactory()
        scopeModule.register(ServiceFactory(BeanDefinition(qualifier, JourneyDetailsFragment::class, null, journeyDetailsFragmentDefinition, factoryKind, noTypes)))
        // InboxAdapter is declared among the journey planner definitions, as a factory with
        // ModuleDefinitions(13). Its position does not limit where it can be looked up within the
        // scope.
        val journeyDetailsPresenterOptions = ModuleDefinitions(13)
        val journeyDetailsPresenterDefinition = InboxAdapterFactory()
        val journeyDetailsPresenterFactory = SharedHelpers.registerFactory(BeanDefinition(qualifier, InboxAdapter::class, null, journeyDetailsPresenterDefinition, factoryKind, noTypes), scopeModule)
        DefinitionOptions.onOptions(KoinDefinition(scopeModule, journeyDetailsPresenterFactory), journeyDetailsPresenterOptions)
        val journeyResultsFragmentDefinition = JourneyResultsFragmentFactory()
        scopeModule.register(ServiceFactory(BeanDefinition(qualifier, JourneyResultsFragment::class, null, journeyResultsFragmentDefinition, factoryKind, noTypes)))
        val journeyResultsPresenterOptions = ModuleDefinitions(19)
        // LanveNoErrorMapper is a factory, so each lookup builds a new mapper.
        val journeyResultsPresenterDefinition = LanveNoErrorMapperFactory()
        val journeyResultsPresenterFactory = SharedHelpers.registerFactory(BeanDefinition(qualifier, LanveNoErrorMapper::class, null, journeyResultsPresenterDefinition, factoryKind, noTypes), scopeModule)
        DefinitionOptions.onOptions(KoinDefinition(scopeModule, journeyResultsPresenterFactory), journeyResultsPresenterOptions)
        val modeFiltersFragmentDefinition = JourneyModeFiltersFragmentFactory()
        scopeModule.register(ServiceFactory(BeanDefinition(qualifier, JourneyModeFiltersDialogFragment::class, null, modeFiltersFragmentDefinition, factoryKind, noTypes)))
        val modeFiltersViewModelOptions = PurchaseBindings(4)
        val modeFiltersViewModelDefinition = ModeFiltersViewModelFactory()
        val modeFiltersViewModelFactory = SharedHelpers.registerFactory(BeanDefinition(qualifier, ModeFiltersViewModel::class, null, modeFiltersViewModelDefinition, factoryKind, noTypes), scopeModule)
        DefinitionOptions.onOptions(KoinDefinition(scopeModule, modeFiltersViewModelFactory), modeFiltersViewModelOptions)
        // Origin and destination selection each have a plain and a Modal fragment type. These four
        // separate factory definitions are told apart only by type, since every named qualifier
        // here is null.
        val selectOriginDefinition = SelectOriginFragmentFactory()
        scopeModule.register(ServiceFactory(BeanDefinition(qualifier, SelectOriginFragment::class, null, selectOriginDefinition, factoryKind, noTypes)))
        val selectOriginModalDefinition = SelectOriginFragmentModalFactory()
        scopeModule.register(ServiceFactory(BeanDefinition(qualifier, SelectOriginFragmentModal::class, null, selectOriginModalDefinition, factoryKind, noTypes)))
        val selectDestinationDefinition = SelectDestinationFragmentFactory()
        scopeModule.register(ServiceFactory(BeanDefinition(qualifier, SelectDestinationFragment::class, null, selectDestinationDefinition, factoryKind, noTypes)))
        val selectDestinationModalDefinition = SelectDestinationFragmentModalFactory()
        scopeModule.register(ServiceFactory(BeanDefinition(qualifier, SelectDestinationFragmentModal::class, null, selectDestinationModalDefinition, factoryKind, noTypes)))
        val selectNodePresenterOptions = ModuleDefinitions(24)
        val selectNodePresenterDefinition = SelectNodePresenterFactory()
        // DefaultPresenter is bound to SelectNodePresenterFactory's output. Any lookup of
        // DefaultPresenter in this scope gets a new object built by that factory.
        val selectNodePresenterFactory = SharedHelpers.registerFactory(BeanDefinition(qualifier, DefaultPresenter::class, null, selectNodePresenterDefinition, factoryKind, noTypes), scopeModule)
        DefinitionOptions.onOptions(KoinDefinition(scopeModule, selectNodePresenterFactory), selectNodePresenterOptions)
        val journeyTimePickerDefinition = JourneyTimePickerDialogFragmentFactory()
        scopeModule.register(ServiceFactory(BeanDefinition(qualifier, JourneyTimePickerDialogFragment::class, null, journeyTimePickerDefinition, factoryKind, noTypes)))

        // In the account section, AccountViewModel is a factory with options and AccountFragment
        // is added through addFactory without options. AccountRepository is scoped through
        // factory8, and RemoveAdsDialogFragment is a plain factory.
        val accountViewModelOptions = ModuleDefinitions(3)
        val accountViewModelDefinition = accountViewModelFactory
        val accountViewModelFactory = SharedHelpers.registerFactory(BeanDefinition(qualifier, AccountViewModel::class, null, accountViewModelDefinition, factoryKind, noTypes), scopeModule)
        DefinitionOptions.onOptions(KoinDefinition(scopeModule, accountViewModelFactory), accountViewModelOptions)
        val accountFragmentDefinition = accountFragmentFactory
        SharedHelpers.addFactory(BeanDefinition(qualifier, AccountFragment::class, null, accountFragmentDefinition, factoryKind, noTypes), scopeModule)
        // AccountRepository is one per MainActivity scope, so a new activity scope starts with a
        // fresh repository object.
        scopeModule.register(ScopedInstanceFactory(BeanDefinition(qualifier, AccountRepository::class, null, KoinFactory.factory8, scopedKind, noTypes)))
        val removeAdsDefinition = RemoveAdsFragmentFactory()
        scopeModule.register(ServiceFactory(BeanDefinition(qualifier, RemoveAdsDialogFragment::class, null, removeAdsDefinition, factoryKind, noTypes)))

        // In the reservations section, ReservationsViewModel is hand-registered with options, and
        // ReservationsState and ReservationsHolder are scoped. The upcoming and expired list
        // fragments and the list presenter are factories.
        val reservationsViewModelOptions = ModuleDefinitions(4)
        val reservationsViewModelDefinition = ReservationsViewModelFactory()
        val reservationsViewModelFactory = ServiceFactory(BeanDefinition(qualifier, ReservationsViewModel::class, null, reservationsViewModelDefinition, factoryKind, noTypes))
        scopeModule.register(reservationsViewModelFactory)
        DefinitionOptions.onOptions(KoinDefinition(scopeModule, reservationsViewModelFactory), reservationsViewModelOptions)
        val reservationsFragmentDefinition = ReservationsFragmentFactory()
        SharedHelpers.addFactory(BeanDefinition(qualifier, ReservationsFragment::class, null, reservationsFragmentDefinition, factoryKind, noTypes), scopeModule)
        // ReservationsState is registered before ReservationsHolder. Both are scoped and built
        // lazily, so this order does not decide which is built first.
        scopeModule.register(ScopedInstanceFactory(BeanDefinition(qualifier, ReservationsState::class, null, KoinFactory.factory9, scopedKind, noTypes)))
        val reservationsRepositoryOptions = ModuleDefinitions(5)
        val reservationsRepositoryDefinition = ReservationsHolderFactory()
        val reservationsRepositoryFactory = SharedHelpers.registerScoped(BeanDefinition(qualifier, ReservationsHolder::class, null, reservationsRepositoryDefinition, scopedKind, noTypes), scopeModule)
        DefinitionOptions.onOptions(KoinDefinition(scopeModule, reservationsRepositoryFactory), reservationsRepositoryOptions)
        val upcomingReservationsDefinition = UpcomingReservationsFragmentFactory()
        scopeModule.register(ServiceFactory(BeanDefinition(qualifier, UpcomingReservationsFragment::class, null, upcomingReservationsDefinition, factoryKind, noTypes)))
        val expiredReservationsDefinition = ExpiredReservationsFragmentFactory()
        scopeModule.register(ServiceFactory(BeanDefinition(qualifier, ExpiredReservationsFragment::class, null, expiredReservationsDefinition, factoryKind, noTypes)))
        val reservationsListPresenterOptions = ModuleDefinitions(23)
        val reservationsListPresenterDefinition = ReservationsListModuleFactoryOf1()
        val reservationsListPresenterFactory = SharedHelpers.registerFactory(BeanDefinition(qualifier, ReservationsListPresenter::class, null, reservationsListPresenterDefinition, factoryKind, noTypes), scopeModule)
        DefinitionOptions.onOptions(KoinDefinition(scopeModule, reservationsListPresenterFactory), reservationsListPresenterOptions)

        // TicketingTypeViewModel takes PurchaseBindings(18), while the wallet definitions take
        // ModuleDefinitions. WalletState is scoped and built by SwitchFunction(18), and
        // WalletTicketPage is scoped and built by WalletStateDefinition.
        val ticketsViewModelOptions = PurchaseBindings(18)
        val ticketsViewModelDefinition = TicketingTypeViewModelFactory()
        val ticketsViewModelFactory = SharedHelpers.registerFactory(BeanDefinition(qualifier, TicketingTypeViewModel::class, null, ticketsViewModelDefinition, factoryKind, noTypes), scopeModule)
        DefinitionOptions.onOptions(KoinDefinition(scopeModule, ticketsViewModelFactory), ticketsViewModelOptions)
        val ticketsFragmentDefinition = TicketsFragmentFactory()
        scopeModule.register(ServiceFactory(BeanDefinition(qualifier, TicketsFragment::class, null, ticketsFragmentDefinition, factoryKind, noTypes)))
        val walletViewModelOptions = ModuleDefinitions(14)
        val walletViewModelDefinition = WalletViewModelFactory()
        val walletViewModelFactory = SharedHelpers.registerFactory(BeanDefinition(qualifier, WalletViewModel::class, null, walletViewModelDefinition, factoryKind, noTypes), scopeModule)
        DefinitionOptions.onOptions(KoinDefinition(scopeModule, walletViewModelFactory), walletViewModelOptions)
        val walletFragmentDefinition = WalletFragmentFactory()
        scopeModule.register(ServiceFactory(BeanDefinition(qualifier, WalletFragment::class, null, walletFragmentDefinition, factoryKind, noTypes)))
        val walletStateProvider = SwitchFunction(18)
        scopeModule.register(ScopedInstanceFactory(BeanDefinition(qualifier, WalletState::class, null, walletStateProvider, scopedKind, noTypes)))
        val walletRepositoryOptions = ModuleDefinitions(16)
        val walletRepositoryDefinition = WalletStateDefinition()
        val walletRepositoryFactory = SharedHelpers.registerScoped(BeanDefinition(qualifier, WalletTicketPage::class, null, walletRepositoryDefinition, scopedKind, noTypes), scopeModule)
        DefinitionOptions.onOptions(KoinDefinition(scopeModule, walletRepositoryFactory), walletRepositoryOptions)
        val inboxTicketListDefinition = InboxTicketListFactory()
        scopeModule.register(ServiceFactory(BeanDefinition(qualifier, InboxTicketListFragment::class, null, inboxTicketListDefinition, factoryKind, noTypes)))
        val activeTicketListDefinition = ActiveTicketListFactory()
        scopeModule.register(ServiceFactory(BeanDefinition(qualifier, ActiveTicketListFragment::class, null, activeTicketListDefinition, factoryKind, noTypes)))
        val expiredTicketListDefinition = ExpiredTicketListFactory()
        scopeModule.register(ServiceFactory(BeanDefinition(qualifier, ExpiredTicketListFragment::class, null, expiredTicketListDefinition, factoryKind, noTypes)))
        // Three list adapters are registered without options: TicketListAdapter, the TicketAdapter
        // imported from app.recycler, and app.wallet.tickets.TicketAdapter. The last is written
        // with its package because the simple name already refers to the import. They are distinct
        // types, so the three definitions do not collide.
        val inboxPresenterDefinition = TicketListModuleFactoryOf1()
        scopeModule.register(ServiceFactory(BeanDefinition(qualifier, TicketListAdapter::class, null, inboxPresenterDefinition, factoryKind, noTypes)))
        val activePresenterDefinition = TicketListModuleFactoryOf2()
        scopeModule.register(ServiceFactory(BeanDefinition(qualifier, TicketAdapter::class, null, activePresenterDefinition, factoryKind, noTypes)))
        val expiredPresenterDefinition = TicketAdapterFactory()
        scopeModule.register(ServiceFactory(BeanDefinition(qualifier, app.wallet.tickets.TicketAdapter::class, null, expiredPresenterDefinition, factoryKind, noTypes)))

        // The search section reads the qualifier and module from scope again and makes its own
        // Kind values and empty list. These hold the same MainActivity qualifier and module as
        // qualifier and scopeModule, so search definitions live in the same scope as the rest.
        val searchViewModelOptions = ModuleDefinitions(10)
        val searchViewModelDefinition = SearchModuleViewModelOf1()
        val searchFactoryKind = Kind.Factory
        val searchTypes = emptyList<KClass<*>>()
        // This cast reads the same scope property that the earlier cast already read successfully,
        // so it cannot fail once execution reaches it.
        val searchQualifier = scope.scopeQualifier as TypeQualifier
        val searchViewModelFactory = ServiceFactory(BeanDefinition(searchQualifier, SearchViewModel::class, null, searchViewModelDefinition, searchFactoryKind, searchTypes))
        val searchModule = scope.module as Module
        searchModule.register(searchViewModelFactory)
        DefinitionOptions.onOptions(KoinDefinition(searchModule, searchViewModelFactory), searchViewModelOptions)
        val searchFragmentDefinition = SearchFragmentFactory()
        searchModule.register(ServiceFactory(BeanDefinition(searchQualifier, SearchFragment::class, null, searchFragmentDefinition, searchFactoryKind, searchTypes)))
        val searchIdleDefinition = SearchIdleFragmentFactory()
        searchModule.register(ServiceFactory(BeanDefinition(searchQualifier, SearchIdleFragment::class, null, searchIdleDefinition, searchFactoryKind, searchTypes)))
        val searchHistoryDefinition = SearchHistoryFragmentFactory()
        SharedHelpers.addFactory(BeanDefinition(searchQualifier, SearchHistoryFragment::class, null, searchHistoryDefinition, searchFactoryKind, searchTypes), searchModule)
        val searchScopedKind = Kind.Scoped
        // SearchState is one per scope, built by factory10, and has no options.
        searchModule.register(ScopedInstanceFactory(BeanDefinition(searchQualifier, SearchState::class, null, KoinFactory.factory10, searchScopedKind, searchTypes)))
        val searchRepositoryOptions = ModuleDefinitions(11)
        val searchRepositoryDefinition = SearchModuleScopedOf1()
        val searchRepositoryFactory = SharedHelpers.registerScoped(BeanDefinition(searchQualifier, SearchRepository::class, null, searchRepositoryDefinition, searchScopedKind, searchTypes), searchModule)
        DefinitionOptions.onOptions(KoinDefinition(searchModule, searchRepositoryFactory), searchRepositoryOptions)
        val performSearchOptions = ModuleDefinitions(12)
        val performSearchDefinition = SearchModuleScopedOf2()
        val performSearchFactory = SharedHelpers.registerScoped(BeanDefinition(searchQualifier, PerformSearchUseCase::class, null, performSearchDefinition, searchScopedKind, searchTypes), searchModule)
        DefinitionOptions.onOptions(KoinDefinition(searchModule, performSearchFactory), performSearchOptions)
        val searchResultsFragmentDefinition = SearchResultsModuleFragmentOf1()
        searchModule.register(ServiceFactory(BeanDefinition(searchQualifier, SearchResultsFragment::class, null, searchResultsFragmentDefinition, searchFactoryKind, searchTypes)))
        val searchResultsPresenterOptions = ModuleDefinitions(17)
        val searchResultsPresenterDefinition = SearchResultsModuleFactoryOf1()
        // ScopedViewModel is the type bound to the search results presenter definition. As a
        // factory, it is rebuilt on every lookup.
        val searchResultsPresenterFactory = SharedHelpers.registerFactory(BeanDefinition(searchQualifier, ScopedViewModel::class, null, searchResultsPresenterDefinition, searchFactoryKind, searchTypes), searchModule)
        DefinitionOptions.onOptions(KoinDefinition(searchModule, searchResultsPresenterFactory), searchResultsPresenterOptions)
        val favouriteStopListDefinition = FavouriteStopFragmentFactory()
        searchModule.register(ServiceFactory(BeanDefinition(searchQualifier, FavouriteStopListFragment::class, null, favouriteStopListDefinition, searchFactoryKind, searchTypes)))
        // The favourites presenter and view model use PurchaseBindings 8 and 9 and are factories.
        // FavouriteStopsRepository below is scoped through factory11.
        val favouritesPresenterOptions = PurchaseBindings(8)
        val favouritesPresenterDefinition = FavouriteStopPresenterFactory()
        val favouritesPresenterFactory = SharedHelpers.registerFactory(BeanDefinition(searchQualifier, FavouriteStopPresenter::class, null, favouritesPresenterDefinition, searchFactoryKind, searchTypes), searchModule)
        DefinitionOptions.onOptions(KoinDefinition(searchModule, favouritesPresenterFactory), favouritesPresenterOptions)
        val favouritesViewModelOptions = PurchaseBindings(9)
        val favouritesViewModelDefinition = FavouritesViewModelFactory()
        val favouritesViewModelFactory = SharedHelpers.registerFactory(BeanDefinition(searchQualifier, FavouritesViewModel::class, null, favouritesViewModelDefinition, searchFactoryKind, searchTypes), searchModule)
        DefinitionOptions.onOptions(KoinDefinition(searchModule, favouritesViewModelFactory), favouritesViewModelOptions)
        searchModule.register(ScopedInstanceFactory(BeanDefinition(searchQualifier, FavouriteStopsRepository::class, null, KoinFactory.factory11, searchScopedKind, searchTypes)))
        val nearbyStopListDefinition = SearchNearbyStopListModuleFragmentOf1()
        searchModule.register(ServiceFactory(BeanDefinition(searchQualifier, NearbyStopListFragment::class, null, nearbyStopListDefinition, searchFactoryKind, searchTypes)))
        // These are ModuleDefinitions 27, 28 and 29, not this class. They are unrelated to this
        // class's case 27 (the MainActivity declaration), case 28 or the else branch.
        val nearbyStopsPresenterOptions = ModuleDefinitions(27)
        val nearbyStopsPresenterDefinition = SearchNearbyStopListModuleFactoryOf1()
        val nearbyStopsPresenterFactory = SharedHelpers.registerFactory(BeanDefinition(searchQualifier, NearbyStopsAdapter::class, null, nearbyStopsPresenterDefinition, searchFactoryKind, searchTypes), searchModule)
        DefinitionOptions.onOptions(KoinDefinition(searchModule, nearbyStopsPresenterFactory), nearbyStopsPresenterOptions)
        val nearbyStopsViewModelOptions = ModuleDefinitions(28)
        val nearbyStopsViewModelDefinition = SearchNearbyStopListModuleViewModelOf1()
        val nearbyStopsViewModelFactory = SharedHelpers.registerFactory(BeanDefinition(searchQualifier, NearbyStopsViewModel::class, null, nearbyStopsViewModelDefinition, searchFactoryKind, searchTypes), searchModule)
        DefinitionOptions.onOptions(KoinDefinition(searchModule, nearbyStopsViewModelFactory), nearbyStopsViewModelOptions)
        val nearbyStopsRepositoryOptions = ModuleDefinitions(29)
        val nearbyStopsRepositoryDefinition = SearchNearbyStopListModuleScopedOf1()
        val nearbyStopsRepositoryFactory = SharedHelpers.registerScoped(BeanDefinition(searchQualifier, NearbyStopsStore::class, null, nearbyStopsRepositoryDefinition, searchScopedKind, searchTypes), searchModule)
        DefinitionOptions.onOptions(KoinDefinition(searchModule, nearbyStopsRepositoryFactory), nearbyStopsRepositoryOptions)
        searchModule.register(ScopedInstanceFactory(BeanDefinition(searchQualifier, NearbyStopsState::class, null, KoinFactory.factory12, searchScopedKind, searchTypes)))
        val nearbyVehicleListDefinition = SearchNearbyVehiclesModuleFragmentOf1()
        searchModule.register(ServiceFactory(BeanDefinition(searchQualifier, NearbyVehicleListFragment::class, null, nearbyVehicleListDefinition, searchFactoryKind, searchTypes)))
        // The nearby vehicle definitions register ProductVariantAdapter,
        // ProductVariantListViewModel and ProductVariantStore with PurchaseBindings 10 to 12. The
        // store is scoped, as is NearbyVehiclesState built by factory13.
        val nearbyVehiclesPresenterOptions = PurchaseBindings(10)
        val nearbyVehiclesPresenterDefinition = SearchNearbyVehiclesModuleFactoryOf1()
        val nearbyVehiclesPresenterFactory = SharedHelpers.registerFactory(BeanDefinition(searchQualifier, ProductVariantAdapter::class, null, nearbyVehiclesPresenterDefinition, searchFactoryKind, searchTypes), searchModule)
        DefinitionOptions.onOptions(KoinDefinition(searchModule, nearbyVehiclesPresenterFactory), nearbyVehiclesPresenterOptions)
        val nearbyVehiclesViewModelOptions = PurchaseBindings(11)
        val nearbyVehiclesViewModelDefinition = SearchNearbyVehiclesModuleViewModelOf1()
        val nearbyVehiclesViewModelFactory = SharedHelpers.registerFactory(BeanDefinition(searchQualifier, ProductVariantListViewModel::class, null, nearbyVehiclesViewModelDefinition, searchFactoryKind, searchTypes), searchModule)
        DefinitionOptions.onOptions(KoinDefinition(searchModule, nearbyVehiclesViewModelFactory), nearbyVehiclesViewModelOptions)
        val nearbyVehiclesRepositoryOptions = PurchaseBindings(12)
        val nearbyVehiclesRepositoryDefinition = SearchNearbyVehiclesModuleScopedOf1()
        val nearbyVehiclesRepositoryFactory = SharedHelpers.registerScoped(BeanDefinition(searchQualifier, ProductVariantStore::class, null, nearbyVehiclesRepositoryDefinition, searchScopedKind, searchTypes), searchModule)
        DefinitionOptions.onOptions(KoinDefinition(searchModule, nearbyVehiclesRepositoryFactory), nearbyVehiclesRepositoryOptions)
        searchModule.register(ScopedInstanceFactory(BeanDefinition(searchQualifier, NearbyVehiclesState::class, null, KoinFactory.factory13, searchScopedKind, searchTypes)))
        // In the route list section, RouteListAdapter is built and registered by hand with
        // options. GiftingRouteStore and TransitRouteRepository are scoped with PurchaseBindings
        // 15 and 16.
        val routeListFragmentDefinition = SearchRoutesModuleFragmentOf1()
        searchModule.register(ServiceFactory(BeanDefinition(searchQualifier, RouteListFragment::class, null, routeListFragmentDefinition, searchFactoryKind, searchTypes)))
        val routeListPresenterOptions = PurchaseBindings(13)
        val routeListPresenterDefinition = SearchRoutesModuleFactoryOf1()
        val routeListPresenterFactory = ServiceFactory(BeanDefinition(searchQualifier, RouteListAdapter::class, null, routeListPresenterDefinition, searchFactoryKind, searchTypes))
        searchModule.register(routeListPresenterFactory)
        DefinitionOptions.onOptions(KoinDefinition(searchModule, routeListPresenterFactory), routeListPresenterOptions)
        val routeListViewModelOptions = PurchaseBindings(14)
        val routeListViewModelDefinition = SearchRoutesModuleViewModelOf1()
        val routeListViewModelFactory = SharedHelpers.registerFactory(BeanDefinition(searchQualifier, RouteListViewModel::class, null, routeListViewModelDefinition, searchFactoryKind, searchTypes), searchModule)
        DefinitionOptions.onOptions(KoinDefinition(searchModule, routeListViewModelFactory), routeListViewModelOptions)
        val routeListRepositoryOptions = PurchaseBindings(15)
        val routeListRepositoryDefinition = SearchRoutesModuleScopedOf1()
        val routeListRepositoryFactory = SharedHelpers.registerScoped(BeanDefinition(searchQualifier, GiftingRouteStore::class, null, routeListRepositoryDefinition, searchScopedKind, searchTypes), searchModule)
        DefinitionOptions.onOptions(KoinDefinition(searchModule, routeListRepositoryFactory), routeListRepositoryOptions)
        val routeSearchRepositoryOptions = PurchaseBindings(16)
        val routeSearchRepositoryDefinition = SearchRoutesModuleScopedOf2()
        val routeSearchRepositoryFactory = SharedHelpers.registerScoped(BeanDefinition(searchQualifier, TransitRouteRepository::class, null, routeSearchRepositoryDefinition, searchScopedKind, searchTypes), searchModule)
        DefinitionOptions.onOptions(KoinDefinition(searchModule, routeSearchRepositoryFactory), routeSearchRepositoryOptions)
        // RouteListState is the last search definition. It is added through
        // DefinitionRegistrar.addScoped with factory14 and gets no options.
        DefinitionRegistrar.addScoped(BeanDefinition(searchQualifier, RouteListState::class, null, KoinFactory.factory14, searchScopedKind, searchTypes), searchModule)

        // After the search block, registrations return to qualifier and scopeModule. These equal
        // searchQualifier and searchModule, so switching names does not change where definitions
        // go.
        val onboardingWelcomeDefinition = OnboardingWelcomeFragmentFactory()
        scopeModule.register(ServiceFactory(BeanDefinition(qualifier, OnboardingWelcomeDialogFragment::class, null, onboardingWelcomeDefinition, factoryKind, noTypes)))
        val feedbackFragmentDefinition = FeedbackPromptFragmentFactory()
        scopeModule.register(ServiceFactory(BeanDefinition(qualifier, FeedbackPromptDialogFragment::class, null, feedbackFragmentDefinition, factoryKind, noTypes)))
        val feedbackViewModelOptions = ModuleDefinitions(2)
        val feedbackViewModelDefinition = FeedbackPromptViewModelFactory()
        val feedbackViewModelFactory = SharedHelpers.registerFactory(BeanDefinition(qualifier, FeedbackPromptViewModel::class, null, feedbackViewModelDefinition, factoryKind, noTypes), scopeModule)
        DefinitionOptions.onOptions(KoinDefinition(scopeModule, feedbackViewModelFactory), feedbackViewModelOptions)
        // FeedbackRepository is scoped via factory15, the last KoinFactory used in this method.
        scopeModule.register(ScopedInstanceFactory(BeanDefinition(qualifier, FeedbackRepository::class, null, KoinFactory.factory15, scopedKind, noTypes)))
        // DeepLinkState is scoped and built by SwitchFunction(16), and DeepLinkHandler is scoped
        // with options. One of each exists per MainActivity scope.
        val deepLinkStateProvider = SwitchFunction(16)
        scopeModule.register(ScopedInstanceFactory(BeanDefinition(qualifier, DeepLinkState::class, null, deepLinkStateProvider, scopedKind, noTypes)))
        val deepLinkHandlerOptions = ModuleDefinitions(1)
        val deepLinkHandlerDefinition = deeplinkHandlerFactory
        val deepLinkHandlerFactory = SharedHelpers.registerScoped(BeanDefinition(qualifier, DeepLinkHandler::class, null, deepLinkHandlerDefinition, scopedKind, noTypes), scopeModule)
        DefinitionOptions.onOptions(KoinDefinition(scopeModule, deepLinkHandlerFactory), deepLinkHandlerOptions)
        // SecurityErrorHandler's options come from ConfigLambda(3), a class used nowhere else in
        // this method.
        val securityErrorOptions = ConfigLambda(3)
        val securityErrorDefinition = SecurityErrorModuleScopedOf1()
        val securityErrorFactory = SharedHelpers.registerScoped(BeanDefinition(qualifier, SecurityErrorHandler::class, null, securityErrorDefinition, scopedKind, noTypes), scopeModule)
        DefinitionOptions.onOptions(KoinDefinition(scopeModule, securityErrorFactory), securityErrorOptions)
        // The same call ends case 0 for ForcedSusiActivity. Whatever it declares is therefore
        // present in both activity scopes, each time under that scope's own qualifier.
        DialogExtensions.registerScopedDefinitions(scope)
        // The qualifier joins module.scopes only after every definition is registered. If any cast
        // above throws, this line is not reached and the MainActivity scope is not recorded in the
        // module.
        module.scopes.add(scopeQualifier)
        // Unit is what invoke hands back for case 27.
        return Unit
    }

    /**
     * Dispatch depends on caseId alone. arg is not checked before each branch's own cast, so
     * passing the wrong type fails inside the chosen branch.
     */
    override fun invoke(arg: Any?): Any? {
        return when (caseId) {
            // Case 0 declares the ForcedSusiActivity scope the same way case 27 declares
            // MainActivity's. The view model is a factory, the navigator and the email and welcome
            // objects are scoped, and the fragments are factories, with cases 1 to 5 of this class
            // as their options.
            0 -> {
                // Declares every definition of the ForcedSusiActivity scope.
                val module = arg as Module
                val scopeQualifier = TypeQualifier(ForcedSusiActivity::class)
                val scope = ScopeDSL(scopeQualifier, module)
                // Case 1 binds ForcedSusiViewModel also as AppViewModel, ForcedSusiContract and GoogleSignInViewModel
                // through DefinitionOptions.binds.
                val viewModelOptions = ModuleLambda(1)
                val viewModelDefinition = ForcedSusiViewModelFactory()
                // Every definition in this case uses module and scopeQualifier directly. Unlike
                // the MainActivity declaration, nothing is read back from scope.
                val factoryKind = Kind.Factory
                val noTypes = emptyList<KClass<*>>()
                // ForcedSusiViewModel is Kind.Factory, so each lookup in a ForcedSusiActivity
                // scope builds a new view model.
                val viewModelFactory = SharedHelpers.registerFactory(BeanDefinition(scopeQualifier, ForcedSusiViewModel::class, null, viewModelDefinition, factoryKind, noTypes), module)
                DefinitionOptions.onOptions(KoinDefinition(module, viewModelFactory), viewModelOptions)
                // Case 2 binds SusiNavigator also as ForcedSusiRouter and SusiNavigation.
                val coordinatorOptions = ModuleLambda(2)
                val coordinatorDefinition = ForcedSusiActivityNavigatorFactory()
                val scopedKind = Kind.Scoped
                // SusiNavigator is Kind.Scoped, so one navigator instance serves every lookup
                // within one ForcedSusiActivity scope.
                val coordinatorFactory = SharedHelpers.registerScoped(BeanDefinition(scopeQualifier, SusiNavigator::class, null, coordinatorDefinition, scopedKind, noTypes), module)
                DefinitionOptions.onOptions(KoinDefinition(module, coordinatorFactory), coordinatorOptions)
                // SusiScreenDefinitions adds the sign-in and create-account definitions through
                // the same ScopeDSL. They land in this module under the ForcedSusiActivity
                // qualifier, interleaved with the definitions declared inline here.
                SusiScreenDefinitions.signIn(scope)
                SusiScreenDefinitions.createAccount(scope)
                val emailFragmentDefinition = EmailVerificationFragmentFactory()
                module.register(ServiceFactory(BeanDefinition(scopeQualifier, EmailVerificationFragment::class, null, emailFragmentDefinition, factoryKind, noTypes)))
                // Case 3 appends EmailVerificationActions to the coordinator's secondaryTypes, so
                // a lookup of that type resolves to the scoped EmailVerificationCoordinator.
                val emailInteractorOptions = ModuleLambda(3)
                val emailInteractorDefinition = EmailVerificationCoordinatorFactory()
                val emailInteractorFactory = SharedHelpers.registerScoped(BeanDefinition(scopeQualifier, EmailVerificationCoordinator::class, null, emailInteractorDefinition, scopedKind, noTypes), module)
                DefinitionOptions.onOptions(KoinDefinition(module, emailInteractorFactory), emailInteractorOptions)
                // Case 4 appends EmailVerificationSource, so a lookup of that type reaches the
                // scoped EmailVerificationTracker.
                val emailRepositoryOptions = ModuleLambda(4)
                val emailRepositoryDefinition = EmailVerificationTrackerFactory()
                val emailRepositoryFactory = SharedHelpers.registerScoped(BeanDefinition(scopeQualifier, EmailVerificationTracker::class, null, emailRepositoryDefinition, scopedKind, noTypes), module)
                DefinitionOptions.onOptions(KoinDefinition(module, emailRepositoryFactory), emailRepositoryOptions)
                // The password screens come from the same helper object and are added through the
                // same ScopeDSL as the sign-in screens.
                SusiScreenDefinitions.createPassword(scope)
                SusiScreenDefinitions.forgotPassword(scope)
                val welcomeFragmentDefinition = WelcomeFragmentFactory()
                module.register(ServiceFactory(BeanDefinition(scopeQualifier, WelcomeFragment::class, null, welcomeFragmentDefinition, factoryKind, noTypes)))
                // Case 5 appends WelcomeActions, so a lookup of that type returns the scoped
                // WelcomeInteractor.
                val welcomeOptions = ModuleLambda(5)
                val welcomeDefinition = WelcomeCoordinatorFactory()
                val welcomeFactory = SharedHelpers.registerScoped(BeanDefinition(scopeQualifier, WelcomeInteractor::class, null, welcomeDefinition, scopedKind, noTypes), module)
                DefinitionOptions.onOptions(KoinDefinition(module, welcomeFactory), welcomeOptions)
                DialogExtensions.registerScopedDefinitions(scope)
                // As in case 27, the scope is recorded only after all its definitions are
                // registered.
                module.scopes.add(scopeQualifier)
                Unit
            }

            1 -> {
                // Cases 1 to 5, 28 and the else branch expect the BeanDefinition being configured.
                // Any other argument fails this cast and leaves the definition unchanged.
                val definition = arg as BeanDefinition<*>
                // This case passes three types to DefinitionOptions.binds in one call. Cases 3, 4,
                // 5, 28 and the else branch append a single type with += instead.
                DefinitionOptions.binds(definition, listOf(AppViewModel::class, ForcedSusiContract::class, app.auth2.GoogleSignInViewModel::class))
                Unit
            }

            2 -> {
                val definition = arg as BeanDefinition<*>
                // Two extra types are bound in one call. Adding a third means extending this list
                // rather than adding another branch.
                DefinitionOptions.binds(definition, listOf(ForcedSusiRouter::class, SusiNavigation::class))
                Unit
            }

            3 -> {
                val definition = arg as BeanDefinition<*>
                // += on the read-only secondaryTypes list assigns a new list to this definition.
                // The shared empty list given at construction is not modified.
                definition.secondaryTypes += EmailVerificationActions::class
                Unit
            }

            4 -> {
                val definition = arg as BeanDefinition<*>
                definition.secondaryTypes += EmailVerificationSource::class
                Unit
            }

            5 -> {
                val definition = arg as BeanDefinition<*>
                definition.secondaryTypes += WelcomeActions::class
                Unit
            }

            6 -> {
                // The throwable is used only to build the message text, which names a failure
                // while signing out.
                val error = arg as Throwable
                val level = LogLevel.ERROR
                // When ERROR is disabled, nothing below runs: no stack trace is taken and no
                // message is built.
                if (Logger2.isEnabled(level)) {
                    val elements = SharedHelpers.currentStackTrace("stackTrace")
                    // A caller frame is picked by position. With 0 elements there is no frame,
                    // with 1 to 4 elements the last one is used, and with more than 4 the one at
                    // index 4. For example, 3 elements give elements[2], and 9 give elements[4].
                    val element = if (elements.isEmpty()) {
                        null
                    } else if (elements.size <= 4) {
                        elements[elements.size - 1]
                    } else {
                        elements[4]
                    }
                    val text = SharedHelpers.concat("=== An error occurred while signing out -> ", error)
                    // If concat returns null, the message becomes the four-letter text "null"
                    // instead of a null reference, so LogMessage always receives a non-null message.
                    val message = text?.toString() ?: "null"
                    val date = Date()
                    val threadId = Thread.currentThread().id
                    val threadName = Thread.currentThread().name
                    // Without a frame, the log entry carries method name n/a and line -1.
                    val methodName = element?.methodName ?: "n/a"
                    val lineNumber = element?.lineNumber ?: -1
                    // The origin class is always ForcedSusiViewModel, whatever code invoked this
                    // lambda. Thread id and name come from the thread that runs invoke.
                    Logger2.log(LogMessage(message, level, date, threadId, threadName, null, null, ForcedSusiViewModel::class.java, methodName, lineNumber))
                }
                // Case 6 returns Unit whether or not a message was logged.
                Unit
            }

            7 -> {
                // Any other argument type fails here, before the camera state is touched.
                val state = arg as CameraPositionState
                // CameraPosition takes target, zoom, tilt and bearing in that order. This sets
                // latitude 0, longitude 0, zoom 11, tilt 0 and bearing 0, replacing whatever
                // position the state held.
                state.position = CameraPosition(LatLng(0.0, 0.0), 11.0f, 0.0f, 0.0f)
                Unit
            }

            8 -> {
                arg as Marker
                // Returns true for every Marker. The only rule is the cast, which rejects other
                // types and null.
                true
            }

            9 -> {
                // Six child views are looked up in a fixed order, and id is reassigned before each
                // lookup. When one is missing, id still names it, and the exception reports that
                // first missing view. For example, if bottomNavigationView is found but
                // composeTicketsRestriction is not, the message holds the resource name of
                // composeTicketsRestriction.
                val view = arg as View
                var id = R.id.bottomNavigationView
                val bottomNavigation = ViewLookup.findChildViewById(view, id) as BottomNavigationView?
                if (bottomNavigation != null) {
                    id = R.id.composeTicketsRestriction
                    val composeView = ViewLookup.findChildViewById(view, id) as ComposeView?
                    if (composeView != null) {
                        id = R.id.ivBadgeOverlay
                        val badgeOverlay = ViewLookup.findChildViewById(view, id) as BadgeOverlayView?
                        if (badgeOverlay != null) {
                            id = R.id.navHost
                            // navHost is only checked for presence; the found view is not kept.
                            if ((ViewLookup.findChildViewById(view, id) as FragmentContainerView?) != null) {
                                id = R.id.rhsAdBanner
                                val adBanner = ViewLookup.findChildViewById(view, id) as TicketlessBannerAdView?
                                if (adBanner != null) {
                                    id = R.id.viewPager
                                    val pager = ViewLookup.findChildViewById(view, id) as ViewPager2?
                                    if (pager != null) {
                                        // The root must be a ConstraintLayout. Any other view type
                                        // throws ClassCastException here, even when all six
                                        // children were found.
                                        view as ConstraintLayout
                                        return ActivityMainBinding.bind(view)
                                    }
                                }
                            }
                        }
                    }
                }
                // This point is reached only after some lookup returned null, because a successful
                // bind returns early above.
                val resourceName = view.resources.getResourceName(id)
                throw NullPointerException("Missing required view with ID: " + resourceName)
            }

            10 -> {
                val bundle = arg as BundleWrapper
                // Case 10 writes the widget key with the value stop into the wrapped bundle.
                bundle.putString("widget", "stop")
                Unit
            }

            11 -> {
                val bundle = arg as BundleWrapper
                // Identical to case 10: both ids produce the same bundle entry.
                bundle.putString("widget", "stop")
                Unit
            }

            12 -> {
                val bundle = arg as BundleWrapper
                // Same key as cases 10 and 11, but the value is ticket.
                bundle.putString("widget", "ticket")
                Unit
            }

            13 -> {
                val item = arg as MenuItem
                // Returns the item's current visibility as a Boolean and changes nothing on the
                // item.
                item.isVisible
            }

            14 -> {
                val context = arg as Context
                // The v2 label is used unless it resolves to an empty string, in which case the
                // older reservations label is read instead. getString returns a non-null String,
                // so takeIf is the only path to the fallback.
                context.getString(R.string.reservations_v2_nav_name).takeIf { it.isNotEmpty() }
                    ?: context.getString(R.string.reservations_nav_name)
            }

            15 -> {
                // Cases 15, 17, 20, 21, 23 and 25 use the AppConfig only for the cast. They
                // return, in that order, TicketsFragment, ReservationsFragment, AccountFragment,
                // AgencyInfoFragment, AgenciesFragment and TravelFragment.
                arg as AppConfig
                TicketsFragment::class
            }

            16 -> {
                val context = arg as Context
                // Cases 16, 18, 19, 22, 24 and 26 each read one string resource from the given
                // Context, so the text follows that Context's current configuration.
                context.getString(R.string.nav_item_rhs_tickets)
            }

            17 -> {
                arg as AppConfig
                ReservationsFragment::class
            }

            18 -> {
                val context = arg as Context
                context.getString(R.string.action_filter_by_reservations)
            }

            19 -> {
                val context = arg as Context
                context.getString(R.string.nav_item_rhs_reserve)
            }

            20 -> {
                arg as AppConfig
                AccountFragment::class
            }

            21 -> {
                arg as AppConfig
                AgencyInfoFragment::class
            }

            22 -> {
                val context = arg as Context
                context.getString(R.string.menu_recent_activity)
            }

            23 -> {
                arg as AppConfig
                AgenciesFragment::class
            }

            24 -> {
                val context = arg as Context
                context.getString(R.string.agency_navigate_btn_agency)
            }

            25 -> {
                arg as AppConfig
                TravelFragment::class
            }

            26 -> {
                val context = arg as Context
                context.getString(R.string.action_filter_by_all)
            }

            // arg must be the Module to fill. The Unit returned by declareMainActivityScope
            // becomes this case's result.
            27 -> declareMainActivityScope(arg)

            28 -> {
                // declareMainActivityScope creates this case for AgencyInfoLoader's options.
                val definition = arg as BeanDefinition<*>
                definition.secondaryTypes += AgencyInfoSource::class
                Unit
            }

            else -> {
                // Any caseId without its own branch lands here, including 29, values above it and
                // negative numbers. The argument must be a BeanDefinition, and
                // JourneyTimeViewModel is appended to its secondaryTypes.
                val definition = arg as BeanDefinition<*>
                definition.secondaryTypes += JourneyTimeViewModel::class
                Unit
            }
        }
    }
}
