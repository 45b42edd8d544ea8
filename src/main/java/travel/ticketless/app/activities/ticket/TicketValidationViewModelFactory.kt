/*
 * Builds a TicketValidationViewModel by resolving eleven dependencies from the scope: the
 * Application, the route, tickets and validation repositories, visual validation and ticket-group
 * processing, arrival settings, event logging, settings, a Clock and the reservations API. Each
 * invoke constructs a new view model and returns it as Any, and the definition parameters are
 * never read.
 */
package travel.ticketless.app.activities.ticket

import android.app.Application
import app.contracts.ArrivalSettings
import definitions.DefaultFactory
import events.EventLogger
import org.koin.core.scope.Scope
import parameters.DefinitionParameters
import reservations.ReservationsApi
import app.di.definitions.RouteRepository
import app.settings.AppSettingsProvider
import app.tickets2.TicketValidationViewModel
import ticketgroups.TicketGroupProcessor
import ticketing.TicketsRepository
import validation.ValidationRepository
import visualvalidation.VisualValidationManager
import java.time.Clock

internal class TicketValidationViewModelFactory : DefaultFactory {
    override fun invoke(scope: Scope, it: DefinitionParameters): Any {
        val application = scope.get<Application>()
        val routeRepository = scope.get<RouteRepository>()
        val ticketsRepository = scope.get<TicketsRepository>()
        val validationRepository = scope.get<ValidationRepository>()
        val visualValidationManager = scope.get<VisualValidationManager>()
        val ticketGroupProcessor = scope.get<TicketGroupProcessor>()
        val arrivalSettings = scope.get<ArrivalSettings>()
        val eventLogger = scope.get<EventLogger>()
        val settingsProvider = scope.get<AppSettingsProvider>()
        val clock = scope.get<Clock>()
        val reservationsApi = scope.get<ReservationsApi>()
        // Arguments are passed positionally in the exact order they were resolved, so adding or
        // reordering a constructor parameter means editing both lists together.
        return TicketValidationViewModel(
            application,
            routeRepository,
            ticketsRepository,
            validationRepository,
            visualValidationManager,
            ticketGroupProcessor,
            arrivalSettings,
            eventLogger,
            settingsProvider,
            clock,
            reservationsApi,
        )
    }
}
