package travel.ticketless.app.jobs

import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import travel.ticketless.app.device.Device

/** The main screen's operator tab, as a person opens it: it shows the client's default operator from the stand-in server. */
@RunWith(RobolectricTestRunner::class)
class OperatorTabTest : StandInServerTest() {
    @Test
    fun theOperatorTabShowsTheDefaultOperator() {
        val device = Device()
        device.start()
        device.tap("Operator")
        device.waitUntil(what = "the operator") { "Millbrook" in device.screen() && "Call" in device.screen() }
        val screen = device.screen()
        assertTrue(screen.toString(), "Millbrook" in screen && "Call" in screen)
        assertTrue(screen.toString(), "There was a problem getting the data." !in screen)
    }
}
