/*
 * Drives the reserve flow and the Reservations tab against the stub server's reservation list.
 * Each test seeds or inspects that list under its lock, and it is emptied before every test.
 * signedInOnTheReservationsTab and tripsForTwo walk the pickers through the Device, and trips
 * reads the offered trips straight from the outbound view model. Each test checks both what the
 * screen shows and what the server holds afterwards.
 */
package travel.ticketless.app.jobs

import android.graphics.Rect
import android.view.View
import android.view.ViewGroup
import android.widget.GridView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import co.zenbevo.android.lib.ui.datepicker.month.DatePickerMonthGridView
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.robolectric.RobolectricTestRunner
import androidx.navigation.findNavController
import app.reserve.outbound.ShowConfirmation
import co.zenbevo.android.lib.reservations_api.model.ReservationPassengerModel
import co.zenbevo.android.lib.reservations_api.model.ReservationPassengerTypeModel
import reservations.ReservationsApi
import outbound.OutboundSelectionViewModel
import server.Reservation
import server.ReservedLeg
import server.SEATS
import server.Town
import server.reservations
import travel.ticketless.app.R
import travel.ticketless.app.activities.main.reservations.ReservationsFragment
import travel.ticketless.app.activities.reserve.ReserveActivity
import travel.ticketless.app.device.Device
import java.time.LocalDate
import java.time.LocalTime
import java.time.ZonedDateTime
import co.zenbevo.android.lib.reservations_api.model.ReservableTripModel

/**
 * Reservations (book, list, cancel) against the stand-in's reservations API: the signed-in rider reserves a trip for two
 * through the reserve flow (route, origin, destination, day, passengers, trip, confirm) and finds it under Upcoming;
 * cancels an upcoming reservation, which leaves Upcoming for Past; and a trip whose seats are gone before confirming is
 * not booked (the error dialog, then the confirm button again).
 */
@RunWith(RobolectricTestRunner::class)
@org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
class ReservationBookingTest : StandInServerTest() {
    /**
     * Collects fragments depth-first, each one followed by its children. The reservations fragment
     * and the date picker's grids sit in nested child managers, so the top-level list alone would
     * miss them.
     */
    private fun all(fm: FragmentManager): List<Fragment> = fm.fragments.flatMap { listOf(it) + all(it.childFragmentManager) }

    /** The stand-in's reservations (the class's server). */
    private val held get() = StandInServerTest.server.reservations

    /**
     * The reservation list belongs to the server shared across the class, so it is cleared to let
     * single() and the account checks below see only this test's entries.
     */
    @Before
    fun noReservationsOnTheServer() = synchronized(held) { held.clear() }

    private fun signedInOnTheReservationsTab(): Device {
        val device = Device()
        device.start()
        signIn(device, "@id/nav_item_account", "Sign in", "Sign in")
        device.tap("Reservations")
        return device
    }

    /** From the Reservations tab: route 1 from Railway Station to Hospital, a day after today, two adults; on to the trip picker. */
    private fun tripsForTwo(device: Device): ReserveActivity {
        // Clicks the extending button's inner buttonView directly; settle then lets
        // ReserveActivity start, and the cast below fails if another activity is in front.
        all((device.activity as FragmentActivity).supportFragmentManager).filterIsInstance<ReservationsFragment>().single()
            .binding.extendingButton.findViewById<View>(R.id.buttonView).performClick()
        device.settle()
        val reserve = device.activity as ReserveActivity
        // The first layoutStops tap opens the route list and the second opens the stops; the
        // unavailable-stop note is awaited after the origin is picked, before the destination is
        // tapped.
        device.tap("@id/layoutStops")
        device.waitFor("Railway Station - Hospital")
        device.tap("Railway Station - Hospital")
        device.tap("@id/layoutStops")
        device.waitFor("Railway Station (C)")
        device.tap("Railway Station (C)")
        device.waitFor("Not available from your boarding stop")
        device.tap("Hospital (D)")

        device.tap("@id/layoutDate")
        device.tap("OK") // the reservation window's info, shown over the date picker the first time
        // Today is taken in the town's zone, so "after today" follows the town's date rather than
        // the JVM's.
        val today = LocalDate.now(Town.zone)
        // Pairs every month grid with each of its adapter positions and picks the first enabled
        // day strictly after today; first() throws if no such day exists.
        val (grid, position) = all(reserve.supportFragmentManager).mapNotNull { it.view }.flatMap { it.grids() }
            .filter { it is DatePickerMonthGridView }
            .flatMap { grid -> (0 until grid.count).map { grid to it } }
            .first { (grid, at) -> grid.adapter.isEnabled(at) && (grid.adapter.getItem(at) as ZonedDateTime).toLocalDate().isAfter(today) }
        // Only visible items have child views, so the child index is the position minus
        // firstVisiblePosition; for example, position 10 with first visible 7 gives child 3.
        grid.performItemClick(grid.getChildAt(position - grid.firstVisiblePosition), position, grid.adapter.getItemId(position))
        device.settle()
        device.tap("Done")

        device.tap("@id/layoutTime")
        // One increase brings the passengers to the two seats the booking test later expects on
        // the server.
        device.tap("@id/buttonIncrease")
        device.tap("Continue")
        device.waitUntil(what = "the trips") { trips(reserve).isNotEmpty() }
        return reserve
    }

