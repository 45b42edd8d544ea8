package travel.ticketless.app.jobs

import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import travel.ticketless.app.activities.alerts.AlertsActivity
import travel.ticketless.app.device.Device

/**
 * The main screen's alert card shows the stand-in's general alert once the alerts sync has run, and its tap opens the
 * alerts screen, where a hidden alert leaves the list, which then offers to show it again.
 */
@RunWith(RobolectricTestRunner::class)
@org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
class AlertCardTest : StandInServerTest() {
    @Test
    fun theAlertCardShowsTheGeneralAlertAndOpensTheAlerts() {
        val device = Device()
        device.start()
        device.waitFor("Tap on with contactless")
        device.tap("Tap on with contactless")
        assertTrue(device.activity.toString(), device.activity is AlertsActivity)
        device.tap("Hide")
        device.waitFor("You hid 1 alert")
        assertTrue(device.screen().toString(), "Tap on with contactless" !in device.screen())
        device.tap("Show hidden alerts")
        device.waitFor("Tap on with contactless")
    }
}
