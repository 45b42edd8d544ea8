package travel.ticketless.app

import account.AccountHolderImpl
import android.content.ComponentCallbacks2
import app.geo.TicketNotificationHandler
import app.memory.MemoryTrimListener
import app.shortcuts.AccountHolder
import app.wrappers.SettingsRepository
import app.wrappers.WrappedItem
import billing.BillingConnectionListener
import iap.PurchaseSourceHolder
import org.koin.android.ext.koin.androidContext
import org.koin.core.module.Module
import org.koin.dsl.module
import tasks.StartupTask
import travel.ticketless.app.analytics.CrashReportingFactory
import travel.ticketless.app.client.TicketlessApplication
import travel.ticketless.app.utils.tickets.notifications.NotificationDepsFactory

/**
 * What TicketlessApplication injects at its start and no other module defines, built from the
 * existing definitions (the root singles switch2 would register). NotificationChannels comes from
 * the notifications library module.
 */
val applicationModule: Module = module {
    // The Google Play provider where the IAP module is loaded, else none.
    single { PurchaseSourceHolder(getOrNull<BillingConnectionListener>()) }
    // Clears the bitmap and icon caches when the system asks to trim memory.
    single<ComponentCallbacks2> { MemoryTrimListener(get(), get(), get(), get()) }
    single<AccountHolder> { AccountHolderImpl(get(), (androidContext() as TicketlessApplication).appComponent.graph) }
    single { NotificationDepsFactory().invoke(this, it) }
    single { TicketNotificationHandler(get(), 1) }
    // Every StartupTask the graph holds, run last by the application.
    single { WrappedItem(SettingsRepository(getAll<StartupTask>())) }
    single { CrashReportingFactory().invoke(this, it) }
}
