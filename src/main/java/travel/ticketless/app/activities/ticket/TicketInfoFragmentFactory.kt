/*
 * Builds a TicketInfoFragment around the TicketInfoAdapter held by the scope; the local name
 * alertState refers to that adapter, and definition parameters go unused.
 */
package travel.ticketless.app.activities.ticket

import definitions.DefaultFactory
import org.koin.core.scope.Scope
import parameters.DefinitionParameters
import app.ticketinfo.TicketInfoAdapter
import travel.ticketless.app.activities.ticket.ticketDisplay.info.TicketInfoFragment

internal class TicketInfoFragmentFactory : DefaultFactory {
    override fun invoke(scope: Scope, it: DefinitionParameters): Any {
        val alertState = scope.get<TicketInfoAdapter>()
        return TicketInfoFragment(alertState)
    }
}
