package travel.ticketless.app.jobs

import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import travel.ticketless.app.activities.routeInformation.RouteInformationActivity
import travel.ticketless.app.device.Device

/**
 * The travel map's search lists a route by its name; a tap on it opens the route's information screen, which shows the
 * route's alerts (the stand-in's roadworks alert names route 1), once the alerts sync has run.
 */
@RunWith(RobolectricTestRunner::class)
@org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
class RoutePickTest : StandInServerTest() {
    @Test
    fun aPickedRouteOpensItsInformationWithItsAlerts() {
        val device = Device()
        device.start()
        device.waitFor("Tap on with contactless")
        device.tap("@id/discovery_search")
        device.type("@id/discovery_search_input", "Hospital")
        device.tap("Railway Station - Hospital")
        assertTrue(device.screen().toString(), device.activity is RouteInformationActivity)
        device.waitFor("Roadworks on Station Road")
    }
}
