/*
 * Builds a StopCallsAdapter for Koin from the CoroutineConfig in the requesting scope, creating a
 * new adapter on each call.
 */
package travel.ticketless.app.activities.stopCalls

import app.executors.CoroutineConfig
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import app.stopcalls.StopCallsAdapter

class StopCallsAdapterFactory :
  Function2<Scope, ParametersHolder, StopCallsAdapter> {
  override fun invoke(p1: Scope, p2: ParametersHolder): StopCallsAdapter =
    StopCallsAdapter(p1.get<CoroutineConfig>())

}
