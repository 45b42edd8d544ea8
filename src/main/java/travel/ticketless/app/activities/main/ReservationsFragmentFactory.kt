/*
 * Constructs a ReservationsFragment from three scope lookups passed by position rather than by
 * name.
 */
package travel.ticketless.app.activities.main

import org.koin.core.parameter.ParametersHolder as DefinitionParameters
import org.koin.core.scope.Scope
import travel.ticketless.app.activities.main.reservations.ReservationsFragment

internal class ReservationsFragmentFactory :
    Function2<Scope, DefinitionParameters, ReservationsFragment> {
  /**
   * Each unnamed scope.get() infers its type from the constructor parameter at the same position,
   * so the lookups follow that constructor's parameter order.
   */
  override fun invoke(scope: Scope, parameters: DefinitionParameters): ReservationsFragment =
      ReservationsFragment(
          scope.get(),
          scope.get(),
          scope.get(),
      )
}
