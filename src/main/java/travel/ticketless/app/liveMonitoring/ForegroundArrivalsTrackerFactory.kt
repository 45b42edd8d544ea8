/*
 * Builds a ForegroundArrivalsTracker for a Koin definition by resolving its Android context,
 * settings provider and notification channels from the scope where the definition is requested.
 */
package travel.ticketless.app.liveMonitoring

import android.content.Context
import app.transit.ForegroundArrivalsTracker
import app.notifications.NotificationChannels
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import app.settings.AppSettingsProvider

internal class ForegroundArrivalsTrackerFactory : (Scope, ParametersHolder) -> ForegroundArrivalsTracker {
    /**
     * The definition parameters are ignored, and each call returns a new tracker.
     */
    override fun invoke(
        scope: Scope,
        definitionParameters: ParametersHolder,
    ): ForegroundArrivalsTracker =
        ForegroundArrivalsTracker(
            context = scope.get<Context>(),
            dependencies = scope.get<AppSettingsProvider>(),
            notificationsManager = scope.get<NotificationChannels>(),
        )
}
