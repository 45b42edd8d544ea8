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

/** A signed-in rider's wallet lists the account's ticket of the stand-in server (the week ticket) on its active page. */
@RunWith(RobolectricTestRunner::class)
@org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
class WalletTest {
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
    fun theWalletListsTheAccountsTicket() {
        val device = Device()
        device.start()
        listOf("Reserve", "Sign in", "Sign in").forEach(device::tap)
        device.pause(1500)
        device.type("@id/emailInput", "rider@example.com")
        device.type("@id/passwordInput", "Ticket2Ride!")
        device.tap("@id/signInButton")
        device.pause(2000)
        device.tap("Tickets")
        device.pause(2000)
        assertTrue(device.screen().toString(), "Week ticket" in device.screen())
    }
}
