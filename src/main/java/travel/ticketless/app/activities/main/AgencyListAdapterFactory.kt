/*
 * Creates an AgencyListAdapter whose one constructor dependency is resolved from the scope by its
 * declared type.
 */
package travel.ticketless.app.activities.main

import app.agencies.AgencyListAdapter
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder as DefinitionParameters

val agencyListAdapterFactory = {
        scope: Scope,
        params: DefinitionParameters
    ->
    AgencyListAdapter(
        scope.get(),
    )
}
