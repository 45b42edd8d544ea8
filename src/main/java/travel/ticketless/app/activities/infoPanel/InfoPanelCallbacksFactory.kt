/*
 * Assembles InfoPanelCallbacks around the hosting InfoPanelActivity, together with tracker, config
 * and URL-opening collaborators, all taken from the Koin scope.
 */
package travel.ticketless.app.activities.infoPanel

import app.main.handlers.InfoPanelCallbacks
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class InfoPanelCallbacksFactory : Function2<Scope, ParametersHolder, InfoPanelCallbacks> {

  override fun invoke(
      scope: Scope,
      parameters: ParametersHolder
  ): InfoPanelCallbacks {

    // The activity must itself be resolvable in this scope, or this lookup fails before the
    // callbacks are built.
    val infoPanelActivity : InfoPanelActivity = scope.get()

    return InfoPanelCallbacks(
      infoPanelActivity,
      transitTracker = scope.get(),
      config = scope.get(),
      urlOpener = scope.get(),
    )
  }
}
