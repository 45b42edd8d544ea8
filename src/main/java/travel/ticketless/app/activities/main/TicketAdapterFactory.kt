package travel.ticketless.app.activities.main

import coroutines.ICoroutineDispatchers
import app.settings.AppSettingsProvider
import tickets.TicketAdapter
import java.time.Clock
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Koin definition for TicketAdapter. Each dependency comes from the scope, and creation throws if
 * any has no definition.
 */
class TicketAdapterFactory : Function2<Scope, ParametersHolder, TicketAdapter> {
    override fun invoke(scope: Scope, it: ParametersHolder): TicketAdapter {
        val config: AppSettingsProvider = scope.get()
        val clock: Clock = scope.get()
        val dispatchers: ICoroutineDispatchers = scope.get()
        return TicketAdapter(config, dispatchers, clock)
    }
}
