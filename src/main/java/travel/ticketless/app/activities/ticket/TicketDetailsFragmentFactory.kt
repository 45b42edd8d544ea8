/*
 * Wraps whatever TicketDetailsAdapter the scope supplies in a new TicketDetailsFragment; whether
 * that adapter is shared or fresh depends on its own scope definition.
 */
package travel.ticketless.app.activities.ticket

import definitions.DefaultFactory
import org.koin.core.scope.Scope
import parameters.DefinitionParameters
import ticketdetail.TicketDetailsAdapter
import travel.ticketless.app.activities.ticket.ticketDetails.TicketDetailsFragment

internal class TicketDetailsFragmentFactory : DefaultFactory {
    override fun invoke(scope: Scope, it: DefinitionParameters): Any {
        val loadedState = scope.get<TicketDetailsAdapter>()
        return TicketDetailsFragment(loadedState)
    }
}
