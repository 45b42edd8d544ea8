package co.zenbevo.android.lib.utils

import kotlin.jvm.internal.Lambda
import org.koin.core.scope.Scope
import sensorobserver.SensorObserver

/**
 * Koin definition. The cast throws if scope is not a Koin Scope.
 */
class SensorObserverSingleOf : Lambda<Any?>(2), Function2<Any?, Any?, Any?> {
    override fun invoke(scope: Any?, parameters: Any?): Any? {
        return SensorObserver((scope as Scope).get())
    }
}
