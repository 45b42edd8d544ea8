/*
 * Returns a new VisualValidationFragment on each call without resolving anything from the scope or
 * reading the definition parameters.
 */
package travel.ticketless.app.activities.ticket

import definitions.DefaultFactory
import org.koin.core.scope.Scope
import parameters.DefinitionParameters
import travel.ticketless.app.activities.ticket.ticketDisplay.validation.VisualValidationFragment

internal class VisualValidationFragmentFactory : DefaultFactory {
    override fun invoke(scope: Scope, it: DefinitionParameters): Any {
        return VisualValidationFragment()
    }
}
