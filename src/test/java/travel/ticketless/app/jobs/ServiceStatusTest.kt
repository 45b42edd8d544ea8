package travel.ticketless.app.jobs

import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import travel.ticketless.app.device.Device

/**
 * The service status screen (started as `ActivityLauncher.openGalroVel` starts it) lists a route with an alert under
 * "Routes with alerts", the others under "Other routes": the stand-in's roadworks alert names route 1 (stored by the
 * alerts sync first); its Network tab lists the alerts that name no route.
 */
@RunWith(RobolectricTestRunner::class)
@org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
class ServiceStatusTest : StandInServerTest() {
    @Test
    fun aRouteWithAnAlertIsListedUnderItsAlertsHeader() {
        val device = Device()
        device.start()
        val alerts = org.koin.core.context.GlobalContext.get().get<alertsapi.AlertsSource>()
        device.waitUntil(what = "route 1's alerts") { !alerts.forRoute(listOf("1")).blockingFirst().data.isNullOrEmpty() }
        device.start("travel.ticketless.app.activities.galroVel.GalroVelActivity")
        // the routes page's Compose view, in the pager, is invalidated but not laid out again here (a phone's next frame
        // is): the test asks for its layout
        fun views(v: View): List<View> = listOf(v) + if (v is ViewGroup) (0 until v.childCount).flatMap { views(v.getChildAt(it)) } else emptyList()
        views(device.activity!!.window.decorView).first { it is ViewRootForTest }.requestLayout()
        device.settle()
        val screen = device.screen()
        // route 1's card ("1") lies between the alerts header and the other routes' header, route 2's after it
        assertTrue(screen.toString(), "Routes with alerts" in screen && "Other routes" in screen)
        assertTrue(screen.toString(), screen.indexOf("Routes with alerts") < screen.indexOf("1") && screen.indexOf("1") < screen.indexOf("Other routes"))
    }

    @Test
    fun theNetworkTabListsTheAlertsOfNoRoute() {
        val device = Device()
        device.start()
        val alerts = org.koin.core.context.GlobalContext.get().get<alertsapi.AlertsSource>()
        device.waitUntil(what = "the alerts sync") { !alerts.forRoute(listOf("1")).blockingFirst().data.isNullOrEmpty() }
        device.start("travel.ticketless.app.activities.galroVel.GalroVelActivity")
        device.tap("Network")
        // the stand-in's network-wide alert; its roadworks alert names route 1 and stays under Routes
        // as the routes page above, the page's Compose views are laid out when the test asks
        fun views(v: View): List<View> = listOf(v) + if (v is ViewGroup) (0 until v.childCount).flatMap { views(v.getChildAt(it)) } else emptyList()
        device.waitUntil(what = "the network alert") {
            views(device.activity!!.window.decorView).filter { it is ViewRootForTest }.forEach { it.requestLayout() }
            "You can now pay with a contactless card or phone on every bus." in device.screen()
        }
        assertFalse(device.screen().toString(), "Roadworks on Station Road" in device.screen())
    }
}
