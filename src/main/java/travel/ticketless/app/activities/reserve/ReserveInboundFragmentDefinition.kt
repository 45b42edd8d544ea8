/*
 * Builds a SelectInboundFragment whenever Koin runs this definition, taking both its coordinator
 * and adapter from the scope it receives.
 */
package travel.ticketless.app.activities.reserve

import di.DefinitionParameters
import kotlin.jvm.functions.Function2
import org.koin.core.scope.Scope
import travel.ticketless.app.activities.reserve.trips.inbound.SelectInboundFragment

class ReserveInboundFragmentDefinition : Function2<Scope, DefinitionParameters, Any> {
    override fun invoke(
        scope: Scope,
        params: DefinitionParameters
    ): Any {
        // The definition parameters are not read here.
        return SelectInboundFragment(
            coordinator = scope.get(),
            adapter = scope.get()
        )
    }
}
