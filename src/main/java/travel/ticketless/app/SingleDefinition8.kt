/*
 * Koin definition lambda that builds a LabelStorage from the Context held by the scope.
 */
package travel.ticketless.app

import Bj.DefinitionParameters
import Vm.LabelStorage
import android.content.Context
import kotlin.jvm.internal.Lambda
import org.koin.core.scope.Scope

class SingleDefinition8 : Lambda<LabelStorage>(2), Function2<Scope, DefinitionParameters, LabelStorage> {

    override fun invoke(single: Scope, parameters: DefinitionParameters): LabelStorage {
        // Koin throws if no Context is registered; the parameters argument is not read.
        val context = single.get<Context>()
        return LabelStorage(context)
    }
}
