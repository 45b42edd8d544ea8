/*
 * Koin definition wrapping the scope's StorageEngine in an EngineStore. It ignores parameters and
 * fails if no StorageEngine is bound.
 */
package co.zenbevo.android.lib.persistence

import app.engine.StorageEngine
import app.store.EngineStore
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object EngineStoreFactory : Function2<Scope, ParametersHolder, EngineStore> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): EngineStore {
        val engine: StorageEngine = scope.get()
        return EngineStore(engine)
    }
}