    /**
     * A null value or null data gives an empty list; each element is cast to ReservableTripModel.
     */
    private fun trips(reserve: ReserveActivity): List<ReservableTripModel> =
        (reserve.getViewModel<OutboundSelectionViewModel>().trips.value?.data as List<*>?).orEmpty().map { it as ReservableTripModel }

    @Test
    fun aTripBookedForTwoIsListedUnderUpcoming() {
        val device = signedInOnTheReservationsTab()
        val reserve = tripsForTwo(device)
        val trip = trips(reserve).first()
        assertEquals(listOf("Railway Station", "Hospital"), listOf(trip.origin.stopName, trip.destination.stopName))
        device.tap(trip.id)
        // the trip card's texts lie apart
        val texts = (reserve.findViewById<ViewGroup>(R.id.outboundJourney)).let { card -> (0 until card.childCount).map { card.getChildAt(it) } }
            .filter { it is TextView && it.isShown && it.text.isNotBlank() }.map { Rect().apply { it.getGlobalVisibleRect(this) } }
        // Each pair is checked once (j greater than i), and more than four texts are required so
        // an empty card cannot pass.
        assertTrue(texts.size > 4 && texts.indices.all { i -> texts.indices.none { j -> j > i && Rect.intersects(texts[i], texts[j]) } })
        device.tap("I accept the terms and conditions")
        device.tap("Confirm")
        device.waitFor("Your reservation is confirmed.")
        device.tap("OK")

        // After the clearing in setup, exactly one reservation must exist: the one just booked.
        val booked = synchronized(held) { held.single() }
        assertEquals(trip.id to 2, booked.leg.tripId to booked.seats)
        // The list shows the booked reservation under its server id.
        device.waitFor(booked.id)
        val screen = device.screen()
        assertTrue(screen.containsAll(listOf("Upcoming", "Railway Station", "Hospital", "2", "Cancel")))
    }

    @Test
    fun aCancelledReservationLeavesUpcomingForPast() {
        // Tomorrow at 08:00 in the town's zone, so the seeded reservations count as upcoming.
        val start = LocalDate.now(Town.zone).plusDays(1).atTime(LocalTime.of(8, 0)).atZone(Town.zone)
        val passengers = JsonArray(listOf(buildJsonObject { put("type", "Adult"); put("count", 1) }))
        synchronized(held) {
            held += Reservation("RSV00001", "acc-1", ReservedLeg(Town.routes[1], Town.Direction.Outbound, start, 0, 2), passengers)
            held += Reservation("RSV00002", "acc-1", ReservedLeg(Town.routes[1], Town.Direction.Outbound, start.plusHours(1), 0, 2), passengers)
        }
        val device = signedInOnTheReservationsTab()
        device.waitFor("RSV00001")
        assertTrue(device.screen().containsAll(listOf("College", "Park Lane")))

        // each cancel's question, progress and success dialog is gone after the success's OK, from Upcoming and from Past
        val dialog = listOf("Cancel this reservation?", "Cancelling…", "Your reservation is cancelled.", "OK")
        // Both reservations are cancelled in turn, each through the full dialog sequence.
        for (id in listOf("RSV00001", "RSV00002")) {
            device.tap("Upcoming")
            device.waitFor(id)
            device.tap("Cancel")
            device.tap("Yes")
            device.waitFor("Your reservation is cancelled.")
            device.tap("OK")
            // Waits until the cancelled reservation has left Upcoming, then checks that none of
            // the dialog texts remain on screen.
            device.waitUntil(what = "the reservation to leave Upcoming") { id !in device.screen() }
            assertTrue(device.screen().none { it in dialog })
            // The server itself must mark the reservation cancelled.
            assertTrue(synchronized(held) { held.single { it.id == id }.cancelled })
            device.tap("Past")
            device.waitFor(id)
            // Past must list it marked Cancelled, again with no dialog left open.
            assertTrue("Cancelled" in device.screen() && device.screen().none { it in dialog })
        }
    }

