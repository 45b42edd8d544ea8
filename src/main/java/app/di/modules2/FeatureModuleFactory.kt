/*
 * One function object whose behaviour is chosen by an integer variant. Some variants read an API
 * base URL from the app settings, some fill in an ApiRequestConfig for a named API, and the rest
 * register Koin definitions on a Module passed as the argument. Builder variants set the builder's
 * mapper to a new instance of this class that shares the same config and carries a version
 * variant, so one config and a chain of variant numbers link each builder to its version lookup.
 * The argument is cast without checks, so each variant must be called with the type it expects;
 * URL and version variants ignore it.
 */
package app.di.modules2

import adsdi.AdsOptions
import app.agencies2.AgencyRepository
import app.agencies2.AlertApi
import app.agencies2.SettingsServiceImpl
import app.agencies.query.CustomLocationRepository
import agencydi.AgencyOptions
import alertdi.AlertOptions
import alerts.AlertsCache
import alerts.AlertsStore
import app.alerts2.AlertRepository
import alertstore.AlertTypeRepository
import alertstore.AlertsLocalStore
import analytics.AnalyticsEventLog
import co.zenbevo.android.lib.agencies_api.impl.ZenbeVoAgencyWorker
import co.zenbevo.android.lib.agencies_api.impl.room.AgencyRoomDatabase
import co.zenbevo.android.lib.alerts.impl.ZenbeVoAlertTypesWorker
import co.zenbevo.android.lib.alerts.impl.ZenbeVoAlertsWorker
import co.zenbevo.android.lib.alerts.impl.room.AlertsRoomDatabase
import co.zenbevo.android.lib.icon_api.impl.ZenbeVoIconWorker
import com.stripe.android.ui.core.elements.e_2
import app.viewmodel2.ConfigProvider
import app.di.definitions.SingleDefinition
import fares.FareCache
import feedback.AlertFeedback
import icondi.IconOptions
import icons.FavouritesRepository
import icons.IconApi
import icons.IconCache
import icons.IconService
import app.icons.IconManager
import journeys.ProviderCache
import journeys.ProviderFactory
import journeys.ProviderHolder
import journeys.ProviderList
import settingsstore.SettingsStore
import app.networking.config.ApiRequestConfig
import app.networking.config.BasicLoggingConfig
import app.networking.config.BodyLoggingConfig
import networking.KeyRule
import notificationapi.NotificationHandler
import org.koin.androidx.workmanager.dsl.workerOf
import org.koin.core.definition.Definition
import org.koin.core.module.Module
import org.koin.core.module.dsl.singleOf
import org.koin.core.qualifier.named
import org.koin.dsl.bind
import org.koin.dsl.binds
import payment.PaymentMethodStore
import payment.PaymentSessionStore
import providers.ConfiguredDefinitions
import receipts.ReceiptRepository
import routes.RouteLookup
import app.settings.AppSettings
import shared.SharedLambdas
import status.ServiceStatusMonitor
import stops.RouteCache
import stops.StopApi
import ticketing.TicketsRepository
import ticketlessfeedback.TicketlessFeedbackTracker
import tickets.TicketCache
import tickets.TicketRepository
import tickets.TicketSync
import ads.AdsConfig
import ads.AdsProvider
import kotlin.reflect.KClass

/**
 * Koin module bodies, API client builder setup and API value lookups, picked by [variant].
 */
