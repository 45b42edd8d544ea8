package travel.ticketless.app.jobs

import android.content.Intent
import android.util.Base64
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import travel.ticketless.app.R
import travel.ticketless.app.device.Device

/**
 * The account tab's Help and support opens this app build's support page in the browser, with the app's details
 * encoded in it; Remove ads looks the products up as it opens, and without the Play Store here it says that purchases
 * are not available and closes with its Close button (nothing is bought).
 */
@RunWith(RobolectricTestRunner::class)
@org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
class AccountHelpTest : StandInServerTest() {
    private val context get() = RuntimeEnvironment.getApplication()

    @Test
    fun helpAndSupportOpensTheSupportPage() {
        val device = Device()
        device.start()
        device.tap("Reserve")
        device.tap("Help and support")
        val page = device.otherApps.last()
        assertEquals(Intent.ACTION_VIEW, page.action)
        val url = page.data!!
        assertEquals("https", url.scheme)
        assertEquals("jump.transit.example", url.host)
        assertEquals("/id/app-support-ukbcfree", url.path)
        val params = String(Base64.decode(url.getQueryParameter("encodedParams"), Base64.DEFAULT))
        assertTrue(params, params.startsWith("{"))
    }

    @Test
    fun removeAdsSaysPurchasesAreUnavailableAndCloses() {
        val device = Device()
        device.start()
        device.tap("Reserve")
        device.tap("Remove ads")
        val unavailable = context.getString(R.string.remove_ads_unavailable)
        device.waitFor(unavailable, maxMillis = 10000)
        assertFalse(device.screen().toString(), context.getString(R.string.remove_ads_load_prices) in device.screen())
        device.tap(context.getString(R.string.dialog_close))
        device.waitUntil(what = "the dialog to close") { unavailable !in device.screen() }
    }
}
