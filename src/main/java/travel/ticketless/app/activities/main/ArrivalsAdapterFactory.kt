/*
 * Creates an ArrivalsAdapter from five scope lookups; adding a required constructor parameter
 * needs another scope.get() here, or the call no longer compiles.
 */
package travel.ticketless.app.activities.main

import app.agencyinfo.transforms.ArrivalsAdapter
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder as DefinitionParameters

val arrivalsAdapterFactory = {
        scope: Scope,
        params: DefinitionParameters,
    ->
    ArrivalsAdapter(
        scope.get(),
        scope.get(),
        scope.get(),
        scope.get(),
        scope.get(),
    )
}
