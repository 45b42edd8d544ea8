/*
 * Koin definition lambda that returns a new DefaultCache and takes no dependencies.
 */
package travel.ticketless.app

import Bj.DefinitionParameters
import Cn.DefaultCache
import kotlin.jvm.internal.Lambda
import org.koin.core.scope.Scope

class SingleDefinition12 : Lambda<DefaultCache>(2), Function2<Scope, DefinitionParameters, DefaultCache> {

    /**
     * Neither the scope nor the parameters are used, so this call cannot fail on a missing
     * registration.
     */
    override fun invoke(single: Scope, parameters: DefinitionParameters): DefaultCache {
        return DefaultCache()
    }
}
