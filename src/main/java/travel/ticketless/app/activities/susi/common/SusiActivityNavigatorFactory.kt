package travel.ticketless.app.activities.susi.common

import parameters.DefinitionParameters
import app.auth2.SusiNavigator
import org.koin.core.scope.Scope

// Koin scoped definition that creates the navigator for the hosting SusiActivity.
internal class SusiActivityNavigatorFactory : Function2<Scope, DefinitionParameters, Any?> {
    /**
     * params is unused; the navigator's only constructor argument is the SusiActivity.
     */
    override fun invoke(scoped: Scope, params: DefinitionParameters): Any {
        val activity = scoped.get<SusiActivity>()
        return SusiNavigator(activity)
    }
}
