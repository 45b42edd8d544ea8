package co.zenbevo.android.lib.utils

import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import sensorobserver.SensorObserver

/**
 * Koin definition: one SensorObserver over the context resolved from the scope.
 */
class SensorObserverSingleOf : Lambda<SensorObserver>(2), Function2<Scope, ParametersHolder, SensorObserver> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): SensorObserver {
        return SensorObserver(scope.get())
    }
}
