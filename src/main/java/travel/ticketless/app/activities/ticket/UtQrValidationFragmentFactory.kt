/*
 * Creates a fresh UtQrValidationFragment per invoke; it needs no dependencies, so the scope and
 * definition parameters are both left unused.
 */
package travel.ticketless.app.activities.ticket

import definitions.DefaultFactory
import org.koin.core.scope.Scope
import parameters.DefinitionParameters
import travel.ticketless.app.activities.ticket.ticketDisplay.validation.UtQrValidationFragment

internal class UtQrValidationFragmentFactory : DefaultFactory {
    override fun invoke(scope: Scope, it: DefinitionParameters): Any {
        return UtQrValidationFragment()
    }
}
