/*
 * Creates a new ReservationConfirmationFragment on every invocation, resolving its coordinator,
 * config manager and error mapper from the supplied scope.
 */
package travel.ticketless.app.activities.reserve

import di.DefinitionParameters
import kotlin.jvm.functions.Function2
import org.koin.core.scope.Scope
import travel.ticketless.app.activities.reserve.confirmation.ReservationConfirmationFragment

class ReserveConfirmationFragmentDefinition : Function2<Scope, DefinitionParameters, Any> {
    override fun invoke(
        scope: Scope,
        params: DefinitionParameters
    ): Any {
        // The definition parameters go unused, and each dependency is looked up by the type its
        // constructor parameter declares.
        return ReservationConfirmationFragment(
            coordinator = scope.get(),
            configManager = scope.get(),
            errorMapper = scope.get()
        )
    }
}
