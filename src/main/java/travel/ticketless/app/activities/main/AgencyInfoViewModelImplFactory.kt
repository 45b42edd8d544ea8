/*
 * Builds an AgencyInfoViewModelImpl with no dependencies, ignoring the scope and parameters passed
 * in.
 */
package travel.ticketless.app.activities.main

import app.agency.AgencyInfoViewModelImpl
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder as DefinitionParameters

val agencyInfoViewModelImplFactory={ _: Scope, _: DefinitionParameters  ->
    AgencyInfoViewModelImpl()
}
