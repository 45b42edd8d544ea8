/*
 * Creates a SelectDestinationFragment on each invocation, with the coordinator and adapter
 * resolved by the types its constructor declares.
 */
package travel.ticketless.app.activities.reserve

import di.DefinitionParameters
import kotlin.jvm.functions.Function2
import org.koin.core.scope.Scope
import travel.ticketless.app.activities.reserve.stops.destination.SelectDestinationFragment

class ReserveDestinationFragmentDefinition : Function2<Scope, DefinitionParameters, Any> {
    override fun invoke(
        scope: Scope,
        params: DefinitionParameters
    ): Any {
        // Arguments are evaluated in order, so if no coordinator can be resolved, the adapter is
        // never requested.
        return SelectDestinationFragment(
            coordinator = scope.get(),
            adapter = scope.get()
        )
    }
}
