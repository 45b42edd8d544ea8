package travel.ticketless.app

import app.viewmodel2.AppViewModel
import app.viewmodel2.ConfigProvider
import co.zenbevo.android.lib.account_api.AccountModules
import co.zenbevo.android.lib.alsalin.alsalinModule
import co.zenbevo.android.lib.analytics.AnalyticsModules
import co.zenbevo.android.lib.barcode_generator.BarcodeGeneratorModules
import co.zenbevo.android.lib.device_id.DeviceIdModules
import co.zenbevo.android.lib.dvd.zenbevo.dvdZenbeVoModule
import co.zenbevo.android.lib.favourites_api.favouritesModule
import co.zenbevo.android.lib.iap.IapModules
import co.zenbevo.android.lib.itso.ItsoModules
import co.zenbevo.android.lib.lifecycle_utx.AppStateModules
import co.zenbevo.android.lib.location.LocationModules
import co.zenbevo.android.lib.networking.NetworkingModules
import co.zenbevo.android.lib.notifications.NotificationsModules
import co.zenbevo.android.lib.passenger_events.passengerEventsModule
import co.zenbevo.android.lib.sound.soundModule
import android.content.SharedPreferences
import app.appdefinitions.EnvironmentDefinitions
import app.contextdefinitions.ContextDefinitions
import app.di.ModuleDsl
import app.routeinformation.internal.ConfigLambda
import app.networking.config.ApiServiceConfig
import buildinfo.AppBuildInfo
import environment.AppEnvironment
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.workmanager.dsl.worker
import support.DefinitionOptions.onOptions
import app.time.Clock2
import org.koin.core.module.Module
import org.koin.core.qualifier.named
import org.koin.dsl.module
import org.koin.androidx.viewmodel.dsl.viewModel
import travel.ticketless.app.activities.customLinks.customLinksModule
import travel.ticketless.app.activities.main.mainModule
import travel.ticketless.app.activities.manageFavourites.manageFavouritesModule
import travel.ticketless.app.activities.splashScreen.splashScreenModule
import travel.ticketless.app.activities.susi.forced.forcedSusiModule
import co.zenbevo.android.lib.networking.error.hasErrorCode
import errors.ErrorInfo
import travel.ticketless.app.R

/**
 * The modules Koin starts with. These are switch2's includes (app.dispatch4.SwitchLambda, the body
 * of [ticketlessModule]) as far as the program has them: the library modules with the config they
 * take, the API client modules, the activity scopes, then the setup's own modules
 * ([AppViewModel.modules]) last, as switch2 appends them. When SwitchLambda compiles,
 * `listOf(ticketlessModule(objectsConfig, configProvider.appConfig, application))` replaces this list.
 */
