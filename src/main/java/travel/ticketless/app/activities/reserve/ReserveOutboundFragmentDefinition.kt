/*
 * Creates a SelectOutboundFragment on each invocation, taking its coordinator and adapter from the
 * calling scope by inferred type.
 */
package travel.ticketless.app.activities.reserve

import di.DefinitionParameters
import kotlin.jvm.functions.Function2
import org.koin.core.scope.Scope
import travel.ticketless.app.activities.reserve.trips.outbound.SelectOutboundFragment

class ReserveOutboundFragmentDefinition : Function2<Scope, DefinitionParameters, Any> {
    override fun invoke(
        scope: Scope,
        params: DefinitionParameters
    ): Any {
        // No definition parameters are consumed.
        return SelectOutboundFragment(
            coordinator = scope.get(),
            adapter = scope.get()
        )
    }
}
