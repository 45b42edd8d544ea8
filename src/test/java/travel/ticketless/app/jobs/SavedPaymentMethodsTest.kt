package travel.ticketless.app.jobs

import android.app.KeyguardManager
import app.contracts.BaseContract
import app.contracts.errorState
import co.zenbevo.android.lib.networking.error.NetworkErrorException
import java.net.ConnectException
import java.net.SocketTimeoutException
import paymentvault.PaymentVaultStore
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import server.StubServer
import server.accounts
import travel.ticketless.app.R
import travel.ticketless.app.activities.vault.PaymentVaultActivity
import travel.ticketless.app.device.Device

/**
 * Saved payment methods: the purchase bar's confirm-email step (the stand-in's verification e-mail verifies the address)
 * goes on to the payment step, whose payment method opens the saved methods; there PayPal's definition adds a PayPal method
 * (its progress, then back to the list), a second is refused (its error, the definitions stay), and the method's details
 * open and its Remove removes it from the stand-in and the list. On a device with a secure lock screen a
 * definition asks for the credential first and adds nothing before it.
 */
@RunWith(RobolectricTestRunner::class)
@org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
class SavedPaymentMethodsTest : StandInServerTest() {
    private val context get() = RuntimeEnvironment.getApplication()
    private val data
        get() = (StandInServerTest::class.java.getDeclaredField("server").apply { isAccessible = true }.get(null) as StubServer).accounts

    /** A signed-in rider's saved payment methods, opened as the purchase bar's payment step opens them. */
    private fun vault(): Device {
        val device = Device().also { it.start(); signIn(it) }
        device.start(PaymentVaultActivity::class.java.name)
        device.waitFor("Add payment method")
        return device
    }

    @Test
    fun thePurchaseBarsConfirmEmailStepGoesOnToThePaymentStepWhichOpensTheSavedMethods() {
        synchronized(data) {
            data.paymentMethods["pm1"] = buildJsonObject {
                put("paymentMethodId", "pm1"); put("type", "PayPal"); put("provider", "paypal"); put("name", "PayPal")
                put("descriptor", "rider@example.com"); put("_links", JsonArray(emptyList()))
            }
        }
        val device = adultCheckout("From £2.25")
        try {
            device.waitFor("Verify your email address")
            device.tap("Verify your email address")
            device.waitFor("Didn't get the email?")
            device.tap("Didn't get the email?")
            device.waitUntil(what = "the address verified on the stand-in") { data.account.emailVerified }
            // the resent prompt, or (where it fell on the dismissed dialog) the prompt asked for again
            device.waitUntil(what = "the prompt's check") { "Cancel" in device.screen() || device.tap("Verify your email address").let { false } }
            device.tap("Cancel")
            device.waitFor("Back")
            assertFalse(device.screen().toString(), "Verify your email address" in device.screen())
            device.tap("PayPal")
            device.waitUntil(what = "the payment methods") { device.activity is PaymentVaultActivity }
            device.waitFor("PayPal")
        } finally {
            data.account.emailVerified = false
            synchronized(data) { data.paymentMethods.clear() }
        }
    }

    @Test
    fun payPalsDefinitionAddsAMethodWhoseDetailsOpenAndRemoveRemovesIt() {
        try {
            val device = vault()
            device.tap("Add payment method")
            device.waitFor("PayPal")
            // the add's progress shows (while the stand-in is held), then the saved methods list it
            synchronized(data) { device.tap("PayPal"); device.waitFor(context.getString(R.string.add_payment_method_progress)) }
            device.waitFor("Payment methods")
            device.waitFor("PayPal")
            assertTrue(synchronized(data) { data.paymentMethods.isNotEmpty() })
            // a second PayPal account is refused: the error shows and the definitions stay
            device.tap("Add payment method")
            device.tap("PayPal")
            device.waitFor(context.getString(R.string.error_getting_data))
            device.tap("OK")
            assertFalse(device.screen().toString(), "Payment methods" in device.screen())
            device.back()
            device.tap("PayPal")
            device.waitFor("rider@example.com")
            device.tap("OK")
            device.tap("Remove")
            device.tap("remove")
            device.waitUntil(what = "the method gone from the list") { "PayPal" !in device.screen() }
            assertTrue(synchronized(data) { data.paymentMethods.isEmpty() })
        } finally {
            synchronized(data) { data.paymentMethods.clear() }
        }
    }

    @Test
    fun aServersAnswerGetsTheGeneralErrorAFailedConnectionNoInternetAndATimeoutItsOwn() {
        val cases = listOf(
            NetworkErrorException.Response(409, null, null) to R.string.error_getting_data,
            NetworkErrorException.Connection(ConnectException("refused")) to R.string.error_cannot_do_no_internet,
            SocketTimeoutException("timeout") to R.string.error_timeout,
        )
        for ((error, expected) in cases) {
            assertEquals(error.toString(), expected, PaymentVaultStore().reportError(error).messageRes)
            assertEquals(error.toString(), expected, object : BaseContract {}.errorState(error).messageRes)
        }
    }

    @Test
    fun aSecureLockScreenAsksForTheCredentialBeforeADefinitionAddsAMethod() {
        val context = RuntimeEnvironment.getApplication()
        shadowOf(context.getSystemService(KeyguardManager::class.java)).setIsDeviceSecure(true)
        val device = vault()
        device.tap("Add payment method")
        device.waitFor("PayPal")
        device.tap("PayPal")
        device.waitUntil(what = "the credential screen") { device.otherApps.isNotEmpty() }
        assertEquals("android.app.action.CONFIRM_DEVICE_CREDENTIAL", device.otherApps.last().action)
        assertTrue(synchronized(data) { data.paymentMethods.isEmpty() })
    }
}
