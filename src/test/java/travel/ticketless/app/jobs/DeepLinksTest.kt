package travel.ticketless.app.jobs

import android.content.Intent
import androidx.test.platform.app.InstrumentationRegistry
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import travel.ticketless.app.activities.main.MainActivity
import travel.ticketless.app.device.Device

/**
 * Links another app opens (a VIEW intent the manifest answers): a stop link opens the stop's departures, the client's
 * deep link selects a stop (cmd=rti) or opens a product's purchase (cmd=prod), and an unknown stop says it can't be found.
 */
@RunWith(RobolectricTestRunner::class)
@org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
class DeepLinksTest : StandInServerTest() {
    @Test
    fun aStopLinkOpensTheStopsDepartures() {
        val device = Device()
        device.start("android.intent.action.VIEW ticketless://stop?stop=MB004")
        device.waitUntil(what = "Hospital's departures") { device.screen().any { it.startsWith("Hospital") } }
        assertEquals("InfoPanelActivity", device.activity?.javaClass?.simpleName)
    }

    @Test
    fun anRtiLinkSelectsItsStop() {
        val device = Device()
        device.start("android.intent.action.VIEW urbanhub://deeplink?cmd=rti&primary_code=MB002")
        device.waitUntil(what = "Station Road") { device.screen().any { it.startsWith("Station Road") } }
    }

    /**
     * The single-task main screen, open on a stop, gets another stop's intent (a later link's or a live departure
     * notification's, delivered to onNewIntent as Android does): that stop is selected, not the launch intent's again.
     */
    @Test
    fun aNewIntentsStopIsSelectedNotTheFirstAgain() {
        val device = Device()
        device.start("android.intent.action.VIEW urbanhub://deeplink?cmd=rti&primary_code=MB002")
        device.waitUntil(what = "Station Road") { device.screen().any { it.startsWith("Station Road") } }
        val main = device.activity!!
        InstrumentationRegistry.getInstrumentation().callActivityOnNewIntent(main, Intent(main, MainActivity::class.java).putExtra("select_stop_with_id", "MB006"))
        device.waitUntil(what = "College") { device.screen().any { it.startsWith("College") } }
    }

    @Test
    fun aProductLinkOpensThePurchaseOfItsProduct() {
        // The rider is signed in but the app holds no product list yet: the link waits for the sync's.
        org.koin.core.context.GlobalContext.get().get<co.zenbevo.android.lib.account_api.impl.AccountApiClient>().signIn("rider@example.com", "Ticket2Ride!").blockingGet()
        val device = Device()
        device.start("android.intent.action.VIEW urbanhub://deeplink?cmd=prod&agc_id=48&prd_id=day&var_id=adult")
        device.waitUntil(what = "the Day ticket's checkout") { device.activity?.javaClass?.simpleName == "PurchaseActivity" && "Day ticket" in device.screen() }
        assertTrue(device.screen().toString(), "£4.50" in device.screen())
    }

    @Test
    fun anUnknownStopSaysItCantBeFound() {
        val device = Device()
        device.start("android.intent.action.VIEW ticketless://stop?stop=NOPE")
        device.waitFor("This stop can't be found.")
        assertTrue(device.screen().toString(), "Loading..." !in device.screen())
    }
}
