/*
 * Koin definition function that builds a new AgencyInfoAdapter on every call, ignoring both the
 * scope and the definition parameters.
 */
package travel.ticketless.app.activities.agencyInfo

import travel.ticketless.app.activities.agencyInfo.AgencyInfoAdapter
import org.koin.core.scope.Scope
import parameters.DefinitionParameters

class AgencyInfoAdapterFactory : Function2<Scope, DefinitionParameters, AgencyInfoAdapter> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): AgencyInfoAdapter = AgencyInfoAdapter()
}
