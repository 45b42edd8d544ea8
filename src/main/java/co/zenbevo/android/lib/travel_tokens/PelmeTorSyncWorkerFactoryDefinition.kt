/*
 * Creates a PelmeTorSyncWorkerFactory for Koin by resolving a Context and a TravelTokensRepository
 * from the given scope. Each invoke builds a new factory instance from whatever the scope returns.
 */
package co.zenbevo.android.lib.travel_tokens

import android.content.Context
import org.koin.core.parameter.ParametersHolder as DefinitionParameters
import org.koin.core.scope.Scope
import repository.TravelTokensRepository
import travel.tokens.PelmeTorSyncWorkerFactory

@Suppress("unused")
class PelmeTorSyncWorkerFactoryDefinition : Function2<Scope, DefinitionParameters, Any?> {
    override fun invoke(p1: Scope, p2: DefinitionParameters): Any? {
        val context: Context = p1.get()
        val repository: TravelTokensRepository = p1.get()

        return PelmeTorSyncWorkerFactory(context, repository)
    }
}
