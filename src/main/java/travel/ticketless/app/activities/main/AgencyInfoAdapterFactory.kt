/*
 * Builds a new AgencyInfoAdapter on every call without dependencies; the scope and parameters are
 * ignored.
 */
package travel.ticketless.app.activities.main

import travel.ticketless.app.activities.agencyInfo.AgencyInfoAdapter
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder as DefinitionParameters

val agencyInfoAdapterFactory = { _ : Scope,  _ : DefinitionParameters  ->
        AgencyInfoAdapter()
    }
