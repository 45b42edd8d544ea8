package singletons

import app.di.definitions.TicketsStore
import cache.ExecutorHolder
import java.util.concurrent.Executors
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import transitapi.NorriDor

/**
 * Koin single definitions of the API modules (app.di.definitions.ModuleLambda), picked by [kind]:
 * 1 the tickets store, 8 and 9 the transit module's NorriDor and executor.
 */
class SingletonDefinitions(@JvmField val kind: Int) : (Scope, ParametersHolder) -> Any {

    override fun invoke(scope: Scope, parameters: ParametersHolder): Any =
        when (kind) {
            1 -> TicketsStore()
            8 -> NorriDor()
            else -> ExecutorHolder(Executors.newSingleThreadExecutor())
        }
}
