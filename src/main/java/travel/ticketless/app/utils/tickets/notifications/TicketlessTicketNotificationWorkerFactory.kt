/*
 * Creates TicketlessTicketNotificationWorker for a Koin worker definition, resolving its five
 * constructor arguments from the scope by class.
 */
package travel.ticketless.app.utils.tickets.notifications

import android.content.Context
import androidx.work.WorkerParameters
import app.notifications.NotificationChannels
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import app.products.ProviderKey
import app.di.definitions.RouteRepository

class TicketlessTicketNotificationWorkerFactory :
    Function2<Scope, ParametersHolder, TicketlessTicketNotificationWorker> {
    /**
     * Parameters passed at resolution are unused; WorkerParameters must itself be bound in the
     * scope for this lookup to succeed.
     */
    override fun invoke(
        `$this$worker`: Scope,
        it: ParametersHolder
    ): TicketlessTicketNotificationWorker = TicketlessTicketNotificationWorker(
        context = `$this$worker`.get(
            Context::class
        ),
        workerParameters = `$this$worker`.get(
            WorkerParameters::class
        ),
        ticketManager = `$this$worker`.get(
            RouteRepository::class
        ),
        notificationsManager = `$this$worker`.get(
            NotificationChannels::class
        ),
        productsManager = `$this$worker`.get(
            ProviderKey::class
        )
    )
}