@Suppress("UNCHECKED_CAST")
class FeatureModuleFactory(
    @JvmField val config: ConfigProvider,
    @JvmField val variant: Int,
) : (Any?) -> Any? {

    /**
     * URL and version variants return the looked-up string, and builder and module variants return
     * Unit. A wrong argument type fails with ClassCastException at the first cast, and
     * config.provide() must yield an AppSettings for every URL and version variant.
     */
    override fun invoke(arg: Any?): Any? {
        // Variant numbers fall into families: 0, 5, 10, 13, 19 and 22 read a base URL; 1, 6, 11,
        // 14, 17 and 23 configure a builder; 3, 4, 8, 12, 16, 20 and 21 fill a module. Any number
        // not matched, including ones such as 25 or -1, falls to the else branch.
        when (variant) {
            0 -> return (config.provide() as AppSettings).apiConfig().favouritesApiUrl()
            1 -> {
                val builder = arg as ApiRequestConfig
                // The mapper is a sibling instance with variant 2, which falls to the else branch,
                // so invoking that mapper yields the version string.
                builder.mapper = FeatureModuleFactory(config, 2)
                // The first element is the API's display name and the second its logging level;
                // this builder uses basic logging.
                builder.pair = Pair("Favourites Api", BasicLoggingConfig.basic)
                return Unit
            }
            3 -> {
                val module = arg as Module
                // Each definition object is cast unchecked to Koin's Definition type. A mismatch
                // between the declared type and what the object actually builds therefore only
                // surfaces when Koin resolves the instance, not here.
                module.single<PaymentMethodStore>(definition = SingleDefinition(config, 23) as Definition<PaymentMethodStore>)
                module.single<PaymentSessionStore>(definition = SingleDefinition(config, 24) as Definition<PaymentSessionStore>)
                module.single<AdsConfig>(definition = e_2(9) as Definition<AdsConfig>)
                // singleOf builds AdsProvider from its constructor with each parameter resolved by
                // Koin, and the second argument is applied as the definition's options block.
                module.singleOf(::AdsProvider, AdsOptions(5))
                return Unit
            }
            4 -> {
                val module = arg as Module
                module.single<ReceiptRepository>(definition = SingleDefinition(config, 25) as Definition<ReceiptRepository>)
                module.single<StopApi>(definition = SingleDefinition(config, 26) as Definition<StopApi>)
                module.single<ServiceStatusMonitor>(definition = e_2(14) as Definition<ServiceStatusMonitor>)
                // bind makes the one RouteCache singleton resolvable as RouteLookup too, so both
                // lookups return the same instance.
                module.singleOf(::RouteCache) bind RouteLookup::class
                return Unit
            }
            5 -> return (config.provide() as AppSettings).apiConfig().searchApiUrl()
            6 -> {
                val builder = arg as ApiRequestConfig
                // Variant 7 is unmatched and falls to the else branch, giving this builder the
                // version string.
                builder.mapper = FeatureModuleFactory(config, 7)
                builder.pair = Pair("Search Api", BasicLoggingConfig.basic)
                return Unit
            }
            8 -> {
                val module = arg as Module
                module.single<TicketsRepository>(definition = SingleDefinition(config, 27) as Definition<TicketsRepository>)
                module.single<AgencyRoomDatabase>(definition = e_2(17) as Definition<AgencyRoomDatabase>)
                module.single<AlertApi>(definition = SingleDefinition(config, 28) as Definition<AlertApi>)
                module.singleOf(::AgencyRepository, AgencyOptions(23))
                module.singleOf(::CustomLocationRepository, AgencyOptions(24))
                module.singleOf(::SettingsServiceImpl, AgencyOptions(25))
                // workerOf registers the worker's constructor so Koin's WorkManager factory can
                // create it with injected dependencies.
                module.workerOf(::ZenbeVoAgencyWorker, AgencyOptions(26))
                return Unit
            }
            10 -> return (config.provide() as AppSettings).apiConfig().agenciesApiUrl()
            11 -> {
                val builder = arg as ApiRequestConfig
                // Unlike the other builders, this one points at variant 9 rather than the next
                // number; 9 is unmatched too, so the mapper still returns the version string.
                builder.mapper = FeatureModuleFactory(config, 9)
                builder.pair = Pair("Agencies Api", BasicLoggingConfig.basic)
                return Unit
            }
            12 -> {
                val module = arg as Module
                module.single<IconApi>(definition = SingleDefinition(config, 29) as Definition<IconApi>)
                module.single<FareCache>(definition = ConfiguredDefinitions(config, 0) as Definition<FareCache>)
                module.single<IconCache>(definition = ConfiguredDefinitions(config, 1) as Definition<IconCache>)
                module.singleOf(::IconService, IconOptions(6))
                module.singleOf(::FavouritesRepository, IconOptions(7))
                module.singleOf(::IconManager, IconOptions(8))
                // This worker is registered without an options block, unlike the singletons above
                // it.
                module.workerOf(::ZenbeVoIconWorker)
                return Unit
            }
            13 -> return (config.provide() as AppSettings).apiConfig().iconApiUrl()
            14 -> {
                val builder = arg as ApiRequestConfig
                builder.mapper = FeatureModuleFactory(config, 15)
                builder.pair = Pair("Icon Api", BasicLoggingConfig.basic)
                // Sets excluded keys to an empty set. The builders other than this one and the
                // Journey Planning one leave excludedKeys untouched.
                builder.excludedKeys = emptySet<Any>()
                return Unit
            }
            16 -> {
                val module = arg as Module
                module.single<AlertsStore>(definition = ConfiguredDefinitions(config, 2) as Definition<AlertsStore>)
                module.single<AlertsCache>(definition = ConfiguredDefinitions(config, 3) as Definition<AlertsCache>)
                module.single<AlertsRoomDatabase>(definition = e_2(22) as Definition<AlertsRoomDatabase>)
                module.single<AlertsLocalStore>(definition = ConfiguredDefinitions(config, 4) as Definition<AlertsLocalStore>)
                module.singleOf(::AlertRepository, AlertOptions(18))
                module.singleOf(::AlertTypeRepository, AlertOptions(19))
                // The messaging service hands a push message's payload to every NotificationHandler bound
                // (handlers.HandlerList); this one hands it to the alerts store, which stores the alert it carries.
                module.single<NotificationHandler>(named<AlertRepository>()) {
                    // The store is resolved once, when this handler singleton is first created.
                    // The named qualifier, built from AlertRepository's class, keeps this
                    // definition apart from other NotificationHandler bindings.
                    val store = get<alertsapi.AlertsStore>()
                    object : NotificationHandler {
                        override fun handleRemoteNotification(notification: String) = store.dismiss(notification)
                    }
                }
                // The definition is declared as Any and created eagerly at container start. binds
                // makes that single instance resolvable as TicketCache, TicketRepository or
                // TicketSync, so all three lookups share one object.
                module.single<Any>(
                    createdAtStart = true,
                    definition = ConfiguredDefinitions(config, 5) as Definition<Any>,
                ) binds arrayOf<KClass<*>>(TicketCache::class, TicketRepository::class, TicketSync::class)
                module.single<AlertFeedback>(definition = e_2(23) as Definition<AlertFeedback>)
                // Both alert workers are registered for WorkManager creation through Koin, with no
                // options block.
                module.workerOf(::ZenbeVoAlertsWorker)
                module.workerOf(::ZenbeVoAlertTypesWorker)
                return Unit
            }
            17 -> {
                val builder = arg as ApiRequestConfig
                builder.mapper = FeatureModuleFactory(config, 18)
                builder.pair = Pair("Alerts API", BasicLoggingConfig.basic)
                return Unit
            }
            19 -> return (config.provide() as AppSettings).apiConfig().alertsApiUrl()
            20 -> {
                val module = arg as Module
                module.single<AnalyticsEventLog>(definition = ConfiguredDefinitions(config, 6) as Definition<AnalyticsEventLog>)
                // SharedLambdas(17) is passed as the options block for the tracker's
                // constructor-based singleton.
                module.singleOf(::TicketlessFeedbackTracker, SharedLambdas(17))
                return Unit
            }
            21 -> {
                val module = arg as Module
                module.single<SettingsStore>(definition = ConfiguredDefinitions(config, 7) as Definition<SettingsStore>)
                module.single<ProviderCache>(definition = ConfiguredDefinitions(config, 8) as Definition<ProviderCache>)
                // ProviderFactory and ProviderList are built from their constructors with options
                // blocks, while ProviderHolder comes from a prebuilt definition object.
                module.singleOf(::ProviderFactory, SharedLambdas(18))
                module.single<ProviderHolder>(definition = e_2(29) as Definition<ProviderHolder>)
                module.singleOf(::ProviderList, SharedLambdas(19))
                return Unit
            }
            22 -> return (config.provide() as AppSettings).apiConfig().galleNorApiUrl()
            23 -> {
                val builder = arg as ApiRequestConfig
                builder.mapper = FeatureModuleFactory(config, 24)
                // This builder alone uses body-level logging, and it replaces excludedKeys with a
                // single KeyRule.
                builder.pair = Pair("Journey Planning Api", BodyLoggingConfig.body)
                builder.excludedKeys = setOf(KeyRule(SharedLambdas(20)))
                return Unit
            }
            else -> {
                // Variants 2, 7, 9, 15, 18 and 24: the API version.
                (config.provide() as AppSettings).apiConfig()
                // The cast above still runs, so a provider that does not return AppSettings fails
                // here as well. The version returned is the same for every API and does not depend
                // on the settings.
                return "2"
            }
        }
    }
}
