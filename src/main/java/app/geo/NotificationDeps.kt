package app.geo

import account.AccountProvider
import android.content.Context
import androidx.work.WorkManager
import app.di.definitions.RouteRepository
import app.notifications.NotificationChannels
import app.settings.AppSettingsProvider
import app.tickets.state.TicketFilter
import co.zenbevo.android.lib.models_common.tickets.TicketModel
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.disposables.CompositeDisposable
import java.time.Clock
import travel.ticketless.app.usecase.ticketingType.TicketingTypeUseCase
import travel.ticketless.app.usecase.ticketingType.TicketingTypeUseCase.TicketingType

/**
 * The ticket reminders: one notification per ticket that asks for a local repurchase reminder,
 * scheduled as work for the day before the ticket expires, kept in step with the ticket list and
 * the chosen ticketing type. [resourceProvider] is the smartcard payload store the ticket filter
 * reads in Smartcard mode.
 */
class NotificationDeps(
    androidContext: Context,
    ticketManager: RouteRepository,
    val notificationsManager: NotificationChannels,
    val clock: Clock,
    settingsProvider: AppSettingsProvider,
    val ticketingType: TicketingTypeUseCase,
    val resourceProvider: Any?,
    val accountService: AccountProvider,
) {
    val context: Context = androidContext
    val ticketsProvider: RouteRepository = ticketManager
    val clientConfig: AppSettingsProvider = settingsProvider
    val compositeDisposable = CompositeDisposable()

    /** The tickets of [tickets] (a ticket list result) that ask for a repurchase reminder under [type]. */
    @Suppress("UNCHECKED_CAST")
    fun ticketsForType(tickets: Any?, type: TicketingType): List<TicketModel> {
        val filter = app.callbacks2.DispatchFunction(3, this).invoke(tickets, type) as TicketFilter
        return TicketNotificationMappers.LOCAL_REPURCHASE_FILTER.apply(filter) as List<TicketModel>
    }

    /** [tickets] paired with the per-ticket tags of the reminder work scheduled so far. */
    @Suppress("UNCHECKED_CAST")
    fun scheduleReminders(tickets: List<TicketModel>): Single<Pair<List<TicketModel>, Set<String>>> =
        Single.fromFuture(WorkManager.getInstance(context).getWorkInfosByTag("ticket_notification"))
            .map { infos -> TicketNotificationMappers.TAG_EXTRACTOR.apply(infos) as Set<String> }
            .map { tags -> FilteredStopHeap(0, tickets).apply(tags) as Pair<List<TicketModel>, Set<String>> }

    fun onRemindersScheduled(result: Pair<List<TicketModel>, Set<String>>) = TicketNotificationHandler(this, 1).invoke(result)

    fun onRemindersError(error: Throwable) = TicketNotificationHandler(this, 0).invoke(error)
}
