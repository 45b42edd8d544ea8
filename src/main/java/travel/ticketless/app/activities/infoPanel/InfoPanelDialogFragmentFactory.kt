/*
 * Returns a fresh InfoPanelDialogFragment on each call. The fragment takes no constructor
 * arguments, so nothing is resolved from the scope.
 */
package travel.ticketless.app.activities.infoPanel

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class InfoPanelDialogFragmentFactory : Function2<Scope, ParametersHolder, InfoPanelDialogFragment> {

  override fun invoke(
      scope: Scope,
      parameters: ParametersHolder
  ): InfoPanelDialogFragment {

    return InfoPanelDialogFragment()
  }
}
