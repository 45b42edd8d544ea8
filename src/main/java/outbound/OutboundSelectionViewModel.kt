package outbound

import app.settings.AppSettingsProvider
import app.subjects.SubjectHolder
import java.time.Clock
import java.time.ZonedDateTime
import reservations.ReservationsApi
import travel.ticketless.app.activities.reserve.TripsRequest

/**
 * The outbound trip picker (SelectOutboundFragment) as it sees its view model: the request it was
 * opened with, and the day picked in its date tabs, whose trips are then loaded (SubjectHolder).
 */
abstract class OutboundSelectionViewModel(
    settings: AppSettingsProvider,
    reservationsApi: ReservationsApi,
    clock: Clock,
) : SubjectHolder(settings, reservationsApi, clock) {

    override fun tripDate(request: TripsRequest): ZonedDateTime = request.departing
}
