/*
 * Casts its first argument to a Koin Scope and builds a CachedValueStore from two values resolved
 * there.
 */
package co.zenbevo.android.lib.utils

import kotlin.jvm.internal.Lambda
import values.CachedValueStore
import org.koin.core.scope.Scope

class NetworkObserverSingleOf : Lambda<Any?>(2), Function2<Any?, Any?, Any?> {
    override fun invoke(scope: Any?, parameters: Any?): Any? {
        val scope2 = scope as Scope
        return CachedValueStore(scope2.get(), scope2.get())
    }
}
