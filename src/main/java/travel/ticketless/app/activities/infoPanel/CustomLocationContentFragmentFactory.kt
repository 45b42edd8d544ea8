/*
 * Creates a CustomLocationContentFragment that receives whichever VehicleDetailsStore instance the
 * Koin scope provides.
 */
package travel.ticketless.app.activities.infoPanel

import infopanel.VehicleDetailsStore
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import travel.ticketless.app.activities.main.travel.map.infoPanel.customLocation.CustomLocationContentFragment

class CustomLocationContentFragmentFactory : Function2<Scope, ParametersHolder, CustomLocationContentFragment> {

  override fun invoke(
      scope: Scope,
      parameters: ParametersHolder
  ): CustomLocationContentFragment {

    // The explicit type makes Koin resolve a VehicleDetailsStore definition for the fragment's
    // only argument.
    val store: VehicleDetailsStore = scope.get()

    return CustomLocationContentFragment(
      store,
    )
  }
}
