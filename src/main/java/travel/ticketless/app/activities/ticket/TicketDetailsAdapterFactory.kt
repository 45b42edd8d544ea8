/*
 * Assembles a TicketDetailsAdapter from seven dependencies pulled from the scope, including the
 * Android Context and a Navigator, and returns it as Any for the caller to cast.
 */
package travel.ticketless.app.activities.ticket

import android.content.Context
import app.contracts.ArrivalSettings
import definitions.DefaultFactory
import navigation.Navigator
import org.koin.core.scope.Scope
import parameters.DefinitionParameters
import app.restrictions.RestrictionLabelsProvider
import app.settings.AppSettingsProvider
import ticketdetail.TicketDetailsAdapter
import tickets.TicketRepository
import java.time.Clock

internal class TicketDetailsAdapterFactory : DefaultFactory {
    override fun invoke(scope: Scope, it: DefinitionParameters): Any {
        // Lookups go by type only, with no qualifier, and run in the same order as the constructor
        // arguments; the definition parameters are never read.
        val context = scope.get<Context>()
        val restrictions = scope.get<RestrictionLabelsProvider>()
        val settingsProvider = scope.get<AppSettingsProvider>()
        val clock = scope.get<Clock>()
        val arrivalSettings = scope.get<ArrivalSettings>()
        val ticketRepository = scope.get<TicketRepository>()
        val navigator = scope.get<Navigator>()
        return TicketDetailsAdapter(context, restrictions, settingsProvider, clock, arrivalSettings, ticketRepository, navigator)
    }
}
