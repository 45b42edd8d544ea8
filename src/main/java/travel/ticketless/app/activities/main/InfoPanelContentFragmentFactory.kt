package travel.ticketless.app.activities.main

import arrivals.ArrivalsTracker
import billing.BillingResults
import agency.links.LinkClickSource
import app.infopanel.OperatorMapper
import app.infopanel.TripSearchDefinition
import java.time.Clock
import app.nav.destinations.ScreenRoutes
import notifications.NotificationChannels
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder as DefinitionParameters
import app.settings.AppSettingsProvider
import subscription.SubscriptionChecker
import travel.ticketless.app.activities.main.travel.map.infoPanel.InfoPanelContentFragment

/**
 * All ten collaborators are resolved from the scope on every call. Each must have a definition
 * there, or Koin's get throws before the fragment is built.
 */
class InfoPanelContentFragmentFactory : Function2<Scope, DefinitionParameters, Any> {
    /**
     * Named arguments let this list follow any order, independent of the constructor's.
     */
    override fun invoke(scope: Scope, params: DefinitionParameters) =
        InfoPanelContentFragment(
            linkClickSource = scope.get<LinkClickSource>(),
            operatorMapper = scope.get<OperatorMapper>(),
            tripSearchDefinition = scope.get<TripSearchDefinition>(),
            appSettings = scope.get<AppSettingsProvider>(),
            billingResults = scope.get<BillingResults>(),
            subscription = scope.get<SubscriptionChecker>(),
            screenRoutes = scope.get<ScreenRoutes>(),
            clock = scope.get<Clock>(),
            arrivalsTracker = scope.get<ArrivalsTracker>(),
            notificationChannels = scope.get<NotificationChannels>(),
        )
}
