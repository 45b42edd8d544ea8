/*
 * Resolves app settings, a Clock and the coroutine configuration from the Koin scope and
 * constructs a fresh TicketAdapter from them on each invoke.
 */
package travel.ticketless.app.activities.main

import app.executors.CoroutineConfig
import app.settings.AppSettingsProvider
import app.wallet.tickets.TicketAdapter
import java.time.Clock
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class TicketAdapterFactory : Function2<Scope, ParametersHolder, TicketAdapter> {
    override fun invoke(scope: Scope, it: ParametersHolder): TicketAdapter {
        val config: AppSettingsProvider = scope.get()
        val clock: Clock = scope.get()
        val dispatchers: CoroutineConfig = scope.get()
        // The constructor takes the dispatchers before the clock, unlike the order the values are
        // fetched in.
        return TicketAdapter(config, dispatchers, clock)
    }
}
