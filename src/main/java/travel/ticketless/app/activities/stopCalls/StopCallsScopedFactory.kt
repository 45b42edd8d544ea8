/*
 * Koin factory that returns a fresh StopCallsFragment2 each time, reading nothing from the scope
 * or the parameters.
 */
package travel.ticketless.app.activities.stopCalls

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import app.stopcalls.StopCallsFragment2

class StopCallsScopedFactory : Function2<Scope, ParametersHolder, StopCallsFragment2> {
  override fun invoke(p1: Scope, p2: ParametersHolder): StopCallsFragment2 {
    return StopCallsFragment2()
  }
}
