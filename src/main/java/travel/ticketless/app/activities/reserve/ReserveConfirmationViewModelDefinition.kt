/*
 * Builds a ReservationListViewModel from two scope lookups, each typed by inference from the
 * constructor parameter it fills.
 */
package travel.ticketless.app.activities.reserve

import confirmation.ReservationListViewModel
import di.DefinitionParameters
import kotlin.jvm.functions.Function2
import org.koin.core.scope.Scope

class ReserveConfirmationViewModelDefinition : Function2<Scope, DefinitionParameters, Any> {
    override fun invoke(
        scope: Scope,
        params: DefinitionParameters
    ): Any {
        // The arguments are positional, so each lookup's type comes from that position.
        return ReservationListViewModel(
            scope.get(),
            scope.get()
        )
    }
}
