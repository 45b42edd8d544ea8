package travel.ticketless.app

import account.AccountHolderImpl
import ads.BannerAdManager
import ads.InterstitialAdManager
import ads.NoBannerAdManager
import ads.NoInterstitialAdManager
import android.content.ComponentCallbacks2
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.room.Room
import app.alerts.di.IconDependencies
import app.alerts.di.IconSettings
import app.auth.di.KoinDefinitions
import app.cache.InstanceCache
import app.cache.BitmapCache
import app.cache.impl.BitmapCacheImpl
import app.di.definitions.RouteRepository
import app.di.definitions.RouteRepositoryImpl
import app.geo.TicketNotificationHandler
import app.icons.IconFactory
import app.icons.IconSettingsStore
import app.icons.IconSyncScheduler
import app.icons.IconTheme
import app.icons.impl.IconThemeImpl
import app.memory.MemoryTrimListener
import app.network.NetworkMonitor
import app.places.PlacesStoreProvider
import app.session.SessionManager
import app.settings.AppSettingsProvider
import app.shortcuts.AccountHolder
import app.viewmodel2.AppConfig
import app.viewmodel2.ConfigProvider
import app.wrappers.SettingsRepository
import billing.BillingConnectionListener
import bitmaps.BitmapSource
import co.zenbevo.android.lib.account_api.impl.AccountApiClient
import co.zenbevo.android.lib.search_api.place.impl.room.ZenbeVoPlacesRoomStore
import co.zenbevo.android.lib.ui.MapMarkersSingleOf1
import co.zenbevo.android.lib.ui.MapMarkersSingleOf3
import iap.PurchaseSourceHolder
import iconconfig.IconPrefs
import java.time.Clock
import markerrender.DefaultMarkerRenderer
import markershapes.MarkerRenderer
import org.koin.android.ext.koin.androidContext
import org.koin.core.module.Module
import payloads.SmartcardPayloadStore
import org.koin.androidx.viewmodel.dsl.viewModelOf
import org.koin.dsl.bind
import org.koin.dsl.binds
import org.koin.dsl.module
import settings.StopSettings
import tasks.StartupTask
import transitstore.StopDatabase
import travel.ticketless.app.activities.StatusViewModel
import travel.ticketless.app.analytics.CrashReportingFactory
import travel.ticketless.app.usecase.ticketingType.TicketingTypeUseCase
import travel.ticketless.app.utils.tickets.notifications.NotificationDepsFactory

/**
 * What TicketlessApplication injects at its start, and what those need, where no other module
 * defines it: built from the existing definitions (the root singles of the top-level module).
 * NotificationChannels comes from the notifications library module.
 */
fun applicationModule(configProvider: ConfigProvider): Module = module {
    single<AppConfig> { configProvider.appConfig }
    single<AppSettingsProvider> { configProvider.clientConfigSource }
    single<Clock> { Clock.systemDefaultZone() }
    // The process lifecycle, which the notifications manager follows.
    single<LifecycleOwner> { ProcessLifecycleOwner.get() }
    single { SingleDefinition16().invoke(this, it) } bind TicketingTypeUseCase::class

    // The Google Play provider where the IAP module is loaded, else none.
    single { PurchaseSourceHolder(getOrNull<BillingConnectionListener>()) }
    // What the memory trim listener clears: the bitmap cache, the map's marker bitmap factory (built
    // as the map markers' singleOfs build it, from its renderer and layer bitmaps) and the icon theme.
    single<BitmapCache> { BitmapCacheImpl() }
    single<MarkerRenderer> { DefaultMarkerRenderer() }
    single<BitmapSource> { MapMarkersSingleOf1().invoke(this, it) as BitmapSource }
    single<IconFactory> { MapMarkersSingleOf3().invoke(this, it) as IconFactory }
    single<IconTheme> { IconThemeImpl() }
    // Clears the bitmap and icon caches when the system asks to trim memory.
    single<ComponentCallbacks2> { MemoryTrimListener(get(), get(), get(), get()) }
    single<AccountHolder> { AccountHolderImpl(androidContext(), get(), configProvider.application.appComponent.graph, get()) }
    // The ticket notifications' ticket repository (the tickets module registers it, created at start,
    // as the worker's RouteRepositoryImpl; both implementations are both) and the decoded smart card
    // payloads, one store shared through Koin.
    single<RouteRepository> { get<RouteRepositoryImpl>() as RouteRepository }
    single { SmartcardPayloadStore() }
    single { NotificationDepsFactory().invoke(this, it) }
    single { TicketNotificationHandler(get(), 1) }
    // Every StartupTask the graph holds (as app.auth.di.KoinDefinitions case 12 gathers them), run
    // last by the application.
    single { SettingsRepository(getAll<StartupTask>()) }
    single { SingleDefinitionDefault1().invoke(this, it) } bind StartupTask::class
    single { SingleDefinition10().invoke(this, it) }
    single { CrashReportingFactory().invoke(this, it) }
    // The base activity's status view model and the main view model's network monitor.
    viewModelOf(::StatusViewModel)
    single { NetworkMonitor(androidContext()) }
    // The main screen's ads (the stand-ins of stubs/ads: no ad is requested or shown) and how it
    // treats a chosen stop.
    single<BannerAdManager> { NoBannerAdManager() }
    single<InterstitialAdManager> { NoInterstitialAdManager() }
    single { StopSettings(get()) }
    // The main view model's session: the account client's sign-in state.
    single<SessionManager> { get<AccountApiClient>() }
    // The main view model's feature switches: the app's build configuration.
    single<features.FeatureConfig> { get<AppConfig>() }
    // What the icon manager (FeatureModuleFactory 12, for the memory trim listener) is built over:
    // its settings and preferences over the key-value stores, the build config, and the icon
    // download's scheduling.
    single { IconSettingsStore(get()) } binds arrayOf(IconSettings::class, IconPrefs::class)
    single<iconconfig.ConfigProvider> { configProvider }
    single<IconDependencies> { IconSyncScheduler(androidContext(), get()) }
    // What the favourites sync (the favourites manager is created at start) reads beside the stop
    // repository (app.di.ModuleDsl 18): the transit stops' Room store, the stop query cache and the
    // places' Room store.
    single<StopDatabase> { KoinDefinitions(8).invoke(this, it) as StopDatabase }
    single { KoinDefinitions(9).invoke(this, it) as InstanceCache }
    single<PlacesStoreProvider> {
        Room.databaseBuilder(androidContext(), ZenbeVoPlacesRoomStore::class.java, "UTPlacesDB")
            .fallbackToDestructiveMigration()
            .build()
    }
    // The client config source that Compose screens read (ProviderHolders.providerB's default).
    single<app.services.AppService> { configProvider }
}
