/*
 * Creates a TicketTitleFragment whose only dependency, the AppSettingsProvider, is resolved from
 * the scope on each call; definition parameters are not read.
 */
package travel.ticketless.app.activities.ticket

import definitions.DefaultFactory
import org.koin.core.scope.Scope
import parameters.DefinitionParameters
import app.settings.AppSettingsProvider
import travel.ticketless.app.activities.ticket.ticketDisplay.title.TicketTitleFragment

internal class TicketTitleFragmentFactory : DefaultFactory {
    override fun invoke(scope: Scope, it: DefinitionParameters): Any {
        val settingsProvider = scope.get<AppSettingsProvider>()
        return TicketTitleFragment(settingsProvider)
    }
}
