package travel.ticketless.app.jobs

import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import travel.ticketless.app.activities.routeInformation.RouteInformationActivity
import travel.ticketless.app.device.Device

/** The travel map's search lists a route by its name; a tap on it opens the route's information screen (its timetable part). */
@RunWith(RobolectricTestRunner::class)
@org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
class RoutePickTest : StandInServerTest() {
    @Test
    fun aPickedRouteOpensItsInformation() {
        val device = Device()
        device.start()
        device.tap("@id/discovery_search")
        device.type("@id/discovery_search_input", "College")
        device.pause(2000)
        device.tap("College - Park Lane")
        device.pause(2000)
        assertTrue(device.screen().toString(), device.activity is RouteInformationActivity)
        assertTrue(device.screen().toString(), "View full timetable" in device.screen())
    }
}
