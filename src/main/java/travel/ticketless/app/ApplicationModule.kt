package travel.ticketless.app

import account.AccountHolderImpl
import android.content.ComponentCallbacks2
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ProcessLifecycleOwner
import app.geo.TicketNotificationHandler
import app.memory.MemoryTrimListener
import app.network.NetworkMonitor
import app.settings.AppSettingsProvider
import app.shortcuts.AccountHolder
import app.viewmodel2.AppConfig
import app.viewmodel2.ConfigProvider
import app.wrappers.SettingsRepository
import billing.BillingConnectionListener
import iap.PurchaseSourceHolder
import java.time.Clock
import org.koin.android.ext.koin.androidContext
import org.koin.core.module.Module
import org.koin.androidx.viewmodel.dsl.viewModelOf
import org.koin.dsl.bind
import org.koin.dsl.module
import tasks.StartupTask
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
    // Clears the bitmap and icon caches when the system asks to trim memory.
    single<ComponentCallbacks2> { MemoryTrimListener(get(), get(), get(), get()) }
    single<AccountHolder> { AccountHolderImpl(androidContext(), get(), configProvider.application.appComponent.graph, get()) }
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
}
