/*
 * Koin factory that assembles a StopCallsViewModel2 from seven dependencies resolved out of the
 * given scope, among them the application, the stop query DAO, the location source and a Clock.
 */
package travel.ticketless.app.activities.stopCalls

import android.app.Application
import stopquery.StopQueryDao
import java.time.Clock
import app.di.modules2.LocationSource
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import app.settings.AppSettingsProvider
import app.stopcalls.StopCallsViewModel2
import app.ui.support.SmartcardProductMapper
import app.trips2.SavedTripRepository as TokenRemovalHandler

class StopCallsViewModelFactory : Function2<Scope, ParametersHolder, StopCallsViewModel2> {
  override fun invoke(p1: Scope, p2: ParametersHolder): StopCallsViewModel2 {
    // The arguments are positional, so their order must match the constructor, and Koin's get
    // throws if any type is missing from the scope.
    return StopCallsViewModel2(
      p1.get<Application>(),
      p1.get<StopQueryDao>(),
      p1.get<AppSettingsProvider>(),
      p1.get<LocationSource>(),
      p1.get<TokenRemovalHandler>(),
      p1.get<SmartcardProductMapper>(),
      p1.get<Clock>()
    )
  }
}
