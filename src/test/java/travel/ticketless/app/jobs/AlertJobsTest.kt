package travel.ticketless.app.jobs

import android.app.Activity
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import travel.ticketless.app.activities.alerts.AlertsActivity
import travel.ticketless.app.activities.disruptions.DisruptionsActivity
import travel.ticketless.app.device.Device
import java.time.Duration

/**
 * Alerts beyond the list: a hidden alert leaves the alerts screen, which then offers to show it again; a disruption hidden
 * on the disruptions screen (opened from a stop's panel), which offers "Show hidden disruptions", leaves the panel's
 * disruption row. The alerts screen is built as AlertsSyncTest builds it, and each Compose screen is laid out before it
 * is read: under the test runner nothing draws a frame, and a lazy list composes its rows only as it is measured.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AlertJobsTest : StandInServerTest() {
    private fun idle() = repeat(20) { Thread.sleep(50); shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)) }

    private fun composeRoot(view: View): ViewRootForTest? =
        view as? ViewRootForTest ?: (view as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { composeRoot(g.getChildAt(it)) } }

    /** Lays the screen out as its next drawn frame would (a lazy list composes its rows as it is measured). */
    @OptIn(androidx.compose.ui.ExperimentalComposeUiApi::class)
    private fun nodes(screen: Activity): List<SemanticsNode> {
        val compose = composeRoot(screen.window.decorView)!!
        compose.measureAndLayoutForTest()
        return compose.semanticsOwner.getAllSemanticsNodes(false)
    }

    private fun texts(screen: Activity) = nodes(screen).flatMap { n ->
        n.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } + n.config.getOrNull(SemanticsProperties.ContentDescription).orEmpty()
    }

    private fun tap(screen: Activity, what: String) {
        val node = nodes(screen).first { n -> what in texts(n) && n.config.getOrNull(SemanticsActions.OnClick) != null }
        node.config[SemanticsActions.OnClick].action!!.invoke()
        idle()
    }

    private fun texts(n: SemanticsNode): List<String> = n.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } +
        n.config.getOrNull(SemanticsProperties.ContentDescription).orEmpty() + n.children.flatMap { texts(it) }

    @Test
    fun aHiddenAlertCanBeShownAgain() {
        val device = Device()
        device.start()
        repeat(10) { if ("Tap on with contactless" !in device.screen()) device.pause(1000) }
        val screen = Robolectric.buildActivity(AlertsActivity::class.java).setup().get()
        idle()
        repeat(5) { if ("Tap on with contactless" !in texts(screen)) idle() }
        assertTrue(texts(screen).toString(), "Tap on with contactless" in texts(screen))
        tap(screen, "Hide")
        assertTrue(texts(screen).toString(), "Tap on with contactless" !in texts(screen) && "You hid 1 alert" in texts(screen))
        tap(screen, "Show hidden alerts")
        assertTrue(texts(screen).toString(), "Tap on with contactless" in texts(screen))
    }

    /**
     * A push message's alert (the payload AlertsTest reads) reaches the alerts store and is listed on the open alerts
     * screen; a payload that isn't JSON and an alert of a kind the app doesn't know are dropped without harm before it.
     */
    @Test
    fun aPushedAlertIsListedOnTheAlertsScreen() {
        val device = Device()
        device.start()
        device.waitFor("Tap on with contactless")
        device.tap("Tap on with contactless")
        val screen = device.activity!!
        assertTrue(screen.toString(), screen is AlertsActivity)
        device.push("""{"alert": {"alertId": "p0", "title": """)
        device.push("""{"alert": {"alertId": "p1", "title": "Ferry cancelled", "message": "Storm", "startDate": "2026-12-20T06:00:00Z"}}""")
        device.push("""{"alert": {"alertId": "p2", "type": "General", "title": "Lifts closed at the bus station", "priority": "High",
            "message": "Use the ramp by gate 3.", "startDate": "2026-12-20T06:00:00Z"}}""")
        device.waitUntil(what = "the pushed alert") { "Lifts closed at the bus station" in texts(screen) }
        assertTrue(texts(screen).toString(), "Tap on with contactless" in texts(screen) && "Ferry cancelled" !in texts(screen))
    }

    @Test
    fun aDisruptionHiddenOnItsScreenLeavesTheStopPanel() {
        val device = Device()
        device.start("travel.ticketless.app.activities.main.MainActivity ticketless://stop?stop=MB001")
        device.pause(3000)
        assertTrue(device.screen().toString(), "1 disruption" in device.screen())
        device.tap("1 disruption")
        val screen = device.activity!!
        assertTrue(screen.toString(), screen is DisruptionsActivity)
        repeat(5) { if ("Roadworks on Station Road" !in texts(screen)) idle() }
        tap(screen, "Hide")
        assertTrue(texts(screen).toString(), "Roadworks on Station Road" !in texts(screen) && "You hid 1 disruption" in texts(screen))
        tap(screen, "Show hidden disruptions")
        assertTrue(texts(screen).toString(), "Roadworks on Station Road" in texts(screen))
        tap(screen, "Hide")
        device.back()
        device.pause(2000)
        assertTrue(device.screen().toString(), "Hospital" in device.screen() && "1 disruption" !in device.screen())
    }
}
