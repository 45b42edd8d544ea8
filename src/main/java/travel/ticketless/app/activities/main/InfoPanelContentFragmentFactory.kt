/*
 * Wires an InfoPanelContentFragment by resolving ten collaborators from the Koin scope, among them
 * a Clock, an ArrivalsTracker and settings. The class is internal, so only this module can
 * register or call it.
 */
package travel.ticketless.app.activities.main

import arrivals.ArrivalsTracker
import app.billing2.ActivityEvents
import agency.links.LinkClickSource
import app.infopanel.OperatorMapper
import app.agencyinfo.transforms.ArrivalsAdapter
import java.time.Clock
import app.nav.destinations.DialogHost
import bundle.AnalyticsHost
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder as DefinitionParameters
import app.settings.AppSettingsProvider
import icons.LayerFactory
import travel.ticketless.app.activities.main.travel.map.infoPanel.InfoPanelContentFragment

/**
 * Matches Koin's definition function shape, so an instance can be passed where a definition lambda
 * is expected.
 */
internal class InfoPanelContentFragmentFactory : Function2<Scope, DefinitionParameters, Any> {
    /**
     * If any of the ten types is unbound, scope.get throws before the constructor runs; params is
     * ignored.
     */
    override fun invoke(scope: Scope, params: DefinitionParameters) =
        InfoPanelContentFragment(
            customLinksAdapter = scope.get<LinkClickSource>(),
            routesAdapter = scope.get<OperatorMapper>(),
            arrivalsAdapter = scope.get<ArrivalsAdapter>(),
            configProvider = scope.get<AppSettingsProvider>(),
            activityEvents = scope.get<ActivityEvents>(),
            stopIconFactory = scope.get<LayerFactory>(),
            dialogHost = scope.get<DialogHost>(),
            clock = scope.get<Clock>(),
            arrivalsTracker = scope.get<ArrivalsTracker>(),
            analyticsProvider = scope.get<AnalyticsHost>(),
        )
}
