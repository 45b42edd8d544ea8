package travel.ticketless.app.jobs

import app.settings.ApiConfig
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import server.accounts
import travel.ticketless.app.activities.main.MainActivity
import travel.ticketless.app.device.Device
import java.net.HttpURLConnection
import java.net.URL
import java.time.LocalDate
import java.time.ZoneOffset
import java.time.ZonedDateTime

/**
 * The account tab's Journey history lists the rider's trips of the stand-in server: with none it shows its empty state;
 * after a check-in and check-out posted as passenger events, the trip (named by its check-in's tag) shows under its
 * day's heading; its card's More menu lists the trip's entries, and Delete trip takes it out of the list. A trip's tap
 * and its menu's Show on map open the travel map with the trip's stop selected.
 */
@RunWith(RobolectricTestRunner::class)
@org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
class TripHistoryTest : StandInServerTest() {
    @Test
    fun journeyHistoryShowsTheRidersTrips() {
        val device = Device()
        device.start()
        signIn(device)
        device.tap("Journey history")
        device.waitFor("No trips yet")
        device.back()

        val start = ZonedDateTime.now(ZoneOffset.UTC).minusHours(1)
        postEvents("""[{"eventId":"ev-in","type":"CheckIn","timestamp":"$start","tag":"Morning bus"},""" +
            """{"eventId":"ev-out","type":"CheckOut","timestamp":"${start.plusMinutes(20)}"}]""")
        device.tap("Journey history")
        device.waitFor("Morning bus")
        // drawn as the next frame would be: a lazy list composes its rows only as it is measured
        device.screenshot(java.io.File.createTempFile("trip-history", ".png").apply { deleteOnExit() })
        assertTrue(device.screen().toString(), "Morning bus" in device.screen())
        // its day's heading (a sticky header: the list places it last, drawn over the rows)
        val day = if (start.toLocalDate() == LocalDate.now(ZoneOffset.UTC)) "Today" else "Yesterday"
        assertTrue(device.screen().toString(), day in device.screen())

        // the card's More menu lists the trip's entries; Delete trip takes the trip out of the list
        device.tap("More")
        assertTrue(device.screen().toString(), listOf("Show on map", "Show QR code", "Delete trip").all { it in device.screen() })
        device.tap("Delete trip")
        device.waitUntil { "Morning bus" !in device.screen() }
        assertTrue(device.screen().toString(), "Morning bus" !in device.screen())
    }

    /** Each test's rider starts with no trips on the class's server. */
    @Before
    fun noTripsOnTheServer() = synchronized(server.accounts) { server.accounts.events.clear() }

    /**
     * A trip checked in at Market Square and out at the Hospital reads as from one to the other; its tap opens the travel
     * map with the stop where it began selected (its panel).
     */
    @Test
    fun aTripsTapShowsItOnTheTravelMap() {
        val device = Device()
        device.start()
        signIn(device)
        postTrip("School run", checkIn = """"location":{"latitude":53.8001,"longitude":-1.5502}""",
            checkOut = """"location":{"latitude":53.7961,"longitude":-1.5579}""")
        device.tap("Journey history")
        drawnUntil(device, "Market Square to Hospital")

        device.tap("School run")
        drawnUntil(device, "Market Square (A)")
        assertTrue(device.screen().toString(), device.activity is MainActivity && "Save stop" in device.screen())
    }

    /** The menu's Show on map does what the tap does; for a trip whose check-in had no place, it selects where it ended. */
    @Test
    fun theMenusShowOnMapSelectsWhereTheTripEnded() {
        val device = Device()
        device.start()
        signIn(device)
        postTrip("Late bus", checkIn = null, checkOut = """"location":{"latitude":53.7961,"longitude":-1.5579}""")
        device.tap("Journey history")
        drawnUntil(device, "Late bus")

        device.tap("More")
        device.tap("Show on map")
        drawnUntil(device, "Hospital (D)")
        assertTrue(device.screen().toString(), device.activity is MainActivity && "Market Square (A)" !in device.screen())
    }

    /** Posts a check-in an hour ago and a check-out 15 minutes later, each with [checkIn]/[checkOut] as more fields. */
    private fun postTrip(tag: String, checkIn: String?, checkOut: String?) {
        val start = ZonedDateTime.now(ZoneOffset.UTC).minusHours(1)
        postEvents("""[{"eventId":"$tag-in","type":"CheckIn","timestamp":"$start","tag":"$tag"${checkIn?.let { ",$it" } ?: ""}},""" +
            """{"eventId":"$tag-out","type":"CheckOut","timestamp":"${start.plusMinutes(15)}"${checkOut?.let { ",$it" } ?: ""}}]""")
    }

    /** Waits until the screen, drawn as the next frame would be (a lazy list composes its rows only as it is measured), reads [text]. */
    private fun drawnUntil(device: Device, text: String) {
        val frame = java.io.File.createTempFile("trip-history", ".png").apply { deleteOnExit() }
        device.waitUntil(what = "\"$text\"") { device.screenshot(frame); text in device.screen() }
    }

    private fun postEvents(json: String) {
        val url = URL(System.getProperty(ApiConfig.BASE_URL_PROPERTY).trimEnd('/') + "/passenger-events/accounts/acc-1/events")
        val connection = url.openConnection() as HttpURLConnection
        connection.requestMethod = "POST"
        connection.doOutput = true
        connection.setRequestProperty("Content-Type", "application/json")
        connection.outputStream.use { it.write(json.toByteArray()) }
        assertTrue(connection.responseCode in 200..299)
    }
}
