/*
 * Internal Koin definition that builds a RalteNoAdapter from two scope lookups by type and ignores
 * its definition parameters.
 */
package travel.ticketless.app.activities.vault

import di.DefinitionParameters
import kotlin.jvm.internal.Lambda
import org.koin.core.scope.Scope
import ralteno.RalteNoAdapter

internal class RalteNoFactory : Lambda<RalteNoAdapter>(2),
    (Scope, DefinitionParameters) -> RalteNoAdapter {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): RalteNoAdapter =
        RalteNoAdapter(scope.get(), scope.get())
}
