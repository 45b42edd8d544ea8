package travel.ticketless.app.utils.tickets.notifications

import alerts.AlertsManager
import android.content.Context
import app.notifications.NotificationChannels
import java.time.Clock
import navigation.Navigator
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import app.settings.AppSettingsProvider
import app.geo.NotificationDeps
import app.di.definitions.RouteRepository

/**
 * Builds NotificationDeps for a Koin definition by resolving every dependency from the given scope
 * by class. RouteRepository is passed as ticketManager and NotificationChannels as
 * notificationsManager.
 */
class NotificationDepsFactory :
    Function2<Scope, ParametersHolder, NotificationDeps> {
    override fun invoke(
        `$this$single`: Scope,
        it: ParametersHolder
    ): NotificationDeps = NotificationDeps(
        androidContext = `$this$single`.get(Context::class),
        ticketManager = `$this$single`.get(RouteRepository::class),
        notificationsManager = `$this$single`.get(
            NotificationChannels::class
        ),
        clock = `$this$single`.get(Clock::class),
        settingsProvider = `$this$single`.get(
            AppSettingsProvider::class
        ),
        navigator = `$this$single`.get(Navigator::class),
        alerts = `$this$single`.get(AlertsManager::class)
    )
}
