package travel.ticketless.app.activities.ticket

import agency.AgencyDaoHolder
import android.app.Application
import app.contracts.ArrivalSettings
import definitions.DefaultFactory
import network.ConnectivityChecker
import notifications.NotificationRepository
import org.koin.core.scope.Scope
import parameters.DefinitionParameters
import preferences.TicketPreferences
import reservations.ReservationsApi
import app.di.definitions.RouteRepository
import app.settings.AppSettingsProvider
import app.tickets2.TicketValidationViewModel
import validation.ValidationRepository
import java.time.Clock

/**
 * Resolves all eleven dependencies before constructing the view model, so any missing binding
 * throws before construction begins. Definition parameters are ignored, so every call produces a
 * new instance with identical wiring.
 */
internal class TicketValidationViewModelFactory : DefaultFactory {
    override fun invoke(scope: Scope, it: DefinitionParameters): Any {
        val application = scope.get<Application>()
        val routeRepository = scope.get<RouteRepository>()
        val validationRepository = scope.get<ValidationRepository>()
        val notificationRepository = scope.get<NotificationRepository>()
        val connectivityChecker = scope.get<ConnectivityChecker>()
        val agencyDaoHolder = scope.get<AgencyDaoHolder>()
        val arrivalSettings = scope.get<ArrivalSettings>()
        val ticketPreferences = scope.get<TicketPreferences>()
        val settingsProvider = scope.get<AppSettingsProvider>()
        val clock = scope.get<Clock>()
        val reservationsApi = scope.get<ReservationsApi>()
        // Arguments are positional: Application first, ReservationsApi last, and their order must
        // match the view model constructor.
        return TicketValidationViewModel(
            application,
            routeRepository,
            validationRepository,
            notificationRepository,
            connectivityChecker,
            agencyDaoHolder,
            arrivalSettings,
            ticketPreferences,
            settingsProvider,
            clock,
            reservationsApi,
        )
    }
}
