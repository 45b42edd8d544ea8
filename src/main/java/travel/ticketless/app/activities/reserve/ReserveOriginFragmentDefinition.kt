/*
 * Builds a SelectOriginFragment for Koin, with the coordinator and adapter resolved from the given
 * scope by their constructor types.
 */
package travel.ticketless.app.activities.reserve

import di.DefinitionParameters
import kotlin.jvm.functions.Function2
import org.koin.core.scope.Scope
import travel.ticketless.app.activities.reserve.stops.origin.SelectOriginFragment

class ReserveOriginFragmentDefinition : Function2<Scope, DefinitionParameters, Any> {
    override fun invoke(
        scope: Scope,
        params: DefinitionParameters
    ): Any {
        // Definition parameters are ignored.
        return SelectOriginFragment(
            coordinator = scope.get(),
            adapter = scope.get()
        )
    }
}
