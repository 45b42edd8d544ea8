/*
 * Koin factory that makes a new StopCallsFragment on each call, passing the StopCallsEvents and
 * AppSettingsProvider resolved from the given scope.
 */
package travel.ticketless.app.activities.stopCalls

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import app.settings.AppSettingsProvider
import app.stopcalls.StopCallsEvents

class StopCallsFragmentFactory : Function2<Scope, ParametersHolder, StopCallsFragment> {
  override fun invoke(p1: Scope, p2: ParametersHolder): StopCallsFragment {
    return StopCallsFragment(
      p1.get<StopCallsEvents>(),
      p1.get<AppSettingsProvider>()
    )
  }
}
