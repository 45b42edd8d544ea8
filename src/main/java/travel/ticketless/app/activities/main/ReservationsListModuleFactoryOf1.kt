package travel.ticketless.app.activities.main

import org.koin.core.parameter.ParametersHolder as DefinitionParameters
import org.koin.core.scope.Scope
import reservationslist.ReservationsListPresenter

/**
 * The reservations list module's first factoryOf definition: builds a new ReservationsListPresenter
 * on each call; the parameters are ignored.
 */
class ReservationsListModuleFactoryOf1 : Function2<Scope, DefinitionParameters, ReservationsListPresenter> {
  override operator fun invoke(scope: Scope, it: DefinitionParameters): ReservationsListPresenter =
      ReservationsListPresenter()
}
