package travel.ticketless.app.activities.infoPanel

import agency.links.LinkClickSource
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import travel.ticketless.app.activities.main.travel.map.infoPanel.InfoPanelContentFragment

class InfoPanelContentFragmentFactory : Function2<Scope, ParametersHolder, InfoPanelContentFragment> {

  override fun invoke(
      scope: Scope,
      parameters: ParametersHolder
  ): InfoPanelContentFragment {

    // Fetching into a typed local first makes the positional first argument resolve as
    // LinkClickSource.
    val linkClickSource: LinkClickSource = scope.get()

    // Every call yields a new fragment; a missing binding for any listed type throws.
    return InfoPanelContentFragment(
      linkClickSource,
      operatorMapper = scope.get(),
      tripSearchDefinition = scope.get(),
      appSettingsProvider = scope.get(),
      billingResults = scope.get(),
      contentStateHolder = scope.get(),
      screenRoutes = scope.get(),
      clock = scope.get(),
      arrivalsTracker = scope.get(),
      notificationChannels = scope.get(),
    )
  }
}
