/*
 * Assembles a JourneyPanelViewModel from eleven dependencies resolved from the Koin scope,
 * covering tickets, journeys, location, settings, preferences and crash reporting.
 * JourneyRepository is an import alias for journeys.ProviderHolder, so that is the type looked up.
 */
package travel.ticketless.app.activities.main

import app.actions.ActionHandler
import android.app.Application
import app.contracts.ArrivalSettings
import app.crash.CrashReporter
import distance.DistanceContext
import journeys.ProviderHolder as JourneyRepository
import app.lanveno.JourneyPanelViewModel
import app.preferences.Preferences
import location.LocationManager
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder as DefinitionParameters
import app.settings.AppSettingsProvider
import app.di.modules2.LocationSource
import tickets.TicketStore

class JourneyPanelViewModelFactory : Function2<Scope, DefinitionParameters, Any> {
    /**
     * Each scope.get call is reified on its type argument, so the lookup uses ProviderHolder and
     * not the alias name; a missing binding throws before the view model exists.
     */
    override fun invoke(scope: Scope, params: DefinitionParameters) =
        JourneyPanelViewModel(
            application = scope.get<Application>(),
            ticketStore = scope.get<TicketStore>(),
            journeyRepository = scope.get<JourneyRepository>(),
            settings = scope.get<AppSettingsProvider>(),
            locationManager = scope.get<LocationManager>(),
            localisation = scope.get<Preferences>(),
            locationSource = scope.get<LocationSource>(),
            arrivalSettings = scope.get<ArrivalSettings>(),
            distanceContext = scope.get<DistanceContext>(),
            actionHandler = scope.get<ActionHandler>(),
            crashReporter = scope.get<CrashReporter>(),
        )
}
