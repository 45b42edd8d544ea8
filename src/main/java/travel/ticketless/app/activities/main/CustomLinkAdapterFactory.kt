/*
 * Creates a CustomLinkAdapter with one dependency resolved from the scope; the parameter holder is
 * never read.
 */
package travel.ticketless.app.activities.main

import app.ui.adapters.CustomLinkAdapter
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder as DefinitionParameters

val customLinkAdapterFactory = {
        scope: Scope,
        params: DefinitionParameters,
    ->
    CustomLinkAdapter(
        scope.get(),
    )
}
