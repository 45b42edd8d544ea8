/*
 * Koin definition lambda that builds TicketDependencies from a RouteRepository, a java.time.Clock,
 * TicketRules and a Navigator resolved from the scope.
 */
package travel.ticketless.app

import Bj.DefinitionParameters
import app.di.definitions.RouteRepository
import navigation.Navigator
import Gn.TicketDependencies
import java.time.Clock
import kotlin.jvm.internal.Lambda
import org.koin.core.scope.Scope
import ticketrules.TicketRules

class SingleDefinition4 : Lambda<TicketDependencies>(2), Function2<Scope, DefinitionParameters, TicketDependencies> {

    override fun invoke(single: Scope, parameters: DefinitionParameters): TicketDependencies {
        // Lookups run in constructor order; the Navigator is resolved last, inline, after the
        // other three have been obtained.
        val routeRepository = single.get<RouteRepository>()
        val clock = single.get<Clock>()
        val ticketRules = single.get<TicketRules>()
        return TicketDependencies(routeRepository, clock, ticketRules, single.get<Navigator>())
    }
}
