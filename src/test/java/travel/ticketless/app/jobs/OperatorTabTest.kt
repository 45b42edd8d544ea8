package travel.ticketless.app.jobs

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import travel.ticketless.app.activities.galroVel.GalroVelActivity
import travel.ticketless.app.activities.routeList.RouteListActivity
import travel.ticketless.app.device.Device

/**
 * The main screen's operator tab, as a person opens it: it shows the client's default operator from the stand-in server,
 * and its actions open the operator's service status and route list.
 */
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

    /** A web link in one of the operator's link pages opens its address in the browser (the page itself closes). */
    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    fun aWebLinkInALinkPageOpensItsAddress() {
        val device = Device()
        device.start()
        device.tap("Operator")
        device.waitFor("Fares and tickets")
        device.tap("Fares and tickets")
        assertEquals("CustomLinksActivity", device.activity?.javaClass?.simpleName)
        assertTrue(device.screen().toString(), device.screen().containsAll(listOf("Apply online", "Fares enquiries")))

        device.tap("Apply online")
        assertEquals("https://millbrook-buses.example/fares/apply", device.otherApps.lastOrNull()?.data?.toString())
        assertEquals("MainActivity", device.activity?.javaClass?.simpleName)
    }

    @Test
    fun theOperatorsActionsOpenItsServiceStatusAndItsRouteList() {
        val device = Device()
        device.start()
        device.tap("Operator")
        device.tap("Service status")
        assertTrue(device.activity.toString(), device.activity is GalroVelActivity)
        assertTrue(device.screen().toString(), device.screen().containsAll(listOf("Routes", "Network")))
        device.back()

        device.tap("Routes")
        assertTrue(device.activity.toString(), device.activity is RouteListActivity)
        device.waitUntil(what = "the operator's routes") { device.screen().containsAll(listOf("Railway Station - Hospital", "College - Park Lane")) }
        // the search matches the routes' line names
        device.tap("Search routes")
        device.type("@id/search_src_text", "2")
        device.waitUntil(what = "route 2 alone") { "College - Park Lane" in device.screen() && "Railway Station - Hospital" !in device.screen() }
        device.type("@id/search_src_text", "Zzz")
        device.waitFor("No matches")
        assertFalse(device.screen().toString(), "College - Park Lane" in device.screen())
    }
}
