package travel.ticketless.app.jobs

import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import travel.ticketless.app.activities.disruptions.DisruptionsActivity
import travel.ticketless.app.device.Device

/**
 * Alerts beyond the list (AlertCardTest hides one on the alerts screen): a disruption hidden on the disruptions screen
 * (opened from a stop's panel), which offers "Show hidden disruptions", leaves the panel's disruption row.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AlertJobsTest : StandInServerTest() {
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
