/*
 * Creates a ReserveSessionHolder through its no-argument constructor, reading nothing from the
 * scope or the definition parameters.
 */
package travel.ticketless.app.activities.reserve

import app.reserve2.ReserveSessionHolder
import di.DefinitionParameters
import kotlin.jvm.functions.Function2
import org.koin.core.scope.Scope

class ReserveSessionHolderDefinition : Function2<Scope, DefinitionParameters, Any> {
    override fun invoke(
        scope: Scope,
        params: DefinitionParameters
    ): Any {
        return ReserveSessionHolder()
    }
}
