package travel.ticketless.app.jobs

import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import travel.ticketless.app.activities.alerts.AlertsActivity
import travel.ticketless.app.activities.disruptions.DisruptionsActivity
import travel.ticketless.app.device.Device

/**
 * Alerts beyond the list (AlertCardTest hides one on the alerts screen): a pushed alert; a disruption hidden on the disruptions screen
 * (opened from a stop's panel), which offers "Show hidden disruptions", leaves the panel's disruption row.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AlertJobsTest : StandInServerTest() {
    /**
     * A push message's alert (the payload AlertsTest reads) reaches the alerts store and is listed on the open alerts
     * screen; a payload that isn't JSON and an alert of a kind the app doesn't know are dropped without harm before it.
     */
    @Test
    fun aPushedAlertIsListedOnTheAlertsScreen() {
        val device = Device()
        device.start()
        device.waitFor("Tap on with contactless")
        device.tap("Tap on with contactless")
        val screen = device.activity!!
        assertTrue(screen.toString(), screen is AlertsActivity)
        device.push("""{"alert": {"alertId": "p0", "title": """)
        device.push("""{"alert": {"alertId": "p1", "title": "Ferry cancelled", "message": "Storm", "startDate": "2026-12-20T06:00:00Z"}}""")
        device.push("""{"alert": {"alertId": "p2", "type": "General", "title": "Lifts closed at the bus station", "priority": "High",
            "message": "Use the ramp by gate 3.", "startDate": "2026-12-20T06:00:00Z"}}""")
        device.waitFor("Lifts closed at the bus station")
        assertTrue(device.screen().toString(), "Tap on with contactless" in device.screen() && "Ferry cancelled" !in device.screen())
    }

    @Test
    fun aDisruptionHiddenOnItsScreenLeavesTheStopPanel() {
        val device = Device()
        device.start("travel.ticketless.app.activities.main.MainActivity ticketless://stop?stop=MB001")
        device.tap("1 disruption")
        assertTrue(device.activity.toString(), device.activity is DisruptionsActivity)
        device.waitFor("Roadworks on Station Road")
        device.tap("Hide")
        device.waitFor("You hid 1 disruption")
        assertTrue(device.screen().toString(), "Roadworks on Station Road" !in device.screen())
        device.tap("Show hidden disruptions")
        device.waitFor("Roadworks on Station Road")
        device.tap("Hide")
        device.back()
        device.waitUntil { "Hospital" in device.screen() && "1 disruption" !in device.screen() }
        assertTrue(device.screen().toString(), "Hospital" in device.screen() && "1 disruption" !in device.screen())
    }
}
