/*
 * A signed-in rider opens the payment methods screen and finds the card seeded into the stub
 * server's accounts. The card is put in before the app starts and removed afterwards, both under
 * the accounts object's lock.
 */
package travel.ticketless.app.jobs

import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import server.StubServer
import server.accounts
import travel.ticketless.app.device.Device

/** Payment methods: a signed-in rider's saved card is listed from the payment API. */
@RunWith(RobolectricTestRunner::class)
class PaymentVaultTest : StandInServerTest() {
    /**
     * Reads the base class's private static server field by reflection on every access, so it
     * always follows the server instance currently held there.
     */
    private val data
        get() = (StandInServerTest::class.java.getDeclaredField("server").apply { isAccessible = true }.get(null) as StubServer).accounts

    @Test
    fun theSavedCardIsListed() {
        synchronized(data) {
            data.paymentMethods["pm1"] = buildJsonObject {
                put("paymentMethodId", "pm1"); put("type", "Card"); put("provider", "stripe"); put("name", "Visa")
                put("descriptor", "4242"); put("_links", kotlinx.serialization.json.JsonArray(emptyList()))
            }
        }
        try {
            val device = Device().also { it.start(); signIn(it) }
            device.start("travel.ticketless.app.activities.vault.PaymentVaultActivity")
            device.tap("Visa")
            device.waitFor("4242")
            device.tap("OK")
            device.tap("@id/buttonDone")
            device.waitFor("PayPal")
        } finally {
            // Clears every payment method, not just pm1, and does so even when a step fails, so
            // later tests start with none.
            synchronized(data) { data.paymentMethods.clear() }
        }
    }
}
