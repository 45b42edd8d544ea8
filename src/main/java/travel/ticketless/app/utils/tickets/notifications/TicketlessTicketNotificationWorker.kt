package travel.ticketless.app.utils.tickets.notifications

import android.content.Context
import androidx.work.ListenableWorker.Result
import androidx.work.WorkerParameters
import androidx.work.rxjava3.RxWorker
import app.notifications.NotificationChannels
import io.reactivex.rxjava3.core.Single
import app.products.ProviderKey
import co.zenbevo.android.lib.models_common.tickets.TicketModel
import app.di.definitions.RouteRepository

class TicketlessTicketNotificationWorker(
    val context: Context,
    workerParameters: WorkerParameters,
    val ticketManager: RouteRepository,
    val notificationsManager: NotificationChannels,
    val productsManager: ProviderKey
) : RxWorker(context, workerParameters) {
    /**
     * Takes only the first ticket emission, so an open-ended ticket stream still completes. An
     * empty stream and any error along the chain both end as failure rather than retry.
     */
    override fun createWork(): Single<Result> =
        ticketManager.observeTickets()
            .switchMap { tickets -> productsManager.attachProducts(tickets as List<TicketModel>) }
            .firstOrError()
            .flatMap { tickets -> notificationsManager.showTicketNotifications(context, tickets) }
            .map { Result.success() }
            .onErrorReturn { Result.failure() }
}
