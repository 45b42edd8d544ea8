/*
 * Creates a TicketInfoAdapter from the scope's Context, AppSettingsProvider and RestrictionLabels,
 * ignoring the definition parameters.
 */
package travel.ticketless.app.activities.ticket

import android.content.Context
import definitions.DefaultFactory
import org.koin.core.scope.Scope
import parameters.DefinitionParameters
import Vm.RestrictionLabels
import app.settings.AppSettingsProvider
import app.ticketinfo.TicketInfoAdapter

internal class TicketInfoAdapterFactory : DefaultFactory {
    override fun invoke(scope: Scope, it: DefinitionParameters): Any {
        val context = scope.get<Context>()
        val settingsProvider = scope.get<AppSettingsProvider>()
        // RestrictionLabels comes from the Vm package, not the RestrictionLabelsProvider that
        // TicketDetailsAdapterFactory resolves for the details adapter.
        val labels = scope.get<RestrictionLabels>()
        return TicketInfoAdapter(context, settingsProvider, labels)
    }
}
