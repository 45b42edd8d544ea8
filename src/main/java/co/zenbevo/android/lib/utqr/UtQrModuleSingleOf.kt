package co.zenbevo.android.lib.utqr

import kotlin.jvm.internal.Lambda
import org.koin.core.scope.Scope
import utqrsession.UtQrSessionRepository

/**
 * Koin definition in which each of the seven get() calls resolves one constructor argument by its
 * type.
 */
class UtQrModuleSingleOf : Lambda<Any?>(2), Function2<Any?, Any?, Any?> {
    override fun invoke(scope: Any?, parameters: Any?): Any? {
        val scope2 = scope as Scope
        return UtQrSessionRepository(scope2.get(), scope2.get(), scope2.get(), scope2.get(), scope2.get(), scope2.get(), scope2.get())
    }
}
