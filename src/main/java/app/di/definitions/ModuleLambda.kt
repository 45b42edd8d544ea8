/*
 * Registers Koin definitions for a set of feature libraries and supplies their API client
 * settings, all from one function object whose selector chooses the branch. Most features use four
 * consecutive selectors: a module body that fills a Module, a case that returns the base URL from
 * AppComponent.apiConfig(), a case that fills an ApiRequestConfig, and a version case. The
 * settings case points apiVersion at a new ModuleLambda holding the next selector, so the version
 * is produced only when that object is invoked. Each module body reads module.createdAtStart once,
 * creates factories in a fixed order and queues most singletons in eagerInstances when the flag is
 * set. Extra interface bindings reuse the factory just created, and worker classes get
 * Factory-kind definitions keyed by ListenableWorker plus their own TypeQualifier.
 */
package app.di.definitions

import androidx.work.ListenableWorker
import app.networking.config.ApiRequestConfig
import co.zenbevo.android.lib.json_utx.DefaultJson
import co.zenbevo.android.lib.networking.api.JsonNetworkConverter
import kotlinx.serialization.json.Json
import app.networking.config.BasicLoggingConfig
import app.agency.AgencyUtils
import app.collections.OptionalUtils
import app.di.createdAtStart
import app.ui.wiring.ModuleLambda as WiringLambda
import app.util2.ApiCallbackHelpers
import app.util2.SingleDefinitionBinder
import app.viewmodel2.ConfigProvider
import appcomponent.AppComponent
import co.zenbevo.android.lib.dvd.zenbevo.DvdSingleOf
import co.zenbevo.android.lib.favourites_api.FavouritesSyncDefinition
import co.zenbevo.android.lib.favourites_api.FavouritesManagerDefinition
import co.zenbevo.android.lib.favourites_api.FavouritesSyncWorkerDefinition
import co.zenbevo.android.lib.favourites_api.FavouritesWorkerDefinition
import co.zenbevo.android.lib.favourites_api.impl.ZenbeVoFavouritesWorker
import co.zenbevo.android.lib.favourites_api.impl.room.ZenbeVoFavouritesRoomStore
import co.zenbevo.android.lib.purchase_api.PurchaseRepositoryDefinition
import co.zenbevo.android.lib.purchase_api.ZenbeVoPurchaseManagerDefinition
import co.zenbevo.android.lib.purchase_api.impl.ZenbeVoPurchaseManager
import co.zenbevo.android.lib.purchase_api.payment.PaymentRepositoryDefinition
import co.zenbevo.android.lib.tickets_api.TicketsModuleSingleOfLambda
import co.zenbevo.android.lib.tickets_api.TicketsModuleWorkerOfLambda
import co.zenbevo.android.lib.tickets_api.impl.ZenbeVoTicketWorker
import co.zenbevo.android.lib.transit_api.RemoteTransitDataSourceDefinition
import co.zenbevo.android.lib.transit_api.RemoteTransitLookupDefinition
import co.zenbevo.android.lib.transit_api.RemoteTransitProviderDefinition
import co.zenbevo.android.lib.travel_tokens.PelmeTorRepositoryDefinition
import co.zenbevo.android.lib.travel_tokens.PelmeTorSyncWorkerDefinition
import co.zenbevo.android.lib.travel_tokens.impl.ZenbeVoPelmeTorSyncWorker
import co.zenbevo.android.lib.trips.TripsRepositoryDefinition
import co.zenbevo.android.lib.utqr.UtQrModuleSingleOf
import definitionkeys.DefinitionFactory
import org.koin.core.definition.KoinDefinition
import org.koin.core.module.Module
import dvd.RemoteVehicleDetailsSource
import dvd.VehicleDetailsCache
import app.vehicles.VehiclesRepository
import dvd.VehicleDetailsService
import cache.ExecutorHolder
import app.functions.SwitchFunction
import app.koin.bindings.ModuleBindingFunction
import app.favourites.FavouritesSync
import favourites.FavouritesApi
import app.favourites.FavouritesManager
import app.favourites.FavouritesSyncWorker
import favourites.FavouriteLocationsStore
import favouritesapi.RefreshScheduler
import favourites.FavouritesStore
import favouritessettings.FavouritesSettings
import lambdas.DefinitionLambdas
import options.DefinitionOptions
import org.koin.core.definition.BeanDefinition
import org.koin.core.definition.Kind
import payment.PaymentRepository
import payment.PaymentService
import app.paymentmethods.SelectablePaymentMethodsLiveData
import paymentapi.PaymentClient
import paymentoptions.PaymentOptions
import paymentsettings.PaymentSettings
import purchasedata.PurchaseRepository
import purchasedata.PurchaseService
import app.agencyinfo.transforms.StopArrivalMapper as PurchaseOptions
import purchasesettings.PurchaseSettings
import utqrsession.UtQrSessionRepository
import qrcodes.QrCodeProvider
import qroptions.QrOptions
import qrsettings.QrSettings
import org.koin.core.qualifier.TypeQualifier
import scopes.CoreQualifiers
import singletons.SingletonDefinitions
import E8.DefinitionLambda as TicketOptions
import app.dispatch4.TicketRefreshWorker
import app.index.TicketApi
import ticketsapi.TicketsSettings
import transit.RemoteTransitDataSource
import transit.RemoteTransitLookup
import transit.RemoteTransitProvider
import app.transit.stops.RoutesApi
import transitapi.NorriDor
import transitapi.TransitDataSource
import transitapi.TransitLookup
import transitapi.TransitProvider
import transitsettings.TransitSettings
import pelmetor.PelmeTorRepository
import travel.tokens.TokenApi
import app.ticketing.nav.PelmeTorStore
import traveltokenssettings.PelmeTorSettings
import travel.tokens.api.TravelTokensConfig
import traveltokenssync.PelmeTorSyncState
import app.tripalerts.TripAlertsSet
import trips.TripsRepository
import trips.TripsStorage
import tripsapi.TripsService
import tripsapi.TripsSettings
import tripscontract.TripsSource
import vehicledetails.VehicleDetailsSource
import vehicledetailssettings.VehicleDetailsSettings
import kotlin.reflect.KClass

