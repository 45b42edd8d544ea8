/*
 * Creates a ZenbeVoPelmeTorSyncWorker for Koin. invoke resolves a Context, the WorkerParameters
 * and a TravelTokensConfig from the given scope and passes them to the worker constructor in that
 * order. Each lookup fails if that type has no definition in the scope.
 */
package co.zenbevo.android.lib.travel_tokens

import android.content.Context
import androidx.work.WorkerParameters
import co.zenbevo.android.lib.travel_tokens.impl.ZenbeVoPelmeTorSyncWorker
import travel.tokens.api.TravelTokensConfig
import org.koin.core.parameter.ParametersHolder as DefinitionParameters
import org.koin.core.scope.Scope

@Suppress("unused")
class PelmeTorSyncWorkerDefinition : Function2<Scope, DefinitionParameters, Any?> {
    override fun invoke(p1: Scope, p2: DefinitionParameters): Any? {
        val context = p1.get<Context>()
        val params = p1.get<WorkerParameters>()
        val config = p1.get<TravelTokensConfig>()

        return ZenbeVoPelmeTorSyncWorker(context, params, config)
    }
}
