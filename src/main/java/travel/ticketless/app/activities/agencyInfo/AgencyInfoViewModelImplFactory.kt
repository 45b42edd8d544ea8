/*
 * Koin definition function that returns a new AgencyInfoViewModelImpl on every call, taking
 * nothing from the scope or the parameters.
 */
package travel.ticketless.app.activities.agencyInfo

import app.agency.AgencyInfoViewModelImpl
import org.koin.core.scope.Scope
import parameters.DefinitionParameters

class AgencyInfoViewModelImplFactory : Function2<Scope, DefinitionParameters, AgencyInfoViewModelImpl> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters) = AgencyInfoViewModelImpl()
}
