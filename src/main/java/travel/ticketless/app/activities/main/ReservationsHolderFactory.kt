/*
 * Returns a new ReservationsHolder per call through its no-argument constructor. Nothing is read
 * from the scope or the definition parameters.
 */
package travel.ticketless.app.activities.main

import org.koin.core.parameter.ParametersHolder as DefinitionParameters
import reservations.ReservationsHolder
import org.koin.core.scope.Scope

internal class ReservationsHolderFactory : Function2<Scope, DefinitionParameters, ReservationsHolder> {
  override fun invoke(scope: Scope, parameters: DefinitionParameters): ReservationsHolder =
      ReservationsHolder()
}
