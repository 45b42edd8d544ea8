package travel.ticketless.app.jobs

import app.settings.ApiConfig
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import server.StubServer
import travel.ticketless.app.device.Device

/** The main screen's operator tab, as a person opens it: it shows the client's default operator from the stand-in server. */
@RunWith(RobolectricTestRunner::class)
class OperatorTabTest {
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
    fun theOperatorTabShowsTheDefaultOperator() {
        val device = Device()
        device.start()
        device.tap("Operator")
        val screen = device.screen()
        assertTrue(screen.toString(), "Millbrook" in screen && "Call" in screen)
        assertTrue(screen.toString(), "There was a problem getting the data." !in screen)
    }
}
