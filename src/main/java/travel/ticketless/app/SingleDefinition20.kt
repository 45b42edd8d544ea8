/*
 * Koin definition lambda that returns a new EmptyRegistry with no dependencies.
 */
package travel.ticketless.app

import An.EmptyRegistry
import Bj.DefinitionParameters
import kotlin.jvm.internal.Lambda
import org.koin.core.scope.Scope

class SingleDefinition20 : Lambda<EmptyRegistry>(2), Function2<Scope, DefinitionParameters, EmptyRegistry> {

    /**
     * Scope and parameters are both unused, so no registration is required for this build.
     */
    override fun invoke(single: Scope, parameters: DefinitionParameters): EmptyRegistry {
        return EmptyRegistry()
    }
}