    /** A row's cancel asks first (No keeps the reservation); a cancel the server refuses is reported, not passed over. */
    @Test
    fun aCancelIsAskedAboutFirstAndItsFailureIsShown() {
        val start = LocalDate.now(Town.zone).plusDays(1).atTime(LocalTime.of(8, 0)).atZone(Town.zone)
        val passengers = JsonArray(listOf(buildJsonObject { put("type", "Adult"); put("count", 1) }))
        val reservation = Reservation("RSV00001", "acc-1", ReservedLeg(Town.routes[1], Town.Direction.Outbound, start, 0, 2), passengers)
        synchronized(held) { held += reservation }
        val device = signedInOnTheReservationsTab()
        device.waitFor("RSV00001")
        device.tap("Cancel")
        assertTrue(device.screen().toString(), "Cancel this reservation?" in device.screen())
        device.tap("No")
        // No must leave the server's reservation untouched.
        assertFalse(synchronized(held) { reservation.cancelled })

        // Marking it cancelled on the server makes the next cancel one the server refuses.
        synchronized(held) { reservation.cancelled = true } // cancelled meanwhile on another of the rider's phones
        device.tap("Cancel")
        device.tap("Yes")
        device.waitFor("Your reservation could not be cancelled. Please try again.")
        // The progress text must be gone once the failure is shown.
        assertFalse("Cancelling…" in device.screen())
    }

    /**
     * The confirmation is opened on a trip the reservations API quotes for two (the pickers before it are the first
     * test's); another rider then takes all but one of its seats, so confirming fails: the error dialog, nothing booked,
     * and its OK gives the confirm button back.
     */
    @Test
    fun aTripWhoseSeatsAreGoneBeforeConfirmingIsNotBooked() {
        val device = signedInOnTheReservationsTab()
        all((device.activity as FragmentActivity).supportFragmentManager).filterIsInstance<ReservationsFragment>().single()
            .binding.extendingButton.findViewById<View>(R.id.buttonView).performClick()
        device.settle()
        val reserve = device.activity as ReserveActivity
        // Uses the activity's own reservations API to fetch a real route, its stops and a quote,
        // skipping the pickers.
        val api = reserve.scope.get<ReservationsApi>()
        val route = api.getRoutes().blockingGet().routes.first()
        val stops = api.fetchAvailability(route, route.direction, null).blockingGet().stops
        val passengers = listOf(ReservationPassengerModel("Adult", ReservationPassengerTypeModel.Adult, 2),
            ReservationPassengerModel("Child", ReservationPassengerTypeModel.Child, 0))
        val day = LocalDate.now(Town.zone).plusDays(1)
        // Quotes first stop to last stop for tomorrow, with two adults and no children.
        val trip = api.fetchQuote(route, route.direction, stops.first(), stops.last(), day, passengers).blockingGet().trips.first()
        // Navigates straight to the confirmation with the quoted trip and passengers.
        reserve.findNavController(R.id.host).navigate(ShowConfirmation(passengers.toTypedArray(), trip))
        device.settle()
        device.tap("@id/checkbox")
        // Builds a leg at the trip's departure time in the town's zone; the assertion below proves
        // it has the same trip id, so the other rider's booking counts against this trip.
        val leg = ReservedLeg(Town.routes[0], Town.Direction.Outbound, trip.departureTime.withZoneSameInstant(Town.zone), 0, 3)
        assertEquals(trip.id, leg.tripId)
        // SEATS minus one adults leaves a single seat, fewer than the two requested.
        val others = JsonArray(listOf(buildJsonObject { put("type", "Adult"); put("count", SEATS - 1) }))
        synchronized(held) { held += Reservation("OTHER001", "acc-other", leg, others) }

        device.tap("@id/reserveButton")
        device.waitUntil(what = "the error dialog") { "OK" in device.screen() }
        assertFalse("Your reservation is confirmed." in device.screen())
        // Only the other account's reservation is held, so nothing was booked for the rider.
        assertEquals(listOf("acc-other"), synchronized(held) { held.map { it.accountId } })
        val reserveButton = reserve.findViewById<View>(R.id.reserveButton)
        // The reserve button stays disabled while the error dialog is shown and is enabled again
        // after its OK.
        assertFalse(reserveButton.isEnabled)
        device.tap("OK")
        assertTrue(reserveButton.isEnabled)
    }

    /**
     * GridView is matched before ViewGroup, which it extends, so a grid's own item views are not
     * searched.
     */
    private fun View.grids(): List<GridView> = when (this) {
        is GridView -> listOf(this)
        is ViewGroup -> (0 until childCount).flatMap { getChildAt(it).grids() }
        else -> emptyList()
    }
}
