/*
 * Builds the SusiNavigator around the ForcedSusiActivity held in the given scope, so the scope
 * must already hold that activity when the navigator is requested.
 */
package travel.ticketless.app.activities.susi.forced

import app.parameters.DefinitionParameters
import app.di3.SusiNavigator
import org.koin.core.scope.Scope

// Factory for the ForcedSusiActivity scope navigator
class ForcedSusiActivityNavigatorFactory : (Scope, DefinitionParameters) -> SusiNavigator {
    override fun invoke(p1: Scope, p2: DefinitionParameters): SusiNavigator = SusiNavigator(
        activity = p1.get<ForcedSusiActivity>(),
    )
}