/**
 * Koin module bodies and API client settings for the feature libraries; [selector] picks the body.
 */
class ModuleLambda(
    @JvmField val component: ConfigProvider,
    @JvmField val selector: Int
) : (Any?) -> Any {
    /**
     * What p1 holds depends on selector. Module bodies (0, 4, 5, 9, 13, 17, 21, 25 and every
     * unmatched value) cast it to Module, client settings (2, 7, 11, 15, 19, 23, 27) cast
     * it to ApiClientBuilder, and the URL and version cases ignore it. A wrong pairing throws
     * ClassCastException at the cast. Module and builder cases return Unit, and the others return
     * a String.
     */
    override fun invoke(p1: Any?): Any {
        // Selectors run per feature: tickets 0–3, QR 4, transit 5–8, purchase 9–12, vehicle
        // details 13–16, PelmeTor 17–20, payment 21–24, trips 25–28, and favourites in else.
        // Within a run the first value is the module body, followed by the URL, client settings
        // and version cases. Because else catches every other Int, a negative or out-of-range
        // selector, such as 29 or -1, still runs the favourites body rather than failing.
        when (selector) {
            0 -> {
                // The cast is the first step, so a wrong argument type fails before any factory
                // has been added to the module.
                val module = p1 as Module
                // The definition receives this instance's component. Its integer picks a branch
                // inside SingleDefinition and does not follow this class's selector: case 0 passes
                // 0 here, but case 4 passes 3.
                val settingsDefinition = SingleDefinition(component, 0)
                // Every BeanDefinition in this body uses this root scope qualifier, so every
                // lookup key built later from scopeQualifier carries the root scope.
                val scopeQualifier = CoreQualifiers.rootScopeQualifier
                // Singleton kind gives one shared instance per definition. Only the worker
                // definition at the end of this body uses Kind.Factory.
                val kind = Kind.Singleton
                // This is one read-only empty list shared by every BeanDefinition below. Bindings
                // later replace a definition's secondaryTypes with a new list instead of changing
                // this one.
                val noSecondaryTypes = emptyList<KClass<*>>()
                // createSingleFactory returns the factory that every later step uses: the
                // eager-start queue receives it, and for bound types its beanDefinition is read
                // back and updated.
                val settingsFactory = AgencyUtils.createSingleFactory(
                    BeanDefinition(scopeQualifier, TicketsSettings::class, null, settingsDefinition, kind, noSecondaryTypes),
                    module
                )
                // This is read once and reused for every check in the body. When it is true, each
                // conditional singleton below is queued for startup. When it is false, those
                // singletons are built on first request, while RouteRepositoryImpl is still
                // queued.
                val createdAtStart = module.createdAtStart
                if (createdAtStart) {
                    module.eagerInstances.add(settingsFactory)
                }
                val serviceDefinition = SingleDefinition(component, 1)
                val serviceFactory = AgencyUtils.createSingleFactory(
                    BeanDefinition(scopeQualifier, TicketApi::class, null, serviceDefinition, kind, noSecondaryTypes),
                    module
                )
                if (createdAtStart) {
                    module.eagerInstances.add(serviceFactory)
                }
                // The options object is created before the TicketRefreshWorker factory exists. It
                // is applied to that factory only through configureDefinition, after the
                // eager-start check.
                val repositoryOptions = TicketOptions(4)
                val repositoryDefinition = TicketsModuleSingleOfLambda()
                val repositoryFactory = AgencyUtils.createSingleFactory(
                    BeanDefinition(scopeQualifier, TicketRefreshWorker::class, null, repositoryDefinition, kind, noSecondaryTypes),
                    module
                )
                if (createdAtStart) {
                    module.eagerInstances.add(repositoryFactory)
                }
                // configureDefinition receives a KoinDefinition wrapping this module and the
                // factory just created. It can only run once createSingleFactory has returned.
                ApiCallbackHelpers.configureDefinition(KoinDefinition(module, repositoryFactory), repositoryOptions)
                // RouteRepositoryImpl is the only definition in this body queued without looking
                // at createdAtStart. With the flag false, it alone among this body's singletons is
                // built at startup.
                val initializerDefinition = SingleDefinition(component, 2)
                val initializerFactory = AgencyUtils.createSingleFactory(
                    BeanDefinition(scopeQualifier, RouteRepositoryImpl::class, null, initializerDefinition, kind, noSecondaryTypes),
                    module
                )
                // Always created at start.
                module.eagerInstances.add(initializerFactory)
                // SingletonDefinitions receives only an integer and not component, unlike the
                // SingleDefinition entries above.
                val storeDefinition = SingletonDefinitions(1)
                val storeFactory = AgencyUtils.createSingleFactory(
                    BeanDefinition(scopeQualifier, TicketsStore::class, null, storeDefinition, kind, noSecondaryTypes),
                    module
                )
                if (createdAtStart) {
                    module.eagerInstances.add(storeFactory)
                }
                val workerDefinition = TicketsModuleWorkerOfLambda()
                // The qualifier names the worker class. This keeps the ListenableWorker key
                // registered here apart from the keys that the PelmeTor body (17) and the
                // favourites body (else) register for their own workers.
                val workerQualifier = TypeQualifier(ZenbeVoTicketWorker::class)
                // In Koin, Factory kind creates a new instance per request. Unlike the singletons
                // above, this factory is not added to eagerInstances, even when createdAtStart is
                // true.
                val factoryKind = Kind.Factory
                // createFactoryInstance is paired with the Factory kind here, while the other
                // definitions pair createSingleFactory with Kind.Singleton.
                val workerFactory = AgencyUtils.createFactoryInstance(
                    BeanDefinition(scopeQualifier, ZenbeVoTicketWorker::class, workerQualifier, workerDefinition, factoryKind, noSecondaryTypes),
                    module
                )
                // Exposing the worker under androidx.work's ListenableWorker lets a request for
                // ListenableWorker with this worker's qualifier reach the ZenbeVoTicketWorker
                // factory.
                val workerBinding = ListenableWorker::class
                // This is read back from the factory, so the assignment below changes the
                // definition object that the factory holds.
                val workerBeanDefinition = workerFactory.beanDefinition
                // This step only records the extra type on the definition and replaces the list
                // instead of mutating it. With the empty starting list, secondaryTypes becomes
                // [ListenableWorker]. The lookup key is added by the separate step below.
                workerBeanDefinition.secondaryTypes = workerBeanDefinition.secondaryTypes + workerBinding
                // The key combines ListenableWorker, the worker's TypeQualifier and the root
                // scope, and it maps to workerFactory itself rather than to a new definition.
                module.registerMapping(
                    DefinitionFactory.createKey(workerBinding, workerBeanDefinition.qualifier, workerBeanDefinition.scopeQualifier),
                    workerFactory
                )
                return Unit
            }
            1 -> {
                // component.get() must hold an AppComponent, or this cast throws. The URL is read
                // from apiConfig() on every call, so nothing is cached in this object.
                return (component.get() as AppComponent).apiConfig().ticketsApiUrl()
            }
            2 -> {
                // Only apiVersion and pair are set on the builder. Every other builder setting
                // keeps whatever value it already had.
                val builder = p1 as ApiRequestConfig
                // apiVersion receives a function object, not a String. The new ModuleLambda with
                // selector 3 returns "2" when invoked, so the version is computed only on each
                // invocation, and any argument passed to it is ignored.
                builder.apiVersion = ModuleLambda(component, 3)
                // The pair joins a display label with BasicLoggingConfig.basic. Every settings
                // case uses basic with its own label, for example "Ticket Api" here and "Trips
                // Api" at selector 27.
                builder.pair = Pair("Ticket Api", BasicLoggingConfig.basic)
                return Unit
            }
            3 -> {
                (component.get() as AppComponent).apiConfig()
                // Every version selector (3, 8, 12, 16, 20, 24, 28) returns its own literal "2".
                // Changing one of them does not change the others.
                return "2"
            }
            4 -> {
                // QR has only this module body, with no URL, settings or version cases, so
                // selector 5 starts the transit run.
                val module = p1 as Module
                val settingsDefinition = SingleDefinition(component, 3)
                val scopeQualifier = CoreQualifiers.rootScopeQualifier
                val kind = Kind.Singleton
                val noSecondaryTypes = emptyList<KClass<*>>()
                val settingsFactory = AgencyUtils.createSingleFactory(
                    BeanDefinition(scopeQualifier, QrSettings::class, null, settingsDefinition, kind, noSecondaryTypes),
                    module
                )
                val createdAtStart = module.createdAtStart
                if (createdAtStart) {
                    module.eagerInstances.add(settingsFactory)
                }
                // QrOptions is built before the repository factory but is applied only after the
                // eager-start check, through configureDefinition.
                val providerOptions = QrOptions(29)
                val providerDefinition = UtQrModuleSingleOf()
                // UtQrSessionRepository is the primary type of this singleton. QrCodeProvider is
                // attached to this same factory through providerModuleDefinition below.
                val providerFactory = AgencyUtils.createSingleFactory(
                    BeanDefinition(scopeQualifier, UtQrSessionRepository::class, null, providerDefinition, kind, noSecondaryTypes),
                    module
                )
                if (createdAtStart) {
                    module.eagerInstances.add(providerFactory)
                }
                // This is kept in a variable because two calls use it, configureDefinition first
                // and then SingleDefinitionBinder.bind. Both therefore act on the KoinDefinition
                // wrapping the UtQrSessionRepository factory.
                val providerModuleDefinition = KoinDefinition(module, providerFactory)
                ApiCallbackHelpers.configureDefinition(providerModuleDefinition, providerOptions)
                // The binder gets the same KoinDefinition used for the options. QrCodeProvider
                // is therefore tied to the QrCodeProviderImpl factory registered above, not to a
                // new definition.
                SingleDefinitionBinder.bind(providerModuleDefinition, QrCodeProvider::class)
                return Unit
            }
            5 -> {
                val module = p1 as Module
                val settingsDefinition = SingleDefinition(component, 4)
                val scopeQualifier = CoreQualifiers.rootScopeQualifier
                val kind = Kind.Singleton
                val noSecondaryTypes = emptyList<KClass<*>>()
                val settingsFactory = AgencyUtils.createSingleFactory(
                    BeanDefinition(scopeQualifier, TransitSettings::class, null, settingsDefinition, kind, noSecondaryTypes),
                    module
                )
                // This is read once, as in each body, and reused for the six conditional
                // eager-start checks below.
                val createdAtStart = module.createdAtStart
                if (createdAtStart) {
                    module.eagerInstances.add(settingsFactory)
                }
                val serviceDefinition = SingleDefinition(component, 5)
                val serviceFactory = AgencyUtils.createSingleFactory(
                    BeanDefinition(scopeQualifier, RoutesApi::class, null, serviceDefinition, kind, noSecondaryTypes),
                    module
                )
                if (createdAtStart) {
                    module.eagerInstances.add(serviceFactory)
                }
                // RemoteTransitDataSource is registered under its concrete type. The next lines
                // add TransitDataSource as a second lookup type for the same singleton factory.
                val dataSourceDefinition = RemoteTransitDataSourceDefinition()
                val dataSourceFactory = AgencyUtils.createSingleFactory(
                    BeanDefinition(scopeQualifier, RemoteTransitDataSource::class, null, dataSourceDefinition, kind, noSecondaryTypes),
                    module
                )
                if (createdAtStart) {
                    module.eagerInstances.add(dataSourceFactory)
                }
                val dataSourceBinding = TransitDataSource::class
                val dataSourceBeanDefinition = dataSourceFactory.beanDefinition
                dataSourceBeanDefinition.secondaryTypes = dataSourceBeanDefinition.secondaryTypes + dataSourceBinding
                // After this call, the RemoteTransitDataSource key and the TransitDataSource key
                // (null qualifier, root scope) both map to dataSourceFactory. With one singleton
                // factory behind both keys, both lookups share one instance.
                module.registerMapping(
                    DefinitionFactory.createKey(dataSourceBinding, dataSourceBeanDefinition.qualifier, dataSourceBeanDefinition.scopeQualifier),
                    dataSourceFactory
                )
                // NorriDor and ExecutorHolder are registered under their own types only, with no
                // extra binding.
                val cacheDefinition = SingletonDefinitions(8)
                val cacheFactory = AgencyUtils.createSingleFactory(
                    BeanDefinition(scopeQualifier, NorriDor::class, null, cacheDefinition, kind, noSecondaryTypes),
                    module
                )
                if (createdAtStart) {
                    module.eagerInstances.add(cacheFactory)
                }
                val executorDefinition = SingletonDefinitions(9)
                val executorFactory = AgencyUtils.createSingleFactory(
                    BeanDefinition(scopeQualifier, ExecutorHolder::class, null, executorDefinition, kind, noSecondaryTypes),
                    module
                )
                if (createdAtStart) {
                    module.eagerInstances.add(executorFactory)
                }
                // Lookup and provider follow the data source pattern: a concrete singleton plus
                // one interface key each, TransitLookup for this one and TransitProvider below.
                val lookupDefinition = RemoteTransitLookupDefinition()
                val lookupFactory = AgencyUtils.createSingleFactory(
                    BeanDefinition(scopeQualifier, RemoteTransitLookup::class, null, lookupDefinition, kind, noSecondaryTypes),
                    module
                )
                if (createdAtStart) {
                    module.eagerInstances.add(lookupFactory)
                }
                val lookupBinding = TransitLookup::class
                val lookupBeanDefinition = lookupFactory.beanDefinition
                lookupBeanDefinition.secondaryTypes = lookupBeanDefinition.secondaryTypes + lookupBinding
                module.registerMapping(
                    DefinitionFactory.createKey(lookupBinding, lookupBeanDefinition.qualifier, lookupBeanDefinition.scopeQualifier),
                    lookupFactory
                )
                val providerDefinition = RemoteTransitProviderDefinition()
                val providerFactory = AgencyUtils.createSingleFactory(
                    BeanDefinition(scopeQualifier, RemoteTransitProvider::class, null, providerDefinition, kind, noSecondaryTypes),
                    module
                )
                if (createdAtStart) {
                    module.eagerInstances.add(providerFactory)
                }
                val providerBinding = TransitProvider::class
                val providerBeanDefinition = providerFactory.beanDefinition
                providerBeanDefinition.secondaryTypes = providerBeanDefinition.secondaryTypes + providerBinding
                // This is the third binding in this body, so three interface keys,
                // TransitDataSource, TransitLookup and TransitProvider, point at remote singletons
                // registered here.
                module.registerMapping(
                    DefinitionFactory.createKey(providerBinding, providerBeanDefinition.qualifier, providerBeanDefinition.scopeQualifier),
                    providerFactory
                )
                return Unit
            }
            6 -> {
                // This follows the same path as case 1 but reads transitApiUrl(). It returns a
                // plain String, unlike apiVersion, which holds a ModuleLambda.
                return (component.get() as AppComponent).apiConfig().transitApiUrl()
            }
            7 -> {
                val builder = p1 as ApiRequestConfig
                // Selector 8 is the transit version case. Each settings case points at the
                // selector directly after it.
                builder.apiVersion = ModuleLambda(component, 8)
                builder.pair = Pair("Transit Api", BasicLoggingConfig.basic)
                return Unit
            }
            8 -> {
                (component.get() as AppComponent).apiConfig()
                return "2"
            }
            9 -> {
                val module = p1 as Module
                val settingsDefinition = SingleDefinition(component, 9)
                val scopeQualifier = CoreQualifiers.rootScopeQualifier
                val kind = Kind.Singleton
                val noSecondaryTypes = emptyList<KClass<*>>()
                val settingsFactory = AgencyUtils.createSingleFactory(
                    BeanDefinition(scopeQualifier, PurchaseSettings::class, null, settingsDefinition, kind, noSecondaryTypes),
                    module
                )
                val createdAtStart = module.createdAtStart
                if (createdAtStart) {
                    module.eagerInstances.add(settingsFactory)
                }
                val serviceDefinition = SingleDefinition(component, 10)
                val serviceFactory = AgencyUtils.createSingleFactory(
                    BeanDefinition(scopeQualifier, PurchaseService::class, null, serviceDefinition, kind, noSecondaryTypes),
                    module
                )
                if (createdAtStart) {
                    module.eagerInstances.add(serviceFactory)
                }
                // PurchaseOptions is the import alias this file gives to
                // app.agencyinfo.transforms.StopArrivalMapper. It is built with 29 and passed to
                // configureDefinition for PurchaseRepository.
                val repositoryOptions = PurchaseOptions(29)
                val repositoryDefinition = PurchaseRepositoryDefinition()
                val repositoryFactory = AgencyUtils.createSingleFactory(
                    BeanDefinition(scopeQualifier, PurchaseRepository::class, null, repositoryDefinition, kind, noSecondaryTypes),
                    module
                )
                if (createdAtStart) {
                    module.eagerInstances.add(repositoryFactory)
                }
                // configureDefinition runs once for each configured singleton, right after that
                // singleton's eager-start check. Here it configures PurchaseRepository, and below
                // it configures ZenbeVoPurchaseManager with its own options object.
                ApiCallbackHelpers.configureDefinition(KoinDefinition(module, repositoryFactory), repositoryOptions)
                // This is a separate options object from repositoryOptions, so the repository and
                // the manager are configured independently.
                val managerOptions = DefinitionOptions(0)
                val managerDefinition = ZenbeVoPurchaseManagerDefinition()
                val managerFactory = AgencyUtils.createSingleFactory(
                    BeanDefinition(scopeQualifier, ZenbeVoPurchaseManager::class, null, managerDefinition, kind, noSecondaryTypes),
                    module
                )
                if (createdAtStart) {
                    module.eagerInstances.add(managerFactory)
                }
                ApiCallbackHelpers.configureDefinition(KoinDefinition(module, managerFactory), managerOptions)
                return Unit
            }
            10 -> {
                return (component.get() as AppComponent).apiConfig().purchaseApiUrl()
            }
            11 -> {
                val builder = p1 as ApiRequestConfig
                // Selector 12 is the purchase version case. It returns "2" when the builder's
                // apiVersion is invoked.
                builder.apiVersion = ModuleLambda(component, 12)
                builder.pair = Pair("Purchase Api", BasicLoggingConfig.basic)
                return Unit
            }
            12 -> {
                (component.get() as AppComponent).apiConfig()
                return "2"
            }
            13 -> {
                val module = p1 as Module
                val settingsDefinition = SingleDefinition(component, 11)
                val scopeQualifier = CoreQualifiers.rootScopeQualifier
                val kind = Kind.Singleton
                val noSecondaryTypes = emptyList<KClass<*>>()
                val settingsFactory = AgencyUtils.createSingleFactory(
                    BeanDefinition(scopeQualifier, VehicleDetailsSettings::class, null, settingsDefinition, kind, noSecondaryTypes),
                    module
                )
                val createdAtStart = module.createdAtStart
                if (createdAtStart) {
                    module.eagerInstances.add(settingsFactory)
                }
                val serviceDefinition = SingleDefinition(component, 12)
                val serviceFactory = AgencyUtils.createSingleFactory(
                    BeanDefinition(scopeQualifier, VehicleDetailsService::class, null, serviceDefinition, kind, noSecondaryTypes),
                    module
                )
                if (createdAtStart) {
                    module.eagerInstances.add(serviceFactory)
                }
                // DefinitionLambdas receives only an integer. The cache and the source pass 23 and
                // 24, which are its own selectors and not this class's.
                val cacheDefinition = DefinitionLambdas(23)
                val cacheFactory = AgencyUtils.createSingleFactory(
                    BeanDefinition(scopeQualifier, VehicleDetailsCache::class, null, cacheDefinition, kind, noSecondaryTypes),
                    module
                )
                if (createdAtStart) {
                    module.eagerInstances.add(cacheFactory)
                }
                val sourceDefinition = DefinitionLambdas(24)
                val sourceFactory = AgencyUtils.createSingleFactory(
                    BeanDefinition(scopeQualifier, RemoteVehicleDetailsSource::class, null, sourceDefinition, kind, noSecondaryTypes),
                    module
                )
                if (createdAtStart) {
                    module.eagerInstances.add(sourceFactory)
                }
                val sourceBinding = VehicleDetailsSource::class
                val sourceBeanDefinition = sourceFactory.beanDefinition
                // With the empty starting list, this becomes [VehicleDetailsSource], attaching the
                // interface to the remote source's singleton factory.
                sourceBeanDefinition.secondaryTypes = sourceBeanDefinition.secondaryTypes + sourceBinding
                // After this call, requesting VehicleDetailsSource reaches sourceFactory, the same
                // factory registered for RemoteVehicleDetailsSource.
                module.registerMapping(
                    DefinitionFactory.createKey(sourceBinding, sourceBeanDefinition.qualifier, sourceBeanDefinition.scopeQualifier),
                    sourceFactory
                )
                val repositoryOptions = DefinitionOptions(17)
                val repositoryDefinition = DvdSingleOf()
                val repositoryFactory = AgencyUtils.createSingleFactory(
                    BeanDefinition(scopeQualifier, VehiclesRepository::class, null, repositoryDefinition, kind, noSecondaryTypes),
                    module
                )
                if (createdAtStart) {
                    module.eagerInstances.add(repositoryFactory)
                }
                // As in the other bodies, the options are applied after the repository's
                // eager-start check, to the KoinDefinition wrapping this factory.
                ApiCallbackHelpers.configureDefinition(KoinDefinition(module, repositoryFactory), repositoryOptions)
                return Unit
            }
            14 -> {
                // The vehicle details base URL comes from the same apiConfig() object as the other
                // URL cases, through vehicleDetailsApiUrl().
                return (component.get() as AppComponent).apiConfig().vehicleDetailsApiUrl()
            }
            15 -> {
                val builder = p1 as ApiRequestConfig
                builder.apiVersion = ModuleLambda(component, 16)
                builder.pair = Pair("Acme Vehicle Details API", BasicLoggingConfig.basic)
                return Unit
            }
            16 -> {
                (component.get() as AppComponent).apiConfig()
                return "2"
            }
            17 -> {
                val module = p1 as Module
                val settingsDefinition = SingleDefinition(component, 13)
                val scopeQualifier = CoreQualifiers.rootScopeQualifier
                val kind = Kind.Singleton
                val noSecondaryTypes = emptyList<KClass<*>>()
                val settingsFactory = AgencyUtils.createSingleFactory(
                    BeanDefinition(scopeQualifier, PelmeTorSettings::class, null, settingsDefinition, kind, noSecondaryTypes),
                    module
                )
                val createdAtStart = module.createdAtStart
                if (createdAtStart) {
                    module.eagerInstances.add(settingsFactory)
                }
                val serviceDefinition = SingleDefinition(component, 14)
                val serviceFactory = AgencyUtils.createSingleFactory(
                    BeanDefinition(scopeQualifier, TokenApi::class, null, serviceDefinition, kind, noSecondaryTypes),
                    module
                )
                if (createdAtStart) {
                    module.eagerInstances.add(serviceFactory)
                }
                val storeDefinition = DefinitionLambdas(25)
                val storeFactory = AgencyUtils.createSingleFactory(
                    BeanDefinition(scopeQualifier, PelmeTorStore::class, null, storeDefinition, kind, noSecondaryTypes),
                    module
                )
                if (createdAtStart) {
                    module.eagerInstances.add(storeFactory)
                }
                // The repository options object is created here but applied only after the
                // PelmeTorRepository factory exists and its eager-start check has run.
                val repositoryOptions = DefinitionOptions(18)
                val repositoryDefinition = PelmeTorRepositoryDefinition()
                val repositoryFactory = AgencyUtils.createSingleFactory(
                    BeanDefinition(scopeQualifier, PelmeTorRepository::class, null, repositoryDefinition, kind, noSecondaryTypes),
                    module
                )
                if (createdAtStart) {
                    module.eagerInstances.add(repositoryFactory)
                }
                ApiCallbackHelpers.configureDefinition(KoinDefinition(module, repositoryFactory), repositoryOptions)
                // TravelTokensConfig is the second definition in this class queued without the
                // createdAtStart check; the first is RouteRepositoryImpl in case 0. It is queued
                // before the sync state and worker definitions are created.
                val schedulerDefinition = SingleDefinition(component, 15)
                val schedulerFactory = AgencyUtils.createSingleFactory(
                    BeanDefinition(scopeQualifier, TravelTokensConfig::class, null, schedulerDefinition, kind, noSecondaryTypes),
                    module
                )
                // Always created at start.
                module.eagerInstances.add(schedulerFactory)
                // PelmeTorSyncState keeps the createdAtStart check. In this body, only the
                // TravelTokensConfig definition bypasses the flag.
                val syncStateDefinition = DefinitionLambdas(26)
                val syncStateFactory = AgencyUtils.createSingleFactory(
                    BeanDefinition(scopeQualifier, PelmeTorSyncState::class, null, syncStateDefinition, kind, noSecondaryTypes),
                    module
                )
                if (createdAtStart) {
                    module.eagerInstances.add(syncStateFactory)
                }
                val workerDefinition = PelmeTorSyncWorkerDefinition()
                // This qualifier differs from the ticket and favourites worker qualifiers. When
                // several bodies fill the same module, each ListenableWorker key stays distinct.
                val workerQualifier = TypeQualifier(ZenbeVoPelmeTorSyncWorker::class)
                val factoryKind = Kind.Factory
                val workerFactory = AgencyUtils.createFactoryInstance(
                    BeanDefinition(scopeQualifier, ZenbeVoPelmeTorSyncWorker::class, workerQualifier, workerDefinition, factoryKind, noSecondaryTypes),
                    module
                )
                val workerBinding = ListenableWorker::class
                val workerBeanDefinition = workerFactory.beanDefinition
                // As in case 0, the worker definition gains ListenableWorker as a secondary type,
                // and the matching key is registered next.
                workerBeanDefinition.secondaryTypes = workerBeanDefinition.secondaryTypes + workerBinding
                module.registerMapping(
                    DefinitionFactory.createKey(workerBinding, workerBeanDefinition.qualifier, workerBeanDefinition.scopeQualifier),
                    workerFactory
                )
                return Unit
            }
            18 -> {
                return (component.get() as AppComponent).apiConfig().pelmeTorApiUrl()
            }
            19 -> {
                val builder = p1 as ApiRequestConfig
                // In this settings case, pair is assigned before apiVersion, and apiVersion points
                // at selector 20.
                builder.pair = Pair("Travel Tokens API", BasicLoggingConfig.basic)
                builder.apiVersion = ModuleLambda(component, 20)
                return Unit
            }
            20 -> {
                (component.get() as AppComponent).apiConfig()
                return "2"
            }
            21 -> {
                val module = p1 as Module
                val settingsDefinition = SingleDefinition(component, 16)
                val scopeQualifier = CoreQualifiers.rootScopeQualifier
                val kind = Kind.Singleton
                val noSecondaryTypes = emptyList<KClass<*>>()
                val settingsFactory = AgencyUtils.createSingleFactory(
                    BeanDefinition(scopeQualifier, PaymentSettings::class, null, settingsDefinition, kind, noSecondaryTypes),
                    module
                )
                val createdAtStart = module.createdAtStart
                if (createdAtStart) {
                    module.eagerInstances.add(settingsFactory)
                }
                val serviceDefinition = SingleDefinition(component, 17)
                val serviceFactory = AgencyUtils.createSingleFactory(
                    BeanDefinition(scopeQualifier, PaymentService::class, null, serviceDefinition, kind, noSecondaryTypes),
                    module
                )
                if (createdAtStart) {
                    module.eagerInstances.add(serviceFactory)
                }
                // SwitchFunction(1) supplies the SelectablePaymentMethodsLiveData singleton. The
                // following lines also expose it as PaymentClient.
                val clientDefinition = SwitchFunction(1)
                val clientFactory = AgencyUtils.createSingleFactory(
                    BeanDefinition(scopeQualifier, SelectablePaymentMethodsLiveData::class, null, clientDefinition, kind, noSecondaryTypes),
                    module
                )
                if (createdAtStart) {
                    module.eagerInstances.add(clientFactory)
                }
                val clientBinding = PaymentClient::class
                val clientBeanDefinition = clientFactory.beanDefinition
                clientBeanDefinition.secondaryTypes = clientBeanDefinition.secondaryTypes + clientBinding
                // The PaymentClient key (null qualifier, root scope) maps to clientFactory, so
                // PaymentClient and SelectablePaymentMethodsLiveData requests share one singleton.
                module.registerMapping(
                    DefinitionFactory.createKey(clientBinding, clientBeanDefinition.qualifier, clientBeanDefinition.scopeQualifier),
                    clientFactory
                )
                // PaymentOptions is applied after the repository's eager-start check, like every
                // configureDefinition call in this class.
                val repositoryOptions = PaymentOptions(19)
                val repositoryDefinition = PaymentRepositoryDefinition()
                val repositoryFactory = AgencyUtils.createSingleFactory(
                    BeanDefinition(scopeQualifier, PaymentRepository::class, null, repositoryDefinition, kind, noSecondaryTypes),
                    module
                )
                if (createdAtStart) {
                    module.eagerInstances.add(repositoryFactory)
                }
                ApiCallbackHelpers.configureDefinition(KoinDefinition(module, repositoryFactory), repositoryOptions)
                return Unit
            }
            22 -> {
                return (component.get() as AppComponent).apiConfig().paymentApiUrl()
            }
            23 -> {
                val builder = p1 as ApiRequestConfig
                builder.apiVersion = ModuleLambda(component, 24)
                builder.pair = Pair("Payment Api", BasicLoggingConfig.basic)
                return Unit
            }
            24 -> {
                (component.get() as AppComponent).apiConfig()
                return "2"
            }
            25 -> {
                val module = p1 as Module
                val settingsDefinition = SingleDefinition(component, 18)
                val scopeQualifier = CoreQualifiers.rootScopeQualifier
                val kind = Kind.Singleton
                val noSecondaryTypes = emptyList<KClass<*>>()
                val settingsFactory = AgencyUtils.createSingleFactory(
                    BeanDefinition(scopeQualifier, TripsSettings::class, null, settingsDefinition, kind, noSecondaryTypes),
                    module
                )
                val createdAtStart = module.createdAtStart
                if (createdAtStart) {
                    module.eagerInstances.add(settingsFactory)
                }
                val serviceDefinition = SingleDefinition(component, 19)
                val serviceFactory = AgencyUtils.createSingleFactory(
                    BeanDefinition(scopeQualifier, TripsService::class, null, serviceDefinition, kind, noSecondaryTypes),
                    module
                )
                if (createdAtStart) {
                    module.eagerInstances.add(serviceFactory)
                }
                // TripsStorage uses a third SingleDefinition in this body, after the settings and
                // service definitions.
                val storageDefinition = SingleDefinition(component, 20)
                val storageFactory = AgencyUtils.createSingleFactory(
                    BeanDefinition(scopeQualifier, TripsStorage::class, null, storageDefinition, kind, noSecondaryTypes),
                    module
                )
                if (createdAtStart) {
                    module.eagerInstances.add(storageFactory)
                }
                // SwitchFunction(10) supplies the TripAlertsSet singleton. The next lines also
                // expose it as TripsSource.
                val sourceDefinition = SwitchFunction(10)
                val sourceFactory = AgencyUtils.createSingleFactory(
                    BeanDefinition(scopeQualifier, TripAlertsSet::class, null, sourceDefinition, kind, noSecondaryTypes),
                    module
                )
                if (createdAtStart) {
                    module.eagerInstances.add(sourceFactory)
                }
                val sourceBinding = TripsSource::class
                val sourceBeanDefinition = sourceFactory.beanDefinition
                sourceBeanDefinition.secondaryTypes = sourceBeanDefinition.secondaryTypes + sourceBinding
                // The TripsSource key maps to sourceFactory, the same factory registered for
                // TripAlertsSet.
                module.registerMapping(
                    DefinitionFactory.createKey(sourceBinding, sourceBeanDefinition.qualifier, sourceBeanDefinition.scopeQualifier),
                    sourceFactory
                )
                // WiringLambda is the import alias for app.ui.wiring.ModuleLambda, a different
                // class from this one. Here 27 is its selector, not this class's trips settings
                // case.
                val repositoryOptions = WiringLambda(27)
                val repositoryDefinition = TripsRepositoryDefinition()
                val repositoryFactory = AgencyUtils.createSingleFactory(
                    BeanDefinition(scopeQualifier, TripsRepository::class, null, repositoryDefinition, kind, noSecondaryTypes),
                    module
                )
                if (createdAtStart) {
                    module.eagerInstances.add(repositoryFactory)
                }
                ApiCallbackHelpers.configureDefinition(KoinDefinition(module, repositoryFactory), repositoryOptions)
                return Unit
            }
            26 -> {
                return (component.get() as AppComponent).apiConfig().tripsApiUrl()
            }
            27 -> {
                val builder = p1 as ApiRequestConfig
                builder.apiVersion = ModuleLambda(component, 28)
                builder.pair = Pair("Trips Api", BasicLoggingConfig.basic)
                // Of the client settings here, only the trips client assigns its own converters.
                // The collection holds a single JSON converter whose settings WiringLambda(28)
                // sets (the journey items' "itemType" discriminator and their types).
                builder.converters = OptionalUtils.singletonOf(JsonNetworkConverter("application/json", Json(DefaultJson) { WiringLambda(28)(this) }))
                return Unit
            }
            28 -> {
                (component.get() as AppComponent).apiConfig()
                return "2"
            }
            else -> {
                // This else branch is the favourites body. Any selector not matched above arrives
                // here and must come with a Module.
                val module = p1 as Module
                val settingsDefinition = SingleDefinition(component, 21)
                val scopeQualifier = CoreQualifiers.rootScopeQualifier
                val kind = Kind.Singleton
                val noSecondaryTypes = emptyList<KClass<*>>()
                val settingsFactory = AgencyUtils.createSingleFactory(
                    BeanDefinition(scopeQualifier, FavouritesSettings::class, null, settingsDefinition, kind, noSecondaryTypes),
                    module
                )
                val createdAtStart = module.createdAtStart
                if (createdAtStart) {
                    module.eagerInstances.add(settingsFactory)
                }
                val serviceDefinition = SingleDefinition(component, 22)
                val serviceFactory = AgencyUtils.createSingleFactory(
                    BeanDefinition(scopeQualifier, FavouritesApi::class, null, serviceDefinition, kind, noSecondaryTypes),
                    module
                )
                if (createdAtStart) {
                    module.eagerInstances.add(serviceFactory)
                }
                // FavouritesSyncWorker is registered with Singleton kind, while
                // ZenbeVoFavouritesWorker at the end of this body uses Factory kind.
                val sourceDefinition = FavouritesSyncWorkerDefinition()
                val sourceFactory = AgencyUtils.createSingleFactory(
                    BeanDefinition(scopeQualifier, FavouritesSyncWorker::class, null, sourceDefinition, kind, noSecondaryTypes),
                    module
                )
                if (createdAtStart) {
                    module.eagerInstances.add(sourceFactory)
                }
                val sourceBinding = RefreshScheduler::class
                val sourceBeanDefinition = sourceFactory.beanDefinition
                // This uses the same two-step binding, so RefreshScheduler resolves to the
                // FavouritesSyncWorker singleton.
                sourceBeanDefinition.secondaryTypes = sourceBeanDefinition.secondaryTypes + sourceBinding
                module.registerMapping(
                    DefinitionFactory.createKey(sourceBinding, sourceBeanDefinition.qualifier, sourceBeanDefinition.scopeQualifier),
                    sourceFactory
                )
                // SwitchFunction(23) supplies the ZenbeVoFavouritesRoomStore singleton that is
                // bound to two interfaces below.
                val roomStoreDefinition = SwitchFunction(23)
                val roomStoreFactory = AgencyUtils.createSingleFactory(
                    BeanDefinition(scopeQualifier, ZenbeVoFavouritesRoomStore::class, null, roomStoreDefinition, kind, noSecondaryTypes),
                    module
                )
                if (createdAtStart) {
                    module.eagerInstances.add(roomStoreFactory)
                }
                // The room store is bound to both store interfaces.
                val roomStoreBindings = arrayOf<KClass<*>>(FavouritesStore::class, FavouriteLocationsStore::class)
                val roomStoreBeanDefinition = roomStoreFactory.beanDefinition
                val currentTypes = roomStoreBeanDefinition.secondaryTypes
                // The capacity is the old count plus 2. With the empty starting list,
                // combinedTypes becomes [FavouritesStore, FavouriteLocationsStore].
                val combinedTypes = ArrayList<KClass<*>>(currentTypes.size + roomStoreBindings.size)
                combinedTypes.addAll(currentTypes)
                combinedTypes.addAll(roomStoreBindings)
                // A new list replaces secondaryTypes, as in the single-type bindings, so the
                // starting list is not mutated.
                roomStoreBeanDefinition.secondaryTypes = combinedTypes
                // This registers one key per type, each with the room store's null qualifier and
                // root scope, and both map to roomStoreFactory. FavouritesStore and
                // FavouriteLocationsStore requests therefore reach one singleton.
                for (binding in roomStoreBindings) {
                    module.registerMapping(
                        DefinitionFactory.createKey(binding, roomStoreBeanDefinition.qualifier, roomStoreBeanDefinition.scopeQualifier),
                        roomStoreFactory
                    )
                }
                // ModuleBindingFunction(25) configures FavouritesSync, and
                // ModuleBindingFunction(26) configures FavouritesManager. Each is applied only
                // after its factory exists and its eager-start check has run.
                val repositoryOptions = ModuleBindingFunction(25)
                val repositoryDefinition = FavouritesSyncDefinition()
                val repositoryFactory = AgencyUtils.createSingleFactory(
                    BeanDefinition(scopeQualifier, FavouritesSync::class, null, repositoryDefinition, kind, noSecondaryTypes),
                    module
                )
                if (createdAtStart) {
                    module.eagerInstances.add(repositoryFactory)
                }
                ApiCallbackHelpers.configureDefinition(KoinDefinition(module, repositoryFactory), repositoryOptions)
                val syncOptions = ModuleBindingFunction(26)
                val syncDefinition = FavouritesManagerDefinition()
                val syncFactory = AgencyUtils.createSingleFactory(
                    BeanDefinition(scopeQualifier, FavouritesManager::class, null, syncDefinition, kind, noSecondaryTypes),
                    module
                )
                if (createdAtStart) {
                    module.eagerInstances.add(syncFactory)
                }
                ApiCallbackHelpers.configureDefinition(KoinDefinition(module, syncFactory), syncOptions)
                val workerDefinition = FavouritesWorkerDefinition()
                // This is the third worker qualifier in this class. The ListenableWorker keys
                // registered in cases 0 and 17 and here differ only by this TypeQualifier.
                val workerQualifier = TypeQualifier(ZenbeVoFavouritesWorker::class)
                val factoryKind = Kind.Factory
                val workerFactory = AgencyUtils.createFactoryInstance(
                    BeanDefinition(scopeQualifier, ZenbeVoFavouritesWorker::class, workerQualifier, workerDefinition, factoryKind, noSecondaryTypes),
                    module
                )
                val workerBinding = ListenableWorker::class
                val workerBeanDefinition = workerFactory.beanDefinition
                // With the empty starting list, secondaryTypes becomes [ListenableWorker]. The key
                // registered next points at workerFactory, so a ListenableWorker request with this
                // qualifier reaches a new ZenbeVoFavouritesWorker each time.
                workerBeanDefinition.secondaryTypes = workerBeanDefinition.secondaryTypes + workerBinding
                module.registerMapping(
                    DefinitionFactory.createKey(workerBinding, workerBeanDefinition.qualifier, workerBeanDefinition.scopeQualifier),
                    workerFactory
                )
                return Unit
            }
        }
    }
}
