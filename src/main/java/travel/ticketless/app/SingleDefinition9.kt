/*
 * Koin definition lambda that builds RestrictionLabels from the Context found in the calling
 * scope.
 */
package travel.ticketless.app

import Bj.DefinitionParameters
import Vm.RestrictionLabels
import android.content.Context
import kotlin.jvm.internal.Lambda
import org.koin.core.scope.Scope

class SingleDefinition9 : Lambda<RestrictionLabels>(2), Function2<Scope, DefinitionParameters, RestrictionLabels> {

    override fun invoke(single: Scope, parameters: DefinitionParameters): RestrictionLabels {
        // Only the Context is needed here; the parameters argument passed to invoke is ignored.
        val context = single.get<Context>()
        return RestrictionLabels(context)
    }
}
