package travel.ticketless.app.activities.pelmetor

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import travel.ticketless.app.navigation.TicketlessPelmeTorCoordinator

/**
 * The coordinator gets the scope's PelmeTorActivity plus a second dependency resolved by type.
 */
class PelmeTorModuleCoordinatorFactory: Function2<Scope, ParametersHolder, Any> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): Any =
        TicketlessPelmeTorCoordinator(scope.get<PelmeTorActivity>(), scope.get())
}