@Suppress("UNCHECKED_CAST")
fun startModules(configProvider: ConfigProvider, objectsConfig: AppViewModel): List<Module> =
    listOf(
        // Switch2's own root singles, first as switch2 registers them before its includes, with the
        // secondary types its options give them (app.di.ModuleDsl, ConfigLambda 18-29), where
        // applicationModule below has none. PayloadCache and SavedTripRepository are bound without
        // their options (navigation.Navigator, app.trips.TripRepository), which they don't implement.
        module {
            val environment = configProvider.appConfig as AppEnvironment
            single<AppEnvironment> { EnvironmentDefinitions(environment, 7).invoke(this, it) as AppEnvironment }
            single<AppBuildInfo> { EnvironmentDefinitions(environment, 8).invoke(this, it) as AppBuildInfo }
            single<SharedPreferences> { ContextDefinitions(5, androidContext()).invoke(this, it) as SharedPreferences }
            onOptions(single { SingleDefinition1().invoke(this, it) }, ModuleDsl(1))
            onOptions(single { SingleDefinition2().invoke(this, it) }, ModuleDsl(2))
            onOptions(single { SingleDefinition3().invoke(this, it) }, ModuleDsl(3))
            onOptions(single { SingleDefinition4().invoke(this, it) }, ModuleDsl(4))
            onOptions(single { SingleDefinition6().invoke(this, it) }, ModuleDsl(6))
            onOptions(single { SingleDefinition7().invoke(this, it) }, ModuleDsl(7))
            onOptions(single { SingleDefinition8().invoke(this, it) }, ConfigLambda(18))
            onOptions(single { SingleDefinition9().invoke(this, it) }, ConfigLambda(19))
            single { SingleDefinition11().invoke(this, it) }
            onOptions(single { SingleDefinition12().invoke(this, it) }, ConfigLambda(22))
            onOptions(single { SingleDefinition13().invoke(this, it) }, ConfigLambda(23))
            onOptions(single { SingleDefinition14().invoke(this, it) }, ConfigLambda(24))
            single { SingleDefinition15().invoke(this, it) }
            onOptions(single { SingleDefinition17().invoke(this, it) }, ConfigLambda(27))
            onOptions(single { SingleDefinition18().invoke(this, it) }, ConfigLambda(28))
            onOptions(single { SingleDefinition19().invoke(this, it) }, ConfigLambda(29))
            onOptions(single { SingleDefinition20().invoke(this, it) }, ModuleDsl(0))
            single { SingleDefinitionDefault2().invoke(this, it) }
        },
        // Library modules (co.zenbevo.android.lib.*). IAP Google Play, visual validation, deep links,
        // beacons, the map's modules (app.map.ModuleInitializer 13, 17, 26) and the StripeCardAdd
        // scope come with the setup's modules below.
        DeviceIdModules.deviceIdModule(),
        NetworkingModules.networkingModule(configProvider),
        LocationModules.locationModule(configProvider),
        AnalyticsModules.analyticsModule(configProvider),
        AppStateModules.appStateModule(configProvider),
        AccountModules.accountModule(configProvider),
        AccountModules.preferencesModule(configProvider),
        alsalinModule(configProvider),
        passengerEventsModule(configProvider),
        NotificationsModules.module(configProvider),
        IapModules.iapModule(),
        BarcodeGeneratorModules.barcodeGeneratorModule(),
        soundModule(configProvider),
        ItsoModules.itsoModule(),
        favouritesModule,
        dvdZenbeVoModule,
        // API clients: tickets, transit, QR codes, purchase, vehicle details, pelmeTor, payment, trips
        // and favourites (app.di.definitions.ModuleLambda's module bodies).
        module { app.di.definitions.ModuleLambda(configProvider, 0).invoke(this) },
        module { app.di.definitions.ModuleLambda(configProvider, 4).invoke(this) },
        module { app.di.definitions.ModuleLambda(configProvider, 5).invoke(this) },
        module { app.di.definitions.ModuleLambda(configProvider, 9).invoke(this) },
        module { app.di.definitions.ModuleLambda(configProvider, 13).invoke(this) },
        module { app.di.definitions.ModuleLambda(configProvider, 17).invoke(this) },
        module { app.di.definitions.ModuleLambda(configProvider, 21).invoke(this) },
        module { app.di.definitions.ModuleLambda(configProvider, 25).invoke(this) },
        module { app.di.definitions.ModuleLambda(configProvider, 29).invoke(this) },
        // Favourites, search, agencies, icons, alerts and galleNor (FeatureModuleFactory's module bodies).
        module { app.di.modules2.FeatureModuleFactory(configProvider, 3).invoke(this) },
        module { app.di.modules2.FeatureModuleFactory(configProvider, 4).invoke(this) },
        module { app.di.modules2.FeatureModuleFactory(configProvider, 8).invoke(this) },
        module { app.di.modules2.FeatureModuleFactory(configProvider, 12).invoke(this) },
        module { app.di.modules2.FeatureModuleFactory(configProvider, 16).invoke(this) },
        module { app.di.modules2.FeatureModuleFactory(configProvider, 20).invoke(this) },
        module { app.di.modules2.FeatureModuleFactory(configProvider, 21).invoke(this) },
        // Vehicles (app.di2.DiModuleInit over CompositeAdapter 14's VehiclesApiConfig) comes with the
        // setup's own modules at the end (AppServiceFactory's module list).
        // Auth.
        module { app.auth.di.AuthModuleInit(configProvider, 0).invoke(this) },
        // Activity scopes.
        splashScreenModule,
        mainModule,
        forcedSusiModule,
        customLinksModule,
        manageFavouritesModule,
        module { app.di.modules.ModuleLambda(1).invoke(this) },
        module { app.di.modules.ModuleLambda(12).invoke(this) },
        module { app.ui.wiring.ModuleLambda(2).invoke(this) },
        module { app.ui.wiring.ModuleLambda(16).invoke(this) },
        module { app.alerts2.MultiLambda(19).invoke(this) },
        module { app.di.ModuleDsl(9).invoke(this) },
        module { E8.DefinitionLambda(0).invoke(this) },
        module { E8.DefinitionLambda(9).invoke(this) },
        // The persistence module (the stores: StoreRegistry as ArrivalSettings and ContractBase) and
        // the network observer module.
        module { app.config2.StopTypeAndModuleDefaults(28).invoke(this) },
        module { app.config2.StopTypeAndModuleDefaults(29).invoke(this) },
        module { ConfigLambda(1).invoke(this) },
        module { app.ui.dispatch.DispatchFunction(20).invoke(this) },
        module { app.ui.dispatch.DispatchFunction(23).invoke(this) },
        module { app.alerts2.MultiLambda(9).invoke(this) },
        module { app.alerts2.MultiLambda(10).invoke(this) },
        module { agency.links.AgencyDetailsModel(10).invoke(this) },
        module { app.agencyinfo.transforms.StopArrivalMapper(23).invoke(this) },
        module { agency.links.AgencyDetailsModel(3).invoke(this) },
        module { agency.links.AgencyDetailsModel(13).invoke(this) },
        module { agency.links.AgencyDetailsModel(24).invoke(this) },
        module { app.auth2.UiBinderFunction(9).invoke(this) },
        module { app.auth2.UiBinderFunction(16).invoke(this) },
        module { app.koin.bindings.ModuleBindingFunction(28).invoke(this) },
        module { app.main.PurchaseBindings(24).invoke(this) },
        module { E8.DefinitionLambda(18).invoke(this) },
        module { app.routeinformation.internal.ConfigLambda(10).invoke(this) },
        module { app.ui.bindings.ViewBindingDispatcher(19).invoke(this) },
        module { app.checkout.BindingFactory(15).invoke(this) },
        module { app.ui.dispatch.DispatchFunction(5).invoke(this) },
        module { app.ui.dispatch.DispatchFunction(12).invoke(this) },
        // The setup's own singles, as switch2 binds them: its API service configs (each under its
        // class name; the networking module gathers them all) and the NTP-set clock. Its device
        // clock is ApplicationModule's.
        module {
            (objectsConfig.primaryService.value as List<ApiServiceConfig>).forEach { config ->
                single<ApiServiceConfig>(named(config.javaClass.name)) { config }
            }
            single<Clock2> { objectsConfig.secondaryService.value as Clock2 }
        },
        // The application's injections and the activities' dialog managers.
        applicationModule(configProvider),
        startDialogManagerModule,
        // The tamper and clock drift checks (co.zenbevo.android.lib.security).
        co.zenbevo.android.lib.security.SecurityModule.createModule(configProvider),
        // The sessions module (switch2's SessionsApiModules): the sessions manager AlsalinManager takes.
        co.zenbevo.android.lib.sessions_api.SessionsApiModule.createModule(configProvider),
        // The stop repository, also as StopQueryDao (the favourites sync reads it).
        module { app.di.ModuleDsl(18).invoke(this) },
        // Where the travel token repository schedules its token sync from (SingleDefinition case 15 asks for it
        // when pelmeTor is off): the app context and the client config.
        module {
            single<travel.tokens.api.TokenSource> { travel.tokens.TokenSyncEnvironment(androidContext(), configProvider.getConfig()) }
            // The app's config, as the favourites manager's definitions ask for it.
            single<ConfigProvider> { configProvider }
            // The client settings as the repositories read them (the client config source is a ProfileRepository).
            single<profile.ProfileRepository> { configProvider.get() }
            // The federated sign-in providers (app.auth's StopsProvider takes the first): Google's.
            single<app.auth.signin.FederatedProvider> { co.zenbevo.android.lib.federated_google.FederatedProviderFactory().invoke(this, it) }
        },
        // The travel map's view model (MainActivity builds it at start): the places store as the
        // place lookup, and in the MainActivity scope its live vehicle state (RouteViewState, as
        // the route information and stop calls scopes bind it) and the info panel's selection store
        // (ArrivalsStore, which the map selects into and the info panel reads).
        module {
            single<traffic.TrafficRepository> { get<app.places.PlacesStoreProvider>() as traffic.TrafficRepository }
            scope<travel.ticketless.app.activities.main.MainActivity> {
                scoped<app.ui.support.SmartcardProductMapper> {
                    travel.ticketless.app.activities.routeInformation.RouteViewStateFactory().invoke(this, it)
                }
                scoped<app.infopanel.ActivityNavigator> {
                    travel.ticketless.app.activities.main.ArrivalsStoreFactory().invoke(this, it) as app.store.ArrivalsStore
                }
            }
        },
        // account: the reservations module (switch2's ReservationsApiModules: the reservations repository, also as
        // ReservationsApi, and its refresh workers); the client config source as the alerts' ConfigEntryPoint, and the
        // alerts API; the feedback prompt's tracker (PointsPromptController, with its options ViewBindingFunction 17);
        // the user details' account repository; the trips repository as the trip history's; the account view model's
        // ad services (every ServiceDefinition); in the MainActivity scope the account tab's callbacks (the main
        // navigator, as MainActivityDependencies) and the welcome message's link opener.
        co.zenbevo.android.lib.reservations_api.ReservationsApiModule.createModule(configProvider),
        module {
            single<config.ConfigEntryPoint> { get<app.settings.AppSettingsProvider>() }
            // The alerts API the alert repository reads (its URL and client setup: FeatureModuleFactory 19 and 17).
            single<app.alerts2.AlertsApi> {
                get<app.networking.config.RetrofitFactory>().create(
                    app.di.modules2.FeatureModuleFactory(configProvider, 19), app.alerts2.AlertsApi::class,
                    app.di.modules2.FeatureModuleFactory(configProvider, 17),
                )
            }
            onOptions(single { analytics.events.PointsPromptController(get(), get(), get()) }, app.stripe.payment.ViewBindingFunction(17))
            single { accounts.DefaultAccountRepository(get()) }
            single<app.trips.TripRepository> { get<trips.TripsRepository>() }
            single<app.scheduling.SchedulerProvider> { app.wrappers.SettingsRepository(getAll<services.ServiceDefinition>()) }
            scope<travel.ticketless.app.activities.main.MainActivity> {
                scoped<app.account.ui.AccountCallbacks> { get<app.main.MainActivityDependencies>() }
                scoped<onboarding.OnboardingStore> {
                    onboarding.OnboardingLinkOpener(get(), get<travel.ticketless.app.activities.main.MainActivity>())
                }
            }
        },
        // map: the store registry as the library's StoreManager; the travel map's stop filters, layer
        // options and custom location filters; in the activity scopes, the screen's navigator under the
        // roles its fragments take it by (MainNavigator, InfoPanelCallbacks, the route screen's
        // RouteInformationListener as MapContract: ticket links, the transit time picker's callback,
        // custom location links, the trip search the scoped panel roles resolve), the info panel's
        // selection store as the stop details source, and the route map's controller (its
        // GoogleMapOrchestrator, bound there only as MapDataSource).
        module {
            single<co.zenbevo.android.lib.persistence.store.StoreManager> { get<app.contracts.ArrivalSettings>() }
            single<app.filter2.FilterRepository> { app.filter2.FilterRepositoryImpl(get()) }
            single { app.prefs.Preferences(get(), get()) }
            single<travel.ticketless.app.usecase.customLocationFilters.CustomLocationFiltersUseCase> {
                customlocations.CustomLocationFiltersUseCaseImpl(get(), get())
            }
            scope<travel.ticketless.app.activities.main.MainActivity> {
                scoped<app.tickets.TicketsView> { get<app.main.handlers.MainNavigator>() }
                scoped<app.dispatch7.DatePickerModeCallback> { get<app.main.handlers.MainNavigator>() }
                scoped<infopanel.VehicleDetailsStore> { get<app.main.handlers.MainNavigator>() }
                scoped<app.map.layers.PanelViewContract> { get<app.main.handlers.MainNavigator>() }
                scoped<app.infopanel.TripSearchDefinition> { get<app.main.handlers.MainNavigator>() }
                scoped<stopdetails.StopDetailsSource> { get<app.infopanel.ActivityNavigator>() as app.store.ArrivalsStore }
            }
            scope<travel.ticketless.app.activities.infoPanel.InfoPanelActivity> {
                scoped<app.dispatch7.DatePickerModeCallback> { get<app.main.handlers.InfoPanelCallbacks>() }
                scoped<infopanel.VehicleDetailsStore> { get<app.main.handlers.InfoPanelCallbacks>() }
                scoped<stopdetails.StopDetailsSource> { get<app.store.ArrivalsStore>() }
            }
            scope<travel.ticketless.app.activities.routeInformation.RouteInformationActivity> {
                scoped<app.dispatch7.DatePickerModeCallback> { get<app.map.MapContract>() }
                scoped<infopanel.VehicleDetailsStore> { get<app.map.MapContract>() as infopanel.VehicleDetailsStore }
                scoped<app.infopanel.TripSearchDefinition> { get<app.map.MapContract>() }
                scoped<stopdetails.StopDetailsSource> { get<app.store.ArrivalsStore>() }
                factory<app.ui.wiring.MapStateHandler> { get<travel.ticketless.app.ui.googleMap.GoogleMapOrchestrator>() }
            }
        },
        // journey: the diff configs' executors; the journey planners it may plan with (ProviderList's providers);
        // the agencies' routes (fetched from the transit API into the transit store); the alerts repository as
        // the route loaders' router;
        // in the MainActivity scope the navigator as the journey planner's coordinator and as the search
        // states' view contract, and the select-node screens' adapter under its shorter name.
        module {
            single<app.executors.CoroutineConfig> { app.executors.BackgroundExecutors }
            single<List<journey.JourneyProvider>> { getAll<journey.JourneyProvider>() }
            single<transit.TransitRouteSource> { app.transit.stops.TransitRouteRepository(get(), get(), get(), get(), get()) }
            single<routing.RouteRouter> { get<app.alerts2.AlertRepository>() }
            // Nothing calls a member of these two: the icon store (icons.FavouritesRepository) and the nearby
            // vehicles' tracker.
            single<iconstore.IconStore> { object : iconstore.IconStore {} }
            single<vehicletracking.VehicleTracker> { object : vehicletracking.VehicleTracker {} }
            // The route lists' route picks: the route list activity's go to RouteListListener (bound there as
            // RouteListState), the search's to the navigator (above).
            scope<travel.ticketless.app.activities.routeList.RouteListActivity> {
                scoped<app.routelist.RouteListNavigator> { get<app.main.handlers.RouteListListener>() }
            }
            scope<travel.ticketless.app.activities.main.MainActivity> {
                scoped<app.lanveno.Coordinator> { get<app.main.handlers.MainNavigator>() }
                scoped<app.search.state.SearchStateView> { get<app.main.MainActivityDependencies>() }
                scoped<app.routelist.RouteListNavigator> { get<app.main.handlers.MainNavigator>() }
                factory<nodes.NodeAdapter> { get<app.core2.ProfileCallbacks>() }
            }
        },
        // tickets: the ticket rules and the navigator (PayloadCache, as ConfigLambda 21 binds it) the
        // wallet's tickets take, the price and resource formatters of the product screens, the payment
        // gateway settings (the client config source), the payment module's basket repository
        // (IndexSource; AgencyDetailsModel 19 would also create it at start, left off while its
        // PaymentInteractor is unbound, as the start would stop on it), the travel token repository
        // (SingleDefinition 15's) as the token screens ask for it, the checkout's purchase manager over
        // the purchase API's basket calls, and the error mappers of the operator list (OperatorListCache)
        // and of the payment vault (PaymentVaultStore) in their activity scopes; the purchase coordinator
        // (PurchaseNavigation) as the select travel token screen's, and a new operator list adapter for
        // each operator list.
        module {
            single<ticketrules.TicketRules> { ticketrules.TicketRules }
            single<navigation.Navigator> { get<cache.PayloadCache>() }
            single { app.formatters.MoneyModelFormatter() }
            single<app.formatters.ResourceFormatter> { app.formatters.ContextResourceFormatter(androidContext()) }
            single<payment.PaymentGateway> { configProvider.get() }
            single<app.basket.BasketRepository> {
                co.zenbevo.android.lib.purchase_api.payment.IndexSourceFactory()().invoke(this, it)
            }
            single<travel.tokens.api.ProductRepository> {
                get<travel.tokens.api.TravelTokensConfig>() as travel.tokens.api.ProductRepository
            }
            single {
                val baskets = get<app.networking.config.RetrofitFactory>().create(
                    app.di.definitions.ModuleLambda(configProvider, 10), app.billing.PurchaseManager.Baskets::class,
                    app.di.definitions.ModuleLambda(configProvider, 11),
                )
                app.billing.PurchaseManager(get(), baskets, get())
            }
            // The products API (its calls are absolute paths, on the purchase API's host), the products
            // sync the repository schedules, and the products repository under the types its users ask for.
            single<app.products2.ProductApi> {
                get<app.networking.config.RetrofitFactory>().create(
                    app.di.definitions.ModuleLambda(configProvider, 10), app.products2.ProductApi::class,
                    app.di.definitions.ModuleLambda(configProvider, 11),
                )
            }
            single<products.ProductsRepository> { configProvider.get() }
            single<M6.ProductsSyncJob> { co.zenbevo.android.lib.products_api.ProductsSyncWorkerDefinition().invoke(this, it) }
            single { app.products2.ProductRepository(get(), get(), get(), get(), get()) }
            single<M6.ProductsManager> { get<app.products2.ProductRepository>() }
            single<M6.ProviderKey> { get<app.products2.ProductRepository>() }
            single<app.products.ProviderKey> { get<app.products2.ProductRepository>() }
            // The products sync's worker (what the repository schedules as products_sync) and the manager it fetches through.
            single { app.products.ProductsManager(get()) }
            worker { co.zenbevo.android.lib.products_api.ZenbeVoProductsWorkerDefinition().invoke(this, it) }
            scope<travel.ticketless.app.activities.purchase.PurchaseActivity> {
                scoped<operatorlist.ErrorFormatter> { get<operatorlist.OperatorListCache>() }
                scoped<app.ticketing.nav.SelectTravelTokenRepository> { get<app.main.handlers.PurchaseNavigation>() }
                factory<operatorlist.OperatorListAdapter> { operatorlist.OperatorListRecyclerAdapter(get()) }
            }
            scope<travel.ticketless.app.activities.vault.PaymentVaultActivity> {
                scoped<errors.ErrorMapperBase> { get<paymentvault.PaymentVaultStore>() }
            }
        },
        // alertsdb: the alert repository's two sync schedulers, the periodic alerts download (hourly) and the alert
        // types download (daily).
        module {
            single<alertsapi.AlertsSyncScheduler> {
                app.alerts2.AlertsSyncWorkScheduler(androidContext(), get(), "alerts", co.zenbevo.android.lib.alerts.impl.ZenbeVoAlertsWorker::class, 1L)
            }
            single<alertsapi.AlertTypesSyncScheduler> {
                app.alerts2.AlertsSyncWorkScheduler(androidContext(), get(), "alert_types", co.zenbevo.android.lib.alerts.impl.ZenbeVoAlertTypesWorker::class, 24L)
            }
        },
        // config: the search scope's state machine (PerformSearchUseCase) as the search view model's SearchUseCase.
        module {
            scope<travel.ticketless.app.activities.main.MainActivity> {
                scoped<app.search.state.SearchUseCase> {
                    get<travel.ticketless.app.activities.main.search.usecase.PerformSearchUseCase>()
                }
            }
        },
        // payment: the payment manager (IndexSource, as the tickets block binds it) as the payment vault's and the
        // checkout's, and the payment method operations it picks from (ReadOnlyIndexList over each provider's
        // group): PayPal's. Stripe's card and Google Pay need the Stripe single, which needs a publishable key.
        module {
            single<billing.BasketRepository> { get<app.basket.BasketRepository>() }
            single<app.payment.BasketRepository> { get<app.basket.BasketRepository>() }
            single<billing.PaymentInteractor> { app.index.ReadOnlyIndexList(ArrayList(getAll<payment.OperationGroup>()), get()) }
            single<payment.OperationGroup>(named("paypal")) { payment.ProviderOperations(get<app.payment.paypal.PayPalPaymentMethod>()) }
        },
        // screens: the app's activity events (the info panel waits on them) and the stop icon factory (built as
        // the map markers' singleOfs build it, like ApplicationModule's marker singles); in the MainActivity scope
        // the navigator as the travel map's coordinator, the favourite stop list's navigator and the nearby
        // vehicles' tap handler, the scope's TripSearchDefinition as its trip-plan role, and a product list view model for
        // the active ticket list (built as the purchase
        // scope builds it); in the InfoPanelActivity scope its arrivals cache as the trip-plan role; in each scope
        // with the info panel its dialog host over the scope's dialog manager (with the activity as host where it is
        // one, as lazyDialogManager creates it); the maps' stop session (the main scope's StopListSync; for the route
        // screen one built as SwitchFunction 19 builds it).
        module {
            single { app.billing2.ActivityEvents(get<android.app.Application>()) }
            single<icons.LayerFactory> {
                co.zenbevo.android.lib.ui.MapMarkersSingleOf2().invoke(this, it) as icons.LayerFactory
            }
            scope<travel.ticketless.app.activities.main.MainActivity> {
                scoped<mapcore.MapCoordinator> { get<app.main.handlers.MainNavigator>() }
                scoped<favourites.viewmodel.FavouriteStopNavigator> { get<app.main.handlers.MainNavigator>() }
                scoped<nearbyvehicles.NearbyVehicleItemFactory> { get<app.main.handlers.MainNavigator>() }
                scoped<app.agencyinfo.transforms.TripPlanRepository> { get<app.infopanel.TripSearchDefinition>() }
                scoped {
                    val host = get<travel.ticketless.app.activities.main.MainActivity>()
                    app.nav.destinations.DialogHost(get { org.koin.core.parameter.parametersOf(host) })
                }
                scoped<stopquery.RouteTimetable> { get<app.transit.stops.StopListSync>() }
                factory {
                    travel.ticketless.app.activities.purchase.PurchaseProductListViewModelDefinition1()
                        .invoke(this, it) as productlist.nav.TicketsViewModel
                }
            }
            scope<travel.ticketless.app.activities.infoPanel.InfoPanelActivity> {
                scoped<app.agencyinfo.transforms.TripPlanRepository> {
                    get<app.agencyinfo.transforms.ArrivalsCache>()
                }
                scoped {
                    val host = get<travel.ticketless.app.activities.infoPanel.InfoPanelActivity>()
                    app.nav.destinations.DialogHost(get { org.koin.core.parameter.parametersOf(host) })
                }
            }
            scope<travel.ticketless.app.activities.routeInformation.RouteInformationActivity> {
                scoped { app.nav.destinations.DialogHost(get<travel.ticketless.app.activities.routeInformation.RouteInformationActivity>().getFragmentHost()) }
                scoped<stopquery.RouteTimetable> {
                    app.functions.SwitchFunction(19).invoke(this, it) as stopquery.RouteTimetable
                }
            }
        },
        // leftover: the ticket validation's ValidationRepository, the visual validation library's manager
        // (ZenbeVoVisualValidationManager) over the validation API (validationapi.ValidationService at ApiConfig's URL).
        module {
            single<validationapi.ValidationApi> { get<app.config2.ClientConfigSource>().apiConfig() }
            single {
                get<app.networking.config.RetrofitFactory>().create({ apiConfig().validationApiUrl() }, validationapi.ValidationService::class) {
                    apiVersion = { app.settings.ApiConfig.API_VERSION }
                }
            }
            single<validation.ValidationRepository> {
                co.zenbevo.android.lib.visual_validation.impl.ZenbeVoVisualValidationManager(get(), get(), get(), get())
            }
        },
        // leftover: the route information's presenter over the route calendars (stored in the transit Room store,
        // fetched from the transit API's RoutesApi); the Room store (bound as StopDatabase) under its own class too.
        module {
            single { get<transitstore.StopDatabase>() as co.zenbevo.android.lib.transit_api.impl.room.ZenbeVoTransitRoomStore }
            single {
                val routes = get<app.transit.stops.RoutesApi>()
                travel.ticketless.app.activities.routeInformation.RouteInformationPresenter(calendars.CalendarRepositoryImpl(
                    calendardata.CalendarDataSource(get(), get<app.settings.AppSettingsProvider>(),
                        get<co.zenbevo.android.lib.transit_api.impl.room.ZenbeVoTransitRoomStore>()) { routeId, direction -> routes.routeCalendars(routeId, direction.name) }
                ))
            }
        },
        // journeynodes: the journey results' adapter (JourneyResultsAdapter) as the results screen's
        // SegmentSelectionListener; the select-node slot of the main scope builds the select-node adapter.
        module {
            scope<travel.ticketless.app.activities.main.MainActivity> {
                factory<app.dispatch2.SegmentSelectionListener> { travel.ticketless.app.activities.main.JourneyResultsAdapterFactory().invoke(this, it) }
            }
        },
        // wallet: the ticket lists' tickets repository (the ticket repository and the stores); each reservations list's
        // controller, in the list fragment's own scope (its source is the fragment): the list's outcome observer
        // (ResultObserver 6) shows the reservations, the empty message or the error.
        module {
            single { tickets.TicketsRepository(get(), get()) }
            for (list in listOf(travel.ticketless.app.activities.main.reservations.reservationsList.upcoming.UpcomingReservationsFragment::class,
                    travel.ticketless.app.activities.main.reservations.reservationsList.expired.ExpiredReservationsFragment::class)) {
                scope(org.koin.core.qualifier.TypeQualifier(list)) {
                    scoped { reservations.ReservationsController(app.ui.reveal.ResultObserver(6, get<travel.ticketless.app.activities.main.reservations.reservationsList.ReservationsListFragment>())::invoke) }
                }
            }
        },
        // The agency tab's contract in the MainActivity scope, as the agency info screen's scope makes it; the ads
        // flag its banner reads (AdsManager, the ads contract).
        module {
            single<app.ads.BannerManager> { get<ads.BannerAdManager>() as app.ads.BannerManager }
            single<app.billing2.AdsContract> { app.billing2.AdsManager(androidContext(), get(), get(), get(), get()) }
            scope<travel.ticketless.app.activities.main.MainActivity> {
                scoped<app.agency.AgencyInfoContract> { app.agency.AgencyInfoPresenter() }
            }
        },
        // arrivals: in the info panel activity's scope, its InfoPanelCallbacks as the navigation the arrivals
        // list's handler asks for (InfoPanelNavigationCallbacks) and as the panel content's callback (its links).
        module {
            scope<travel.ticketless.app.activities.infoPanel.InfoPanelActivity> {
                scoped<app.infopanel.InfoPanelNavigationCallbacks> { get<app.main.handlers.InfoPanelCallbacks>() }
                scoped<app.infopanel.InfoPanelSelectionCallback> { get<app.main.handlers.InfoPanelCallbacks>() }
            }
        },
        // infonav: on the main screen, MainNavigator as the navigation the travel map's arrivals panel asks for
        // (InfoPanelNavigationCallbacks) and as the panel content's callback (its links).
        module {
            scope<travel.ticketless.app.activities.main.MainActivity> {
                scoped<app.infopanel.InfoPanelNavigationCallbacks> { get<app.main.handlers.MainNavigator>() }
                scoped<app.infopanel.InfoPanelSelectionCallback> { get<app.main.handlers.MainNavigator>() }
            }
        },
        // arrivals: on the main screen each reservations list's adapter (ListAdapterContract), one per list fragment:
        // DravoViaPresenter, which shows the day headers and reservation rows the list hands it.
        module {
            scope<travel.ticketless.app.activities.main.MainActivity> {
                factory<app.lists.ListAdapterContract> { travel.ticketless.app.activities.main.DravoViaPresenterFactory().invoke(this, it) }
            }
        },
        // pelmetor: the purchase screen's agency view model (productlist.AgencyViewModel), which PurchaseActivity asks
        // for before any step of the purchase, the travel token selection and the smart card name and address among them.
        module {
            factory { productlist.AgencyViewModel(get()) }
        },
        // device-account: in the sign-in screens' scopes (sign-in, and the forced sign-in, which hosts the same screens), the
        // mapper the sign-in screen asks for: a refused grant (wrong address or password) reads as a refused sign-in, a
        // forbidden account as the account error mapper (the scope's one, which createPassword registers) says, any
        // other failure as the general error.
        module {
            val signInErrors: org.koin.core.definition.Definition<app.reserve2.ErrorMapper> = {
                val account = get<app.account.errors.AccountErrorMapper>()
                val errors = object : errors.ErrorMapperBase { override fun mapError(t: Throwable?) = when {
                    t == null -> null
                    hasErrorCode("InvalidGrant", t) -> ErrorInfo(R.drawable.ic_error_general, null, R.string.error_sign_in_refused, null)
                    hasErrorCode("AccountForbidden", t) -> account.mapError(t)
                    else -> null
                } }
                object : app.reserve2.ErrorMapper {
                    override fun reportError(error: Throwable?, retryable: Boolean) = errors.reportError(error, retryable)
                }
            }
            scope<travel.ticketless.app.activities.susi.common.SusiActivity> { scoped(definition = signInErrors) }
            scope<travel.ticketless.app.activities.susi.forced.ForcedSusiActivity> { scoped(definition = signInErrors) }
            // the trip history screen's presenter (navigation.TripHistoryActivityScope) takes the app's context holder.
            single { app.background.AgencyDaoHolder(androidContext()) }
        },
        // device-purchase: the purchase flow's operator choice (purchase.PurchaseFlowViewModel), which the purchase
        // screen's operator tabs share as their activity's view model; the travel token repository's registered token
        // providers (travel.tokens.TokenRemovalHandler): every TravelTokenProvider definition (the contactless token
        // registrar, named by its class).
        module {
            factory { purchase.PurchaseFlowViewModel() }
            single { travel.tokens.TokenRemovalHandler(getAll<travel.tokens.providers.TravelTokenProvider>().toSet()) }
        },
        // wallet: the ticket screen's tamper state, a view model of TicketActivity's own scope (as the main screen's is of
        // MainActivity's, travel/ticketless/app/activities/main/MainModule.kt); its validation's visual validation manager,
        // whose registry holds the registered algorithm providers (the zenbevo visual validation module's, bound as a
        // VisualValidationSource);
        // its ticket group queue (nothing in the tree enqueues a group, and what processing one does has no source: the
        // queue hands each request to no step); its event logger (the validations it records go to the log).
        module {
            scope<travel.ticketless.app.activities.ticket.TicketActivity> { viewModel { tamper.TamperViewModel(get()) } }
            single<visualvalidation.VisualValidationManager> {
                co.zenbevo.android.lib.visual_validation.impl.VisualValidationManagerImpl(co.zenbevo.android.lib.visual_validation.impl.VisualValidationManagerImpl.Registry(
                    getAll<co.zenbevo.android.lib.visual_validation.zenbevo.impl.ZenbeVoAlgorithmProvider>()))
            }
            single<ticketgroups.TicketGroupProcessor> { ticketgroups.TicketGroupProcessorImpl { } }
            single<events.EventLogger> { eventlogging.EventLoggerImpl() }
        },
    ) + (objectsConfig.modules.value as List<Module>)
