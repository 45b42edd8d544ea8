/*
 * Packs three untyped values and a case number into one Function1 object, so a single class can
 * serve as several unrelated callbacks. invoke picks the case by switchIndex, and each case casts
 * first, second and third to the types it expects. Case 1 writes location-screen extras onto an
 * Intent. Case 2 fills a Koin Module with singletons and included modules. Case 3 makes a travel
 * token creation call, and case 14 adds two bottom-sheet routes to a navigation graph. The three
 * values are fixed when the object is built, and each invoke repeats its case's work on the input
 * it is given.
 */
@file:OptIn(org.koin.core.annotation.KoinInternalApi::class)

package app.dispatch4

import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import androidx.lifecycle.LifecycleOwner
import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavGraphBuilder
import app.jallelor.ComposableRouteLambda
import app.pelmetor.ui.TravelTokenErrorMapper
import tokenlist.TravelTokenTypeDataSource
import tokenlist.TravelTokensBaseViewModel
import app.main.PurchaseBindings as AgencyModules
import app.koin.bindings.ModuleBindingFunction as AlertModules
import app.config2.ClientConfigSource as AppConfigSource
import app.di.definitions.ModuleLambda as AppModules
import app.appdefinitions.EnvironmentDefinitions
import E8.DefinitionLambda as BaseModules
import app.memory.MemoryTrimListener as BasketService
import app.config2.StopTypeAndModuleDefaults as ConfigurationModules
import app.agencyinfo.transforms.StopArrivalMapper as ConnectivityModules
import app.contextdefinitions.ContextDefinitions
import app.auth.di.KoinDefinitions as CoreDefinitions
import app.coredefinitions.CoreModules
import Dn.ContextResolver as DeviceService
import environment.AppEnvironment
import buildinfo.AppBuildInfo as EnvironmentInfo
import app.viewmodel2.AppViewModel as ModuleSetup
import app.util2.BottomSheets
import app.util2.EventDispatcher
import app.auth.di.AuthModuleInit as ExtraModules
import cache.PayloadCache as FareService
import app.di.modules2.FeatureModuleFactory as FeatureModules
import gn.UnitConverter as GuideService
import hn.SettingsStore as HistoryService
import org.koin.core.module.Module
import app.auth2.UiBinderFunction as InterfaceModules
import En.AccountHolder as JourneyService
import org.koin.core.definition.indexKey
import app.di.ModuleDsl as ModuleLambdas
import app.moduledefinitions.SetupDefinitions
import app.moduledefinitions.ValueDefinitions
import app.routeinformation.internal.ConfigLambda as DefinitionLambdas
import An.EmptyRegistry as MonitoringService
import Cn.DefaultCache as NoticeService
import app.wrappers.WrappedItem as OperationsService
import app.wrappers.SettingsRepository as OperationsStore
import app.nav.destinations.OnboardingManager as OrderService
import app.trips2.SavedTripRepository as PassService
import app.di.modules.ModuleLambda as PaymentModules
import app.ui.bindings.ViewBindingDispatcher as PlannerModules
import app.ui.dispatch.DispatchFunction as PurchaseModules
import org.koin.core.definition.KoinDefinition
import app.di.registration.DefinitionRegistrar
import app.filter2.FilterStore as ReminderService
import app.checkout.BindingFactory as RoutingModules
import app.scheduling.TaskScheduler
import app.ui.wiring.ModuleLambda as ScreenModules
import accountapi.AuthenticatedUser
import app.datasource.TicketRepositoryImpl as StorageService
import agency.links.AgencyDetailsModel as SupportModules
import distance.MeasureHelper as SyncService
import app.ticketing.TicketingDefinitions
import Gn.TicketDependencies as TicketingService
import app.time.Clock2 as TimeSource
import app.timekeeping.Timekeeper
import travel.tokens.TravelTokenRepository
import app.trips.TripTracker as TripEventProcessor
import app.favourites2.FavouritesMigration as UpdateService
import app.settings.AppSettings
import okhttp3.RequestBody.Companion.toRequestBody
import support.DefinitionOptions
import app.util2.Modules
import org.koin.core.qualifier.named
import Vm.RestrictionLabels as ValidationRepository
import Vm.LabelCache as ValidationService
import Vm.LabelStorage as ValidationStore
import app.di3.ModuleLambda as ViewModules
import wn.DeepLinkBuilder as WalletService
import app.alerts2.MultiLambda as WidgetModules
import zn.DistanceFormatter as ZoneService
import co.zenbevo.android.lib.account_api.AccountModules
import co.zenbevo.android.lib.alsalin.alsalinModule
import co.zenbevo.android.lib.passenger_events.passengerEventsModule
import co.zenbevo.android.lib.sound.soundModule
import app.viewmodel2.AppConfig
import app.networking.config.ApiServiceConfig
import app.di.createdAtStart
import scopes.CoreQualifiers
import co.zenbevo.android.lib.analytics.AnalyticsModules
import co.zenbevo.android.lib.barcode_generator.BarcodeGeneratorModules
import co.zenbevo.android.lib.device_id.DeviceIdModules
import co.zenbevo.android.lib.iap.IapModules
import co.zenbevo.android.lib.itso.ItsoModules
import co.zenbevo.android.lib.lifecycle_utx.AppStateModules
import co.zenbevo.android.lib.location.LocationModel
import co.zenbevo.android.lib.location.LocationModules
import co.zenbevo.android.lib.networking.NetworkingModules
import co.zenbevo.android.lib.notifications.NotificationsModules
import co.zenbevo.android.lib.reservations_api.ReservationsApiModule as ReservationsApiModules
import co.zenbevo.android.lib.security.SecurityModule as SecurityModules
import co.zenbevo.android.lib.sessions_api.SessionsApiModule as SessionsApiModules
import co.zenbevo.android.lib.travel_tokens.model.TravelTokenType
import co.zenbevo.android.lib.visual_validation.zenbevo.VisualValidationModules
import java.lang.ref.WeakReference
import java.time.Clock
import kotlin.reflect.KClass
import org.koin.core.definition.BeanDefinition
import org.koin.core.definition.Kind
import travel.ticketless.app.SingleDefinition1
import travel.ticketless.app.SingleDefinition10
import travel.ticketless.app.SingleDefinition11
import travel.ticketless.app.SingleDefinition12
import travel.ticketless.app.SingleDefinition13
import travel.ticketless.app.SingleDefinition14
import travel.ticketless.app.SingleDefinition15
import travel.ticketless.app.SingleDefinition16
import travel.ticketless.app.SingleDefinition17
import travel.ticketless.app.SingleDefinition18
import travel.ticketless.app.SingleDefinition19
import travel.ticketless.app.SingleDefinition2
import travel.ticketless.app.SingleDefinition20
import travel.ticketless.app.SingleDefinition3
import travel.ticketless.app.SingleDefinition4
import travel.ticketless.app.SingleDefinition5
import travel.ticketless.app.SingleDefinition6
import travel.ticketless.app.SingleDefinition7
import travel.ticketless.app.SingleDefinition8
import travel.ticketless.app.SingleDefinition9
import travel.ticketless.app.SingleDefinitionDefault1
import travel.ticketless.app.SingleDefinitionDefault2
import travel.ticketless.app.activities.locationSelection.LocationSelectionContract.ViewState.LocationType
import travel.ticketless.app.activities.main.onboardingWelcome.OnboardingWelcomeDialogFragment
import travel.ticketless.app.usecase.ticketingType.TicketingTypeStore as TicketingTypeResolver

