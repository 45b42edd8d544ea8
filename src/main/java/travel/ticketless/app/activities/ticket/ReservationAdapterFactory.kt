/*
 * Produces a new ReservationAdapter from three dependencies resolved from the scope, ignoring the
 * definition parameters.
 */
package travel.ticketless.app.activities.ticket

import definitions.DefaultFactory
import app.executors.CoroutineConfig
import org.koin.core.scope.Scope
import parameters.DefinitionParameters
import app.reservations.ui.ReservationAdapter
import app.settings.AppSettingsProvider
import java.time.Clock

internal class ReservationAdapterFactory : DefaultFactory {
    override fun invoke(scope: Scope, it: DefinitionParameters): Any {
        val settingsProvider = scope.get<AppSettingsProvider>()
        val clock = scope.get<Clock>()
        val coroutineConfig = scope.get<CoroutineConfig>()
        // Clock is resolved before CoroutineConfig but passed after it; the argument order here,
        // not the lookup order, must match the adapter's constructor.
        return ReservationAdapter(settingsProvider, coroutineConfig, clock)
    }
}
