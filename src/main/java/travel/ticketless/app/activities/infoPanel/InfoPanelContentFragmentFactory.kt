/*
 * Builds the info panel's content fragment with ten injected collaborators: link clicks, route and
 * arrival adapters, config, events, icons, dialogs, time, tracking and analytics. The factory is
 * internal, so only code in this module can reference it.
 */
package travel.ticketless.app.activities.infoPanel

import agency.links.LinkClickSource
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import travel.ticketless.app.activities.main.travel.map.infoPanel.InfoPanelContentFragment

internal class InfoPanelContentFragmentFactory : Function2<Scope, ParametersHolder, InfoPanelContentFragment> {

  override fun invoke(
      scope: Scope,
      parameters: ParametersHolder
  ): InfoPanelContentFragment {

    // Resolved first with an explicit type because it is passed positionally as the fragment's
    // leading argument.
    val linkClickSource: LinkClickSource = scope.get()

    return InfoPanelContentFragment(
      linkClickSource,
      routesAdapter = scope.get(),
      arrivalsAdapter = scope.get(),
      configProvider = scope.get(),
      activityEvents = scope.get(),
      stopIconFactory = scope.get(),
      dialogHost = scope.get(),
      clock = scope.get(),
      arrivalsTracker = scope.get(),
      analyticsProvider = scope.get(),
    )
  }
}
