/*
 * Koin definition building a StoreRegistry from the scope's StoreFactory. It ignores parameters
 * and fails if no StoreFactory is bound.
 */
package co.zenbevo.android.lib.persistence

import contracts.StoreFactory
import app.store.StoreRegistry
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object StoreRegistryFactory : Function2<Scope, ParametersHolder, StoreRegistry> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): StoreRegistry {
        val engine: StoreFactory = scope.get()
        return StoreRegistry(engine)
    }
}
