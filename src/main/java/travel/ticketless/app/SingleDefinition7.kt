/*
 * Koin definition lambda that builds a LabelCache from the Context held by the scope.
 */
package travel.ticketless.app

import Bj.DefinitionParameters
import Vm.LabelCache
import android.content.Context
import kotlin.jvm.internal.Lambda
import org.koin.core.scope.Scope

class SingleDefinition7 : Lambda<LabelCache>(2), Function2<Scope, DefinitionParameters, LabelCache> {

    override fun invoke(single: Scope, parameters: DefinitionParameters): LabelCache {
        // Koin throws if no Context is registered; the parameters argument is not read.
        val context = single.get<Context>()
        return LabelCache(context)
    }
}
