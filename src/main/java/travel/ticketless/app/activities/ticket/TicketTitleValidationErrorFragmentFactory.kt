/*
 * Returns a new TicketTitleValidationErrorFragment on every invoke; it takes no constructor
 * arguments, so the scope and definition parameters are never touched.
 */
package travel.ticketless.app.activities.ticket

import definitions.DefaultFactory
import org.koin.core.scope.Scope
import parameters.DefinitionParameters
import travel.ticketless.app.activities.ticket.ticketDisplay.title.TicketTitleValidationErrorFragment

internal class TicketTitleValidationErrorFragmentFactory : DefaultFactory {
    override fun invoke(scope: Scope, it: DefinitionParameters): Any {
        return TicketTitleValidationErrorFragment()
    }
}
