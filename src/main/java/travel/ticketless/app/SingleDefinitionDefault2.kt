/*
 * Koin definition lambda that builds a ContextResolver from the Context held by the calling scope.
 */
package travel.ticketless.app

import Bj.DefinitionParameters
import Dn.ContextResolver
import android.content.Context
import kotlin.jvm.internal.Lambda
import org.koin.core.scope.Scope

class SingleDefinitionDefault2 : Lambda<ContextResolver>(2), Function2<Scope, DefinitionParameters, ContextResolver> {

    override fun invoke(single: Scope, parameters: DefinitionParameters): ContextResolver {
        // Koin throws if no Context is registered; the DefinitionParameters are never read.
        val context = single.get<Context>()
        return ContextResolver(context)
    }
}
