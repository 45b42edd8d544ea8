/*
 * Koin definition body that wires a MainNavigator from ten scope lookups, among them the
 * MainActivity, settings, shared preferences, ticket repository and action handling. The
 * ParametersHolder is ignored, so every dependency must already be defined in or visible from the
 * scope.
 */
package travel.ticketless.app.activities.main

import app.actions.ActionHandler
import android.content.SharedPreferences
import arrivals.ArrivalsTracker
import bundle.AnalyticsHost
import app.main.handlers.MainNavigator
import kotlin.jvm.internal.Lambda
import app.main.MainHost
import app.actions.ActionSource
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import app.settings.AppSettingsProvider
import tickets.TicketRepository
import app.viewmodel2.AppConfig

class MainNavigatorFactory : Lambda<MainNavigator>(2), Function2<Scope,
        ParametersHolder, MainNavigator> {
    override fun invoke(
            scoped: Scope,
            it: ParametersHolder
    ): MainNavigator {
        // Lookups name their types explicitly, so argument order must track MainNavigator's
        // parameter list; a mismatch fails to compile instead of fetching another definition.
        return MainNavigator(
                scoped.get<MainActivity>(),
                scoped.get<MainHost>(),
                scoped.get<TicketRepository>(),
                scoped.get<AnalyticsHost>(),
                scoped.get<ArrivalsTracker>(),
                scoped.get<AppSettingsProvider>(),
                scoped.get<SharedPreferences>(),
                scoped.get<ActionHandler>(),
                scoped.get<AppConfig>(),
                scoped.get<ActionSource>(),
        )
    }
}
