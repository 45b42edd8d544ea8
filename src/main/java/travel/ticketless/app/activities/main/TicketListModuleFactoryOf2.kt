/*
 * Builds a TicketAdapter from settings, a Clock and a CoroutineConfig, each resolved by type from
 * the Koin scope.
 */
package travel.ticketless.app.activities.main

import app.executors.CoroutineConfig
import java.time.Clock
import org.koin.core.parameter.ParametersHolder as DefinitionParameters
import org.koin.core.scope.Scope
import app.settings.AppSettingsProvider
import app.recycler.TicketAdapter

class TicketListModuleFactoryOf2 : Function2<Scope, DefinitionParameters,
    TicketAdapter> {
  override operator fun invoke(scope: Scope, it: DefinitionParameters): TicketAdapter {
    val settings: AppSettingsProvider = scope.get()
    val clock: Clock = scope.get()
    val config: CoroutineConfig = scope.get()
    // The lookup order can be anything. The argument positions here, settings then config then
    // clock, are what must match the TicketAdapter constructor.
    return TicketAdapter(settings, config, clock)
  }
}
