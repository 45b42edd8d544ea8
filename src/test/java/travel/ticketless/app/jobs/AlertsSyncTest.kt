/*
 * Starts the app so that its alerts sync runs, then reads AlertsSource from Koin until route 1 has
 * alerts and checks their titles. It then opens AlertsActivity on its own with a route extra,
 * outside Device. It runs the main looper by hand and reads the texts off the screen's Compose
 * semantics tree to find the route's alert.
 */
package travel.ticketless.app.jobs

import android.content.Intent
import android.os.Looper
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import co.zenbevo.android.lib.transit_api.model.TransitRouteModel
import co.zenbevo.android.lib.transit_api.model.TransitStopType
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import travel.ticketless.app.activities.alerts.AlertsActivity
import travel.ticketless.app.device.Device
import java.time.Duration

/**
 * The alerts sync: the alerts repository (the main screen's alert card reads it) schedules the alerts worker, WorkManager
 * runs it on the connected network and it stores the stand-in server's alerts, among them a disruption on route 1, which
 * route 1's alerts screen then shows.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AlertsSyncTest : StandInServerTest() {
    @Test
    fun theAlertsWorkerStoresTheServersAlertForItsRoute() {
        val device = Device()
        device.start()
        val alerts = org.koin.core.context.GlobalContext.get().get<alertsapi.AlertsSource>()
        // blockingFirst waits for the source's first emission. The poll repeats the query until
        // that emission's data is non-empty, since the store fills after start returns.
        device.waitUntil(what = "route 1's alerts") { !alerts.forRoute(listOf("1")).blockingFirst().data.isNullOrEmpty() }
        val route1 = alerts.forRoute(listOf("1")).blockingFirst()
        assertEquals(listOf("Roadworks on Station Road"), route1.data?.map { it.title })
        // Built only to go into the screen's intent as its ROUTE extra.
        val route = TransitRouteModel("48", "1", "1", operatorId = "48", routeType = TransitStopType.Bus, centerPointLat = 0.0, centerPointLng = 0.0)
        val intent = Intent(RuntimeEnvironment.getApplication(), AlertsActivity::class.java).putExtra("ROUTE", route)
        // setup takes the activity through create, start and resume.
        val screen = Robolectric.buildActivity(AlertsActivity::class.java, intent).setup().get()
        // Twenty rounds, each a 50 ms real sleep for background threads and 100 ms of main looper
        // time for posted work: about 1 s of wall time and 2 s of looper time in all.
        repeat(20) { Thread.sleep(50); shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)) }
        // Takes the content view's first child's first child as the Compose root; the cast throws
        // if the layout nests differently.
        val compose = (screen.findViewById<ViewGroup>(android.R.id.content)!!.getChildAt(0) as ViewGroup).getChildAt(0) as ViewRootForTest
        // getAllSemanticsNodes(false) walks the unmerged tree, so each text node's own strings are
        // collected; Text holds a list of annotated strings, flattened here to plain text.
        val texts = compose.semanticsOwner.getAllSemanticsNodes(false).flatMap { n -> n.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } }
        assertTrue(texts.toString(), "Roadworks on Station Road" in texts)
    }
}
