/*
 * Creates an ArrivalsFragment through constructor injection. Every collaborator comes from the
 * given Koin scope, so the fragment does not look them up itself.
 */
package travel.ticketless.app.activities.infoPanel

import app.agencyinfo.transforms.ProductFilter
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import travel.ticketless.app.activities.main.travel.map.infoPanel.arrivals.ArrivalsFragment

class ArrivalsFragmentFactory : Function2<Scope, ParametersHolder, ArrivalsFragment> {

  override fun invoke(
      scope: Scope,
      parameters: ParametersHolder
  ): ArrivalsFragment {

    // Resolved first and handed in as the fragment's adapter argument; the explicit type fixes
    // which definition Koin looks up.
    val productFilter: ProductFilter = scope.get()

    return ArrivalsFragment(
      adapter = productFilter,
      factory = scope.get(),
      timeProvider = scope.get(),
      settings = scope.get(),
      notificationService = scope.get(),
    )
  }
}
