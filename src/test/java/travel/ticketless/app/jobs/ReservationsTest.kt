/*
 * Decodes a reservations list with the app's network Json settings, checks its status, passenger
 * counts and trip length, then checks that the list and a TripDateRange each come back from
 * roundTrip unchanged. The two tests share no state: each builds its own data.
 */
package travel.ticketless.app.jobs

import android.app.Application
import co.zenbevo.android.lib.networking.api.NetworkConverterJsonConfig
import co.zenbevo.android.lib.reservations_api.model.ReservationListModel
import co.zenbevo.android.lib.reservations_api.model.ReservationPassengerTypeModel
import co.zenbevo.android.lib.reservations_api.model.ReservationStatusModel
import kotlinx.serialization.json.Json
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import travel.ticketless.app.activities.reserve.trips.TripDateRange
import java.time.ZoneId
import java.time.ZonedDateTime

/** Reservations (book, list, cancel): the reservations API's list and the trip days offered, read and kept across a parcel. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ReservationsTest {
    @Test
    fun theReservationListIsReadAndKeptAcrossAParcel() {
        // The start time has an explicit +00:00 offset while the end time uses Z, and only the
        // second passenger has a label, so the decode has to accept both time forms and an
        // optional label.
        val list = Json(builderAction = NetworkConverterJsonConfig).decodeFromString(ReservationListModel.serializer(), """
            {"timestamp": "2026-12-16T07:30:00Z", "items": [{"id": "res1", "tripId": "t9", "routeName": "X6",
              "origin": {"stopId": "s1", "stopName": "Park Row", "stopIndicator": "K"},
              "destination": {"stopId": "s2", "stopName": "Holt Park", "locality": "Leeds"},
              "scheduledTripStartTime": "2026-12-17T08:00:00+00:00", "scheduledTripEndTime": "2026-12-17T08:40:00Z",
              "status": "Reserved", "passengers": [{"type": "Adult", "count": 2}, {"label": "Sam", "type": "Child", "count": 1}]}]}""")
        val reservation = list.items.single()
        assertEquals(ReservationStatusModel.Reserved, reservation.status)
        // Passengers keep their JSON order: Adult with count 2, then Child with count 1.
        assertEquals(listOf(ReservationPassengerTypeModel.Adult to 2, ReservationPassengerTypeModel.Child to 1),
            reservation.passengers.map { it.type to it.count })
        // 08:00 at +00:00 to 08:40Z is 40 minutes, so both offset spellings are read as the same
        // clock.
        assertEquals(40, java.time.Duration.between(reservation.scheduledTripStartTime, reservation.scheduledTripEndTime).toMinutes())
        // The list is compared by its toString text rather than by equals.
        assertEquals(list.toString(), roundTrip(list).toString())
    }

    @Test
    fun theTripDaysOfferedSurviveAParcel() {
        val day = ZonedDateTime.of(2026, 12, 17, 0, 0, 0, 0, ZoneId.of("Europe/London"))
        // Three consecutive London days from 17 December, with the 18th as the second argument.
        // ZonedDateTime values are equal only when both the instant and the zone match, so
        // Europe/London has to come back too.
        val range = TripDateRange(arrayListOf(day, day.plusDays(1), day.plusDays(2)), day.plusDays(1))
        assertEquals(range, roundTrip(range))
    }
}
