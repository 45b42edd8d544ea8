/*
 * Runs as a WorkManager job that posts an expiry reminder for one ticket. createWork takes the
 * first ticket list from the repository with products attached. The NotificationChannels extension
 * then finds the ticket named in the work input, loads its agency's products and posts a
 * notification that reopens the purchase screen. Any error along the way ends in a failed result.
 */
package travel.ticketless.app.utils.tickets.notifications

import android.content.Context
import android.content.Intent
import androidx.work.ListenableWorker.Result
import androidx.work.WorkerParameters
import androidx.work.rxjava3.RxWorker
import app.notifications.NotificationChannels
import io.reactivex.rxjava3.core.Single
import app.products.ProviderKey
import co.zenbevo.android.lib.models_common.tickets.TicketModel
import co.zenbevo.android.lib.models_common.tickets.TicketListModel
import app.result.BasketResult
import app.di.definitions.RouteRepository
import co.zenbevo.android.lib.notifications.impl.ZenbeVoNotificationsManager
import travel.ticketless.app.R
import travel.ticketless.app.activities.purchase.PurchaseActivity

/**
 * RxWorker subscribes to the Single from createWork and reports its Result to WorkManager; the
 * factory supplies the constructor arguments.
 */
class TicketlessTicketNotificationWorker(
    val context: Context,
    workerParameters: WorkerParameters,
    val ticketManager: RouteRepository,
    val notificationsManager: NotificationChannels,
    val productsManager: ProviderKey
) : RxWorker(context, workerParameters) {
    /**
     * firstOrError makes this a one-shot read: only the first list that attachProducts emits is
     * used, and a stream that completes without one fails. When getOrNull gives null, the list is
     * empty and the later lookup fails. onErrorReturn maps every error to failure rather than
     * retry, so WorkManager does not rerun the job.
     */
    override fun createWork(): Single<Result> =
        ticketManager.observeTickets()
            .switchMap { tickets -> productsManager.attachProducts(((tickets as BasketResult<*>).getOrNull() as TicketListModel?)?.tickets ?: emptyList()) }
            .firstOrError()
            .flatMap { tickets -> notificationsManager.showTicketNotifications(context, tickets) }
            .map { Result.success() }
            .onErrorReturn { Result.failure() }

    /**
     * Shows the expiry reminder of the ticket this work was scheduled for (input "ticket_id"),
     * opening the purchase of its product again, as TypedDelegate kind 10 does. The notification id
     * is the ticket id's hash, so a later reminder replaces it. A ticket not in the list fails.
     */
    private fun NotificationChannels.showTicketNotifications(context: Context, tickets: List<TicketModel>): Single<Unit> {
        // If the input lacks the key, the id is null and matches no ticket with a non-null id.
        val ticketId = inputData.getString("ticket_id")
        val ticket = tickets.firstOrNull { it.ticketId == ticketId }
            ?: return Single.error(NoSuchElementException("no ticket $ticketId"))
        // The map's value is whatever showNotification returns, giving the Single<Unit>.
        return productsManager.fetch(ticket.agencyId).map { products ->
            val intent = Intent(context, PurchaseActivity::class.java)
                .putExtra("PRODUCT", ticket.productId?.let(products::findProduct))
                .putExtra("VARIANT_ID", ticket.productVariantId)
                .putExtra("travel.ticketless.app.from_ticket_notification", true)
            // The bound NotificationChannels must be this concrete type; otherwise the cast throws
            // inside map and the work fails.
            val manager = this as ZenbeVoNotificationsManager
            val notification = manager.buildNotification("channel_ticket_reminders", intent, 0) {
                // The title is formatted with the ticket's title and subtitle, and auto-cancel
                // removes it once tapped.
                setContentTitle(context.getString(R.string.ticket_expired_notification_title, ticket.title, ticket.subTitle))
                    .setContentText(context.getString(R.string.ticket_expired_notification_text))
                    .setAutoCancel(true)
                    .setSmallIcon(R.drawable.ic_stat_notification_small)
            }
            manager.showNotification(ticket.ticketId.hashCode(), notification)
        }
    }
}
