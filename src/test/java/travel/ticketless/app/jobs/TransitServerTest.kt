/*
 * This test reads map stops and stop departures through the app's real repository, which it takes
 * from the Koin container. blockingGet makes each Rx call synchronous, so each assertion sees the
 * finished result.
 */
package travel.ticketless.app.jobs

import app.transit.stops.TransitStopRepository
import co.zenbevo.android.lib.transit_api.model.TransitStopListModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import stopquery.MapBounds
import stopquery.StopQueryDao
import stops.loadStopDepartures
import java.time.ZonedDateTime

/** The map's stops and a stop's arrivals, through the app's own stop repository (from its Koin container), from the stand-in server. */
@RunWith(RobolectricTestRunner::class)
class TransitServerTest : StandInServerTest() {
    @Test
    fun theMapShowsTheTownsStopsAndAStopItsNextBuses() {
        // The cast only holds if the StopQueryDao binding is a TransitStopRepository instance.
        val repository = GlobalContext.get().get<StopQueryDao>() as TransitStopRepository
        // The result is cast to TransitStopListModel, so fetchStops returns a broader type.
        fun stopsIn(detailed: Boolean) = (TransitStopRepository.fetchStops(repository, repository.api,
            MapBounds(53.79, 53.81, -1.57, -1.53, detailed)).blockingGet() as TransitStopListModel).stops
        assertEquals(listOf("Market Square", "Station Road", "Railway Station"), stopsIn(detailed = false).map { it.name })
        // The detailed query returns six stops, and MB001 must be one of them.
        val square = stopsIn(detailed = true).also { assertEquals(6, it.size) }.first { it.primaryCode == "MB001" }
        assertEquals(listOf("1", "2"), square.routes.map { it.name })

        val board = repository.loadStopDepartures(square.primaryCode).blockingGet()
        val now = ZonedDateTime.now()
        assertTrue(board.departures.isNotEmpty())
        // The minute of slack lets a departure that passes while the test runs still count; a null
        // time throws.
        assertTrue(board.departures.all { it.lineName in listOf("1", "2") && it.scheduledTime!!.isAfter(now.minusMinutes(1)) })
        // The departures must already be in time order, so they are compared with a sorted copy.
        assertEquals(board.departures.map { it.scheduledTime }.sortedBy { it }, board.departures.map { it.scheduledTime })
        assertEquals(listOf("Roadworks on Station Road"), board.disruptions.map { it.header })
    }
}
