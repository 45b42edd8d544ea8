/*
 * Builds a TicketListAdapter from settings, a Clock and a CoroutineConfig, each resolved by type
 * from the Koin scope.
 */
package travel.ticketless.app.activities.main

import app.executors.CoroutineConfig
import java.time.Clock
import org.koin.core.parameter.ParametersHolder as DefinitionParameters
import org.koin.core.scope.Scope
import app.settings.AppSettingsProvider
import ticketlist.adapters.TicketListAdapter

class TicketListModuleFactoryOf1 : Function2<Scope, DefinitionParameters,
    TicketListAdapter> {
  override operator fun invoke(scope: Scope, it: DefinitionParameters): TicketListAdapter {
    val settings: AppSettingsProvider = scope.get()
    val clock: Clock = scope.get()
    val config: CoroutineConfig = scope.get()
    // The lookups run in a different order from the constructor's arguments. Only the positions
    // here, settings then config then clock, must match the constructor.
    return TicketListAdapter(settings, config, clock)
  }
}
