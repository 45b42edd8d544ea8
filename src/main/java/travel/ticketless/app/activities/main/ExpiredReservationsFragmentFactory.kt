/*
 * Creates a new ExpiredReservationsFragment through its no-argument constructor on every call.
 */
package travel.ticketless.app.activities.main

import org.koin.core.parameter.ParametersHolder as DefinitionParameters
import org.koin.core.scope.Scope
import travel.ticketless.app.activities.main.reservations.reservationsList.expired.ExpiredReservationsFragment

class ExpiredReservationsFragmentFactory : Function2<Scope, DefinitionParameters, ExpiredReservationsFragment> {
  /**
   * Scope and parameters are both unused, so no Koin lookup can fail here.
   */
  override fun invoke(scope: Scope, parameters: DefinitionParameters): ExpiredReservationsFragment =
      ExpiredReservationsFragment()
}
