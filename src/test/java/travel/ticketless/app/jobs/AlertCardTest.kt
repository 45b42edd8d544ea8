package travel.ticketless.app.jobs

import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import travel.ticketless.app.activities.alerts.AlertsActivity
import travel.ticketless.app.device.Device

/** The main screen's alert card shows the stand-in's general alert once the alerts sync has run, and its tap opens the alerts screen. */
@RunWith(RobolectricTestRunner::class)
@org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
class AlertCardTest : StandInServerTest() {
    @Test
    fun theAlertCardShowsTheGeneralAlertAndOpensTheAlerts() {
        val device = Device()
        device.start()
        repeat(10) { if ("Tap on with contactless" !in device.screen()) device.pause(1000) }
        assertTrue(device.screen().toString(), "Tap on with contactless" in device.screen())
        device.tap("Tap on with contactless")
        device.pause(1000)
        assertTrue(device.activity.toString(), device.activity is AlertsActivity)
    }
}
