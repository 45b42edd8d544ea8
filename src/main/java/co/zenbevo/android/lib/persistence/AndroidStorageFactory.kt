/*
 * Koin definition building AndroidStorage from the Context in the calling scope. It ignores
 * parameters and fails if no Context is bound.
 */
package co.zenbevo.android.lib.persistence

import app.storage.AndroidStorage
import android.content.Context
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object AndroidStorageFactory : Function2<Scope, ParametersHolder, AndroidStorage> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): AndroidStorage {
        val context: Context = scope.get()
        return AndroidStorage(context)
    }
}
