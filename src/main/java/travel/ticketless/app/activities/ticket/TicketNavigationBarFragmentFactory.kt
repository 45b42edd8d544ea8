/*
 * Creates a TicketNavigationBarFragment from four scope dependencies, the same set
 * TicketDisplayFragmentFactory uses minus ArrivalSettings; definition parameters are ignored.
 */
package travel.ticketless.app.activities.ticket

import analytics.AnalyticsTracker
import app.viewmodel2.AppConfig
import definitions.DefaultFactory
import org.koin.core.scope.Scope
import parameters.DefinitionParameters
import sensors.SensorRegistry
import app.settings.AppSettingsProvider
import travel.ticketless.app.activities.ticket.ticketDisplay.navigation.TicketNavigationBarFragment

internal class TicketNavigationBarFragmentFactory : DefaultFactory {
    override fun invoke(scope: Scope, it: DefinitionParameters): Any {
        val settingsProvider = scope.get<AppSettingsProvider>()
        val appConfig = scope.get<AppConfig>()
        val analyticsTracker = scope.get<AnalyticsTracker>()
        val sensorRegistry = scope.get<SensorRegistry>()
        // Arguments are passed in resolution order, which must match the parameter order of the
        // fragment's constructor.
        return TicketNavigationBarFragment(settingsProvider, appConfig, analyticsTracker, sensorRegistry)
    }
}
