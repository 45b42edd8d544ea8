/*
 * Koin definition lambda that builds a MeasureHelper from the Context held by the calling scope.
 */
package travel.ticketless.app

import Bj.DefinitionParameters
import android.content.Context
import kotlin.jvm.internal.Lambda
import distance.MeasureHelper
import org.koin.core.scope.Scope

class SingleDefinition2 : Lambda<MeasureHelper>(2), Function2<Scope, DefinitionParameters, MeasureHelper> {

    override fun invoke(single: Scope, parameters: DefinitionParameters): MeasureHelper {
        // Only the Context is needed; the parameters argument is ignored.
        val context = single.get<Context>()
        return MeasureHelper(context)
    }
}
