package travel.ticketless.app

import Bj.DefinitionParameters
import android.content.Context
import f8.ContextHolder
import kotlin.jvm.internal.Lambda
import org.koin.core.scope.Scope

class SingleDefinition1 : Lambda<ContextHolder>(2), Function2<Scope, DefinitionParameters, ContextHolder> {

    /**
     * Builds a ContextHolder from the Context in this scope; Koin throws if none is registered.
     */
    override fun invoke(single: Scope, parameters: DefinitionParameters): ContextHolder {
        val context = single.get<Context>()
        return ContextHolder(context)
    }
}
