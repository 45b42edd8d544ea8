package travel.ticketless.app.jobs

import app.settings.ApiConfig
import org.junit.After
import org.junit.AfterClass
import org.junit.BeforeClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import server.StubServer
import travel.ticketless.app.device.Device

/** A stop's link (the main screen's stop URI) opens the stop's panel, the stop looked up on the stand-in server. */
@RunWith(RobolectricTestRunner::class)
@org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
class StopLinkTest {
    companion object {
        private lateinit var server: StubServer

        @JvmStatic @BeforeClass
        fun startServer() {
            server = StubServer.create(0).start()
            System.setProperty(ApiConfig.BASE_URL_PROPERTY, server.baseUrl)
        }

        @JvmStatic @AfterClass
        fun stopServer() {
            server.stop()
            System.clearProperty(ApiConfig.BASE_URL_PROPERTY)
        }
    }

    @After
    fun stopTheApp() {
        org.koin.core.context.stopKoin()
        androidx.work.impl.WorkManagerImpl.setDelegate(null)
    }

    @Test
    fun theStopLinkOpensTheStopsPanel() {
        // Unpaused, Robolectric's choreographer draws each frame asked for at once (moving the clock on itself), so the
        // departure rows' spinner, a Compose animation that never ends, would keep the main looper busy for ever;
        // paused, frames come as the clock moves on, as on a device.
        org.robolectric.shadows.ShadowChoreographer.setPaused(true)
        val device = Device()
        device.start("travel.ticketless.app.activities.main.MainActivity ticketless://stop?stop=MB001")
        device.pause(3000)
        assertEquals("travel.ticketless.app.activities.infoPanel.InfoPanelActivity", device.activity?.javaClass?.name)
        assertTrue(device.screen().toString(), "Market Square (A)" in device.screen())
        // A departure row: route 1 or 2, its destination, the later departures and the next departure's time.
        assertTrue(device.screen().toString(), device.screen().windowed(4).any { (route, _, _, time) ->
            route in listOf("1", "2") && Regex("\\d{1,2}:\\d{2}.*").matches(time) })
    }
}