/**
 * The three captured values and the case number are public JVM fields with no getters. Nothing
 * checks their types until invoke runs, so a value of the wrong type or in the wrong position only
 * shows up as a ClassCastException inside the case. A value may be null only where its case casts
 * to a nullable type, as case 1 does for all three.
 */
class SwitchLambda(
    @JvmField val first: Any?,
    @JvmField val second: Any?,
    @JvmField val third: Any?,
    @JvmField val switchIndex: Int,
) : Function1<Any?, Any?> {

    /**
     * Builds the case-12 instance. The weak reference becomes first, the fragment becomes second
     * and the text becomes third, which is not the order of the parameters.
     */
    constructor(reference: WeakReference<*>, text: String, fragment: OnboardingWelcomeDialogFragment) :
        this(reference, fragment, text, 12)

    /**
     * Only the cases that compile are dispatched: 1 (the location screen's intent extras), 2 (the
     * app's top-level module, built by DI.kt), 3 (a travel token registration request, built by
     * TaskDispatcher) and 14 (the travel token screens' graph, built by TravelTokensNavHost). The
     * other cases, 0, 4 to 13 and 15 to 17 (12 is the constructor above), name classes
     * and members no file of the program has, and nothing builds them; they are kept in
     * SwitchLambdaCases.kt, out of the build, until those exist. Any other index throws here.
     */
    public override operator fun invoke(input: Any?): Any? = when (switchIndex) {
        // Dispatch is by exact case number, with else as the only fallback, so a new case number
        // needs its own branch here before invoke can reach it.
        1 -> switch1(input)
        2 -> switch2(input)
        3 -> switch3(input)
        // Only this branch casts the input before calling the helper, so an input that is not a
        // NavGraphBuilder fails here; the other helpers take Any? and cast inside themselves.
        14 -> switch14(input as NavGraphBuilder)
        else -> throw IllegalArgumentException("No case $switchIndex")
    }

    /**
     * Writes the three extras onto the given Intent in place and returns Unit, so the caller keeps
     * using the same Intent object. Because the casts are nullable, an absent value is still
     * written: for example, a null third value stores a null String under FAVOURITE_ID rather than
     * skipping the key. Whatever reads these extras must use the same three key strings.
     */
    private fun switch1(input: Any?): Any {
        val intent = input as Intent
        intent.putExtra("INITIAL_LOCATION", first as LocationModel?)
        intent.putExtra("LOCATION_TYPE", second as LocationType?)
        intent.putExtra("FAVOURITE_ID", third as String?)
        return Unit
    }

    /**
     * Fills the given Module in place and returns Unit. The steps run in this order: environment,
     * setup and context singletons; trip event processors chosen from the current settings; a
     * fixed run of singletons, most followed by an options call; the included sub-modules; two
     * more singletons; and the setup's own modules last. Every registration follows the same
     * pattern. It builds a Kind.Singleton BeanDefinition and registers it, and when the module is
     * marked createdAtStart it also queues the returned factory in eagerInstances, so Koin creates
     * that instance at startup instead of on first lookup.
     */
    private fun switch2(input: Any?): Any {
        val module = input as Module
        // The environment must also be an AppConfig, because its configProvider is read here. That
        // provider then feeds the trip-processor settings and many of the included modules below.
        val environment = second as AppEnvironment
        val configProvider = (environment as AppConfig).configProvider
        // Every BeanDefinition below shares this scope qualifier, the singleton kind and this
        // empty secondary-type list. The time source later gets its own list, built with +, so
        // this shared empty list is never changed.
        val rootScope = CoreQualifiers.rootScopeQualifier
        val kind = Kind.Singleton
        val secondaryTypes = emptyList<KClass<*>>()
        // registerSingle returns the factory that it has stored in the module. That same factory
        // object is what gets queued as eager below, so the instance created at startup is the one
        // that later lookups return.
        val environmentFactory = DefinitionRegistrar.registerSingle(
            BeanDefinition(rootScope, AppEnvironment::class, null, EnvironmentDefinitions(environment, 7), kind, secondaryTypes),
            module,
        )
        // Read once and reused for every eager check in this case, so all definitions added here
        // follow the module's eager setting as it stood when switch2 began.
        val createdAtStart = module.createdAtStart
        if (createdAtStart) {
            module.eagerInstances.add(environmentFactory)
        }
        val configSourceFactory = DefinitionRegistrar.registerSingle(
            BeanDefinition(rootScope, AppConfigSource::class, null, EnvironmentDefinitions(environment, 6), kind, secondaryTypes),
            module,
        )
        if (createdAtStart) {
            module.eagerInstances.add(configSourceFactory)
        }
        val environmentInfoFactory = DefinitionRegistrar.registerSingle(
            BeanDefinition(rootScope, EnvironmentInfo::class, null, EnvironmentDefinitions(environment, 8), kind, secondaryTypes),
            module,
        )
        if (createdAtStart) {
            module.eagerInstances.add(environmentInfoFactory)
        }
        // The setup object supplies the clock, time source and event dispatcher definitions, the
        // plugin list and, at the very end, the extra modules.
        val setup = first as ModuleSetup
        val clockFactory = DefinitionRegistrar.registerSingle(
            BeanDefinition(rootScope, Clock::class, null, SetupDefinitions(setup, 0), kind, secondaryTypes),
            module,
        )
        if (createdAtStart) {
            module.eagerInstances.add(clockFactory)
        }
        val timeSourceFactory = DefinitionRegistrar.registerSingle(
            BeanDefinition(rootScope, TimeSource::class, null, SetupDefinitions(setup, 1), kind, secondaryTypes),
            module,
        )
        if (createdAtStart) {
            module.eagerInstances.add(timeSourceFactory)
        }
        // The time source is also bound to these types
        val boundTypes = arrayOf<KClass<*>>(Timekeeper::class, TaskScheduler::class)
        val timeSourceDefinition = timeSourceFactory.beanDefinition
        // Makes the one time source singleton also answer for Timekeeper and TaskScheduler. The
        // types are appended to its secondary types, and the loop maps each of them to the same
        // factory. As a result, a lookup of any of the three types returns a single shared
        // instance.
        timeSourceDefinition.secondaryTypes = timeSourceDefinition.secondaryTypes + boundTypes
        for (boundType in boundTypes) {
            // indexKey combines type, qualifier and scope qualifier. Using the time source's own
            // qualifier, which is none here, and its own scope means a plain, unqualified lookup
            // of Timekeeper or TaskScheduler finds it.
            module.saveMapping(
                indexKey(boundType, timeSourceDefinition.qualifier, timeSourceDefinition.scopeQualifier),
                timeSourceFactory,
            )
        }
        val eventDispatcherFactory = DefinitionRegistrar.registerSingle(
            BeanDefinition(rootScope, EventDispatcher::class, null, SetupDefinitions(setup, 2), kind, secondaryTypes),
            module,
        )
        if (createdAtStart) {
            module.eagerInstances.add(eventDispatcherFactory)
        }
        // Each plugin is registered under a qualifier named after its class
        val plugins = setup.primaryService.value as List<Any>
        plugins.map { plugin ->
            val pluginFactory = DefinitionRegistrar.registerSingle(
                BeanDefinition(
                    rootScope,
                    ApiServiceConfig::class,
                    named(plugin.javaClass.name),
                    ValueDefinitions(0, plugin),
                    kind,
                    secondaryTypes,
                ),
                module,
            )
            if (createdAtStart) {
                module.eagerInstances.add(pluginFactory)
            }
            KoinDefinition(module, pluginFactory)
        }
        val lifecycleOwnerFactory = DefinitionRegistrar.registerSingle(
            BeanDefinition(rootScope, LifecycleOwner::class, null, CoreDefinitions(11), kind, secondaryTypes),
            module,
        )
        if (createdAtStart) {
            module.eagerInstances.add(lifecycleOwnerFactory)
        }
        // The context taken from third is captured by the SharedPreferences definition's factory
        // object and stays referenced there for as long as the module holds that definition.
        val context = third as Context
        val preferencesFactory = DefinitionRegistrar.registerSingle(
            BeanDefinition(rootScope, SharedPreferences::class, null, ContextDefinitions(5, context), kind, secondaryTypes),
            module,
        )
        if (createdAtStart) {
            module.eagerInstances.add(preferencesFactory)
        }
        // Settings are read from the config provider once, while the module is being built, so a
        // later change to tripEventProcessors neither adds nor removes processors. provide() must
        // return an AppSettings. Each entry is matched by its enum ordinal: 0 adds the beacon
        // processor, 1 the timer processor, and any other ordinal throws
        // NoWhenBranchMatchedException, which stops the module build partway through. For example,
        // a list holding only the ordinal-1 entry registers just TimerTripEventProcessor, and an
        // empty list registers neither.
        val processors = (configProvider.provide() as AppSettings).tripEventProcessors
        for (processor in processors) {
            when (processor.ordinal) {
                0 -> {
                    // Both processors are bound to TripEventProcessor and differ only by their
                    // names, so a lookup must give the matching named qualifier; an unqualified
                    // lookup of TripEventProcessor matches neither.
                    val beaconFactory = DefinitionRegistrar.registerSingle(
                        BeanDefinition(
                            rootScope,
                            TripEventProcessor::class,
                            named("BeaconTripEventProcessor"),
                            CoreDefinitions(13),
                            kind,
                            secondaryTypes,
                        ),
                        module,
                    )
                    if (createdAtStart) {
                        module.eagerInstances.add(beaconFactory)
                    }
                }
                1 -> {
                    // Unlike the beacon definition, which takes only a number, the timer
                    // definition captures both setup and environment.
                    val timerFactory = DefinitionRegistrar.registerSingle(
                        BeanDefinition(
                            rootScope,
                            TripEventProcessor::class,
                            named("TimerTripEventProcessor"),
                            TicketingDefinitions(setup, 2, environment),
                            kind,
                            secondaryTypes,
                        ),
                        module,
                    )
                    if (createdAtStart) {
                        module.eagerInstances.add(timerFactory)
                    }
                }
                else -> throw NoWhenBranchMatchedException()
            }
        }
        val operationsStoreFactory = DefinitionRegistrar.registerSingle(
            BeanDefinition(rootScope, OperationsStore::class, null, CoreDefinitions(12), kind, secondaryTypes),
            module,
        )
        if (createdAtStart) {
            module.eagerInstances.add(operationsStoreFactory)
        }
        // From Storage through Guide, each singleton except UpdateService is followed by a
        // DefinitionOptions.onOptions call. That call comes after registration and after the eager
        // check, so it receives a definition that is already in the module. OperationsStore, just
        // before this run, gets no such call either.
        val storageFactory = DefinitionRegistrar.registerSingle(
            BeanDefinition(rootScope, StorageService::class, null, SingleDefinition1(), kind, secondaryTypes),
            module,
        )
        if (createdAtStart) {
            module.eagerInstances.add(storageFactory)
        }
        // The KoinDefinition only pairs the module with the factory for onOptions. The lambda
        // numbers step by one per definition: ModuleLambdas 1 to 7, then DefinitionLambdas 18 to
        // 29.
        DefinitionOptions.onOptions(KoinDefinition(module, storageFactory), ModuleLambdas(1))
        val syncFactory = DefinitionRegistrar.registerSingle(
            BeanDefinition(rootScope, SyncService::class, null, SingleDefinition2(), kind, secondaryTypes),
            module,
        )
        if (createdAtStart) {
            module.eagerInstances.add(syncFactory)
        }
        DefinitionOptions.onOptions(KoinDefinition(module, syncFactory), ModuleLambdas(2))
        val orderFactory = DefinitionRegistrar.registerSingle(
            BeanDefinition(rootScope, OrderService::class, null, SingleDefinition3(), kind, secondaryTypes),
            module,
        )
        if (createdAtStart) {
            module.eagerInstances.add(orderFactory)
        }
        DefinitionOptions.onOptions(KoinDefinition(module, orderFactory), ModuleLambdas(3))
        val ticketingFactory = DefinitionRegistrar.registerSingle(
            BeanDefinition(rootScope, TicketingService::class, null, SingleDefinition4(), kind, secondaryTypes),
            module,
        )
        if (createdAtStart) {
            module.eagerInstances.add(ticketingFactory)
        }
        DefinitionOptions.onOptions(KoinDefinition(module, ticketingFactory), ModuleLambdas(4))
        val basketFactory = DefinitionRegistrar.registerSingle(
            BeanDefinition(rootScope, BasketService::class, null, SingleDefinition5(), kind, secondaryTypes),
            module,
        )
        if (createdAtStart) {
            module.eagerInstances.add(basketFactory)
        }
        DefinitionOptions.onOptions(KoinDefinition(module, basketFactory), ModuleLambdas(5))
        val journeyFactory = DefinitionRegistrar.registerSingle(
            BeanDefinition(rootScope, JourneyService::class, null, SingleDefinition6(), kind, secondaryTypes),
            module,
        )
        if (createdAtStart) {
            module.eagerInstances.add(journeyFactory)
        }
        DefinitionOptions.onOptions(KoinDefinition(module, journeyFactory), ModuleLambdas(6))
        // UpdateService is built by a SingleDefinitionDefault factory and is the one definition in
        // this run with no onOptions call after it.
        val updateFactory = DefinitionRegistrar.registerSingle(
            BeanDefinition(rootScope, UpdateService::class, null, SingleDefinitionDefault1(), kind, secondaryTypes),
            module,
        )
        if (createdAtStart) {
            module.eagerInstances.add(updateFactory)
        }
        val validationServiceFactory = DefinitionRegistrar.registerSingle(
            BeanDefinition(rootScope, ValidationService::class, null, SingleDefinition7(), kind, secondaryTypes),
            module,
        )
        if (createdAtStart) {
            module.eagerInstances.add(validationServiceFactory)
        }
        DefinitionOptions.onOptions(KoinDefinition(module, validationServiceFactory), ModuleLambdas(7))
        val validationStoreFactory = DefinitionRegistrar.registerSingle(
            BeanDefinition(rootScope, ValidationStore::class, null, SingleDefinition8(), kind, secondaryTypes),
            module,
        )
        if (createdAtStart) {
            module.eagerInstances.add(validationStoreFactory)
        }
        DefinitionOptions.onOptions(KoinDefinition(module, validationStoreFactory), DefinitionLambdas(18))
        val validationRepositoryFactory = DefinitionRegistrar.registerSingle(
            BeanDefinition(rootScope, ValidationRepository::class, null, SingleDefinition9(), kind, secondaryTypes),
            module,
        )
        if (createdAtStart) {
            module.eagerInstances.add(validationRepositoryFactory)
        }
        DefinitionOptions.onOptions(KoinDefinition(module, validationRepositoryFactory), DefinitionLambdas(19))
        val operationsServiceFactory = DefinitionRegistrar.registerSingle(
            BeanDefinition(rootScope, OperationsService::class, null, SingleDefinition10(), kind, secondaryTypes),
            module,
        )
        if (createdAtStart) {
            module.eagerInstances.add(operationsServiceFactory)
        }
        DefinitionOptions.onOptions(KoinDefinition(module, operationsServiceFactory), DefinitionLambdas(20))
        val fareFactory = DefinitionRegistrar.registerSingle(
            BeanDefinition(rootScope, FareService::class, null, SingleDefinition11(), kind, secondaryTypes),
            module,
        )
        if (createdAtStart) {
            module.eagerInstances.add(fareFactory)
        }
        DefinitionOptions.onOptions(KoinDefinition(module, fareFactory), DefinitionLambdas(21))
        val noticeFactory = DefinitionRegistrar.registerSingle(
            BeanDefinition(rootScope, NoticeService::class, null, SingleDefinition12(), kind, secondaryTypes),
            module,
        )
        if (createdAtStart) {
            module.eagerInstances.add(noticeFactory)
        }
        DefinitionOptions.onOptions(KoinDefinition(module, noticeFactory), DefinitionLambdas(22))
        val reminderFactory = DefinitionRegistrar.registerSingle(
            BeanDefinition(rootScope, ReminderService::class, null, SingleDefinition13(), kind, secondaryTypes),
            module,
        )
        if (createdAtStart) {
            module.eagerInstances.add(reminderFactory)
        }
        DefinitionOptions.onOptions(KoinDefinition(module, reminderFactory), DefinitionLambdas(23))
        val historyFactory = DefinitionRegistrar.registerSingle(
            BeanDefinition(rootScope, HistoryService::class, null, SingleDefinition14(), kind, secondaryTypes),
            module,
        )
        if (createdAtStart) {
            module.eagerInstances.add(historyFactory)
        }
        DefinitionOptions.onOptions(KoinDefinition(module, historyFactory), DefinitionLambdas(24))
        val passFactory = DefinitionRegistrar.registerSingle(
            BeanDefinition(rootScope, PassService::class, null, SingleDefinition15(), kind, secondaryTypes),
            module,
        )
        if (createdAtStart) {
            module.eagerInstances.add(passFactory)
        }
        DefinitionOptions.onOptions(KoinDefinition(module, passFactory), DefinitionLambdas(25))
        val ticketingTypeFactory = DefinitionRegistrar.registerSingle(
            BeanDefinition(rootScope, TicketingTypeResolver::class, null, SingleDefinition16(), kind, secondaryTypes),
            module,
        )
        if (createdAtStart) {
            module.eagerInstances.add(ticketingTypeFactory)
        }
        DefinitionOptions.onOptions(KoinDefinition(module, ticketingTypeFactory), DefinitionLambdas(26))
        val zoneFactory = DefinitionRegistrar.registerSingle(
            BeanDefinition(rootScope, ZoneService::class, null, SingleDefinition17(), kind, secondaryTypes),
            module,
        )
        if (createdAtStart) {
            module.eagerInstances.add(zoneFactory)
        }
        DefinitionOptions.onOptions(KoinDefinition(module, zoneFactory), DefinitionLambdas(27))
        val walletFactory = DefinitionRegistrar.registerSingle(
            BeanDefinition(rootScope, WalletService::class, null, SingleDefinition18(), kind, secondaryTypes),
            module,
        )
        if (createdAtStart) {
            module.eagerInstances.add(walletFactory)
        }
        DefinitionOptions.onOptions(KoinDefinition(module, walletFactory), DefinitionLambdas(28))
        val guideFactory = DefinitionRegistrar.registerSingle(
            BeanDefinition(rootScope, GuideService::class, null, SingleDefinition19(), kind, secondaryTypes),
            module,
        )
        if (createdAtStart) {
            module.eagerInstances.add(guideFactory)
        }
        DefinitionOptions.onOptions(KoinDefinition(module, guideFactory), DefinitionLambdas(29))
        // Every entry is built right here, before anything is attached, so a module function that
        // throws stops switch2 before any of the list reaches includedModules. Entries come either
        // from library module functions, many taking configProvider, or from Modules.module given
        // a numbered lambda object. The array order is kept when the entries are added.
        val includedModules = arrayOf(
            Modules.module(BaseModules(9)),
            AppStateModules.appStateModule(configProvider),
            DeviceIdModules.deviceIdModule(),
            NetworkingModules.networkingModule(configProvider),
            Modules.module(ConfigurationModules(28)),
            LocationModules.locationModule(configProvider),
            Modules.module(CoreModules(environment, 0)),
            AnalyticsModules.analyticsModule(configProvider),
            Modules.module(FeatureModules(configProvider, 8)),
            Modules.module(FeatureModules(configProvider, 4)),
            AccountModules.accountModule(configProvider),
            Modules.module(AppModules(configProvider, 5)),
            SecurityModules.createModule(configProvider),
            SessionsApiModules.createModule(configProvider),
            Modules.module(AppModules(configProvider, 29)),
            Modules.module(AppModules(configProvider, 0)),
            Modules.module(ExtraModules(configProvider, 0)),
            Modules.module(AppModules(configProvider, 9)),
            Modules.module(AppModules(configProvider, 21)),
            alsalinModule(configProvider),
            Modules.module(AppModules(configProvider, 4)),
            VisualValidationModules.visualValidationModule(),
            AccountModules.preferencesModule(configProvider),
            passengerEventsModule(configProvider),
            Modules.module(AppModules(configProvider, 25)),
            NotificationsModules.module(configProvider),
            Modules.module(AppModules(configProvider, 13)),
            ReservationsApiModules.createModule(configProvider),
            Modules.module(FeatureModules(configProvider, 3)),
            IapModules.iapModule(),
            Modules.module(FeatureModules(configProvider, 21)),
            Modules.module(ConfigurationModules(29)),
            Modules.module(BaseModules(0)),
            Modules.module(FeatureModules(configProvider, 12)),
            BarcodeGeneratorModules.barcodeGeneratorModule(),
            Modules.module(SupportModules(10)),
            soundModule(configProvider),
            Modules.module(AppModules(configProvider, 17)),
            ItsoModules.itsoModule(),
            Modules.module(FeatureModules(configProvider, 16)),
            Modules.module(ModuleLambdas(9)),
            Modules.module(ScreenModules(16)),
            Modules.module(FeatureModules(configProvider, 20)),
            Modules.module(WidgetModules(10)),
            Modules.module(PurchaseModules(20)),
            Modules.module(PurchaseModules(23)),
            Modules.module(DefinitionLambdas(1)),
            Modules.module(PaymentModules(21)),
            Modules.module(InterfaceModules(16)),
            Modules.module(ConnectivityModules(23)),
            Modules.module(SupportModules(24)),
            Modules.module(ViewModules(0)),
            Modules.module(ViewModules(27)),
            Modules.module(PaymentModules(28)),
            Modules.module(SupportModules(13)),
            Modules.module(PaymentModules(12)),
            Modules.module(ScreenModules(20)),
            Modules.module(SupportModules(3)),
            Modules.module(RoutingModules(15)),
            Modules.module(PurchaseModules(12)),
            Modules.module(AlertModules(28)),
            Modules.module(PurchaseModules(5)),
            Modules.module(WidgetModules(19)),
            Modules.module(AgencyModules(24)),
            Modules.module(PlannerModules(19)),
            Modules.module(PaymentModules(1)),
            Modules.module(ScreenModules(2)),
            Modules.module(InterfaceModules(9)),
            Modules.module(DefinitionLambdas(10)),
            Modules.module(BaseModules(18)),
            Modules.module(WidgetModules(9)),
        )
        // The list is appended to the module's existing includedModules, leaving the module's own
        // definitions in place. Koin loads included modules along with the module that includes
        // them.
        val moduleList = module.includedModules
        moduleList.addAll(includedModules)
        // These two singletons are registered on this module itself, after the includes are
        // attached, with the same eager rule as the others.
        val monitoringFactory = DefinitionRegistrar.registerSingle(
            BeanDefinition(rootScope, MonitoringService::class, null, SingleDefinition20(), kind, secondaryTypes),
            module,
        )
        if (createdAtStart) {
            module.eagerInstances.add(monitoringFactory)
        }
        // ModuleLambdas(0) is the options lambda for the monitoring singleton; the device
        // singleton registered after it has none.
        DefinitionOptions.onOptions(KoinDefinition(module, monitoringFactory), ModuleLambdas(0))
        val deviceFactory = DefinitionRegistrar.registerSingle(
            BeanDefinition(rootScope, DeviceService::class, null, SingleDefinitionDefault2(), kind, secondaryTypes),
            module,
        )
        if (createdAtStart) {
            module.eagerInstances.add(deviceFactory)
        }
        // The setup's own modules are added last, so they follow the fixed list in
        // includedModules. The value must be an Iterable of Module, and an empty one adds nothing.
        moduleList.addAll(setup.modules.value as Iterable<Module>)
        return Unit
    }

    /**
     * Makes one createTravelToken call and returns its result unchanged to the caller of invoke.
     * The repository (first) supplies the remote service and the media type, the token type
     * (second) supplies the type code, and the string (third) is the body. Nothing is cached or
     * retried here, so every invoke makes a new call.
     */
    private fun switch3(input: Any?): Any? {
        val session = input as AuthenticatedUser
        val api = (first as TravelTokenRepository).remoteService
        // The header is built from the session's token when invoke runs, not when this object was
        // constructed, so it carries whatever token the session holds at call time.
        val authorization = session.token.getAuthorizationHeader()
        // The type is passed as its enum constant name, so a constant named X goes as the string
        // "X", and renaming a constant changes the value that is passed.
        val typeCode = (second as TravelTokenType).name
        val contentType = TravelTokenRepository.JSON_MEDIA_TYPE
        // okhttp's toRequestBody encodes the string with the charset of the media type, or UTF-8
        // if the media type names none. The string is used exactly as given, with no check that it
        // is valid JSON.
        return api.createTravelToken(authorization, typeCode, (third as String).toRequestBody(contentType))
    }

    /**
     * Only adds destinations to the builder it is given and returns Unit, so it must run while
     * that graph is being built. The three captured objects must be the view model, the type data
     * source and the error mapper, in that order, or the casts throw.
     */
    private fun switch14(input: NavGraphBuilder): Any {
        // Both bottom-sheet routes share the same view model, coordinator and error mapper. Content index 0 is
        // the token list and 1 is the token type list. Navigation elsewhere must use these exact
        // route names.
        val state = first as TravelTokensBaseViewModel
        val callbacks = second as TravelTokenTypeDataSource
        val dialogs = third as TravelTokenErrorMapper
        val listContent = ComposableRouteLambda(state, callbacks, dialogs, 0)
        // The route bodies take the composer as compiled composable lambdas do.
        BottomSheets.bottomSheet(input, "travelTokenList", listContent as @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit)
        // Each route gets its own ComposableRouteLambda, built from the same three objects but a
        // different content index. This code marks neither route as the graph's start destination.
        val typeListContent = ComposableRouteLambda(state, callbacks, dialogs, 1)
        BottomSheets.bottomSheet(input, "travelTokenTypeList", typeListContent as @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit)
        return Unit
    }

}
