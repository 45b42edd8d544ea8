package travel.ticketless.app.jobs

import app.main.handlers.ActivityLauncher
import co.zenbevo.android.lib.transit_api.model.TransitRouteModel
import co.zenbevo.android.lib.transit_api.model.TransitStopType
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import travel.ticketless.app.activities.main.MainActivity
import travel.ticketless.app.activities.routeInformation.RouteInformationActivity
import travel.ticketless.app.device.Device

/** Route 1's information, opened from the main screen once the alerts sync has run, shows the stand-in's alert on route 1. */
@RunWith(RobolectricTestRunner::class)
@org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
class RouteAlertsTest : StandInServerTest() {
    @Test
    fun routeOnesInformationShowsItsAlert() {
        val device = Device()
        device.start()
        repeat(10) { if ("Tap on with contactless" !in device.screen()) device.pause(1000) }
        val route = TransitRouteModel("48", "1", "mtb-1", "Railway Station - Hospital", "#d32f2f", "#ffffff", "Millbrook Town Buses", "48",
            routeType = TransitStopType.Bus, centerPointLat = 53.8, centerPointLng = -1.55)
        ActivityLauncher.instance.openRouteInformation(device.activity as MainActivity, route)
        device.pause(3000)
        assertTrue(device.activity.toString(), device.activity is RouteInformationActivity)
        repeat(5) { if ("Roadworks on Station Road" !in device.screen()) device.pause(1000) }
        assertTrue(device.screen().toString(), "Roadworks on Station Road" in device.screen())
    }
}
