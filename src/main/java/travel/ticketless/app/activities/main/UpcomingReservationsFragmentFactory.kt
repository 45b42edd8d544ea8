/*
 * Returns a new UpcomingReservationsFragment through its no-argument constructor each time it is
 * invoked.
 */
package travel.ticketless.app.activities.main

import org.koin.core.parameter.ParametersHolder as DefinitionParameters
import org.koin.core.scope.Scope
import travel.ticketless.app.activities.main.reservations.reservationsList.upcoming.UpcomingReservationsFragment

class UpcomingReservationsFragmentFactory : Function2<Scope, DefinitionParameters, UpcomingReservationsFragment> {
  /**
   * The scope and the parameters are never touched, so this factory cannot fail on a missing Koin
   * definition.
   */
  override fun invoke(scope: Scope, parameters: DefinitionParameters): UpcomingReservationsFragment =
      UpcomingReservationsFragment()
}
