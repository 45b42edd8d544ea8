package travel.ticketless.app.jobs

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
 * Buy tickets: the checkout hosts the purchase bar at the rider's step (the stand-in's rider has not confirmed the
 * email address), its coupon row reads as one and its Add opens the coupon screen, where a code the purchase API takes
 * prices the basket with it and any other shows its error; Pay with no saved payment method shows the purchase error,
 * and a checkout the payment provider took ends on the post-purchase screen.
 */
@RunWith(RobolectricTestRunner::class)
@org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
class PurchaseBarTest : StandInServerTest() {
    /** A signed-in rider's checkout of the stand-in's Adult ticket. */
    private fun checkout(): Device {
        val device = adultCheckout("From £2.25")
        // The basket is priced and the purchase bar shows the rider's step.
        device.waitFor(context.getString(R.string.email_verification_required))
        device.waitFor(context.getString(R.string.checkout_coupon_hint))
        return device
    }

    @Test
    fun payWithNoPaymentMethodShowsThePurchaseError() {
        val device = checkout()
        val context = RuntimeEnvironment.getApplication()
        val checkout = device.screen()
        assertTrue(checkout.toString(), context.getString(R.string.email_verification_required) in checkout)
        assertTrue(checkout.toString(), context.getString(R.string.checkout_coupon_hint) in checkout)
        assertFalse(checkout.toString(), checkout.any { "%d" in it })
        device.tap("Pay")
        device.waitFor(context.getString(R.string.purchase_error_details_payment_failed))
    }

    @Test
    fun theCouponRowsAddOpensTheCouponScreen() {
        val device = checkout()
        device.tap(RuntimeEnvironment.getApplication().getString(R.string.checkout_coupon_add))
        device.waitFor(RuntimeEnvironment.getApplication().getString(R.string.title_applied_coupons))
    }

    /** Signed out, the operator's ticket types are listed, and a ticket's checkout shows its price with Sign in on its bar. */
    @Test
    fun signedOutTheCheckoutsBarOffersSignIn() {
        val device = Device()
        device.start("travel.ticketless.app.activities.purchase.PurchaseActivity")
        device.tap("All")
        device.tap("Millbrook Town Buses")
        device.waitFor("Week ticket")
        assertTrue(device.screen().toString(), "Day ticket" in device.screen())
        device.tap("From £2.25")
        device.tap("Adult")
        device.waitFor(context.getString(R.string.purchase_bar_sign_in))
        assertTrue(device.screen().toString(), "£4.50" in device.screen())
    }

    private val context get() = RuntimeEnvironment.getApplication()

    /** The checkout's coupon screen, [code] typed and applied. */
    private fun applyCoupon(code: String): Device {
        val device = checkout()
        device.tap(context.getString(R.string.checkout_coupon_add))
        device.waitFor(context.getString(R.string.coupon_apply))
        if (code.isNotEmpty()) device.type("@id/editTextCoupon", code)
        device.tap(context.getString(R.string.coupon_apply))
        return device
    }

    /** SAVE10 takes 10% off: the checkout shows again with the code in its coupon row, the discount and the lower total. */
    @Test
    fun aKnownCouponLowersTheCheckoutsTotal() {
        val device = applyCoupon("SAVE10")
        device.waitFor("£4.05")
        val checkout = device.screen()
        assertTrue(checkout.toString(), checkout.containsAll(listOf("SAVE10", context.getString(R.string.purchase_price_breakdown_discount), "-£0.45")))
    }

    /** A code the purchase API doesn't know is refused with its own error, and the checkout keeps its price and no coupon. */
    @Test
    fun anUnknownCouponIsRefusedWithItsError() {
        val device = applyCoupon("NOPE5")
        device.waitFor(context.getString(R.string.purchase_error_details_coupon_invalid))
        device.tap(context.getString(R.string.dialog_btn_close))
        device.back()
        device.waitFor(context.getString(R.string.checkout_coupon_hint))
        val checkout = device.screen()
        assertEquals(checkout.toString(), 2, checkout.count { it == "£4.50" })
        assertFalse(checkout.toString(), "NOPE5" in checkout)
    }

    /** Apply with no code says so on the code's field, where it shows, and prices nothing. */
    @Test
    fun anEmptyCouponShowsItsErrorOnTheField() {
        val device = applyCoupon("")
        val error = context.getString(R.string.purchase_error_details_coupon_invalid)
        device.waitFor(error)
        val field = device.activity!!.findViewById<com.google.android.material.textfield.TextInputLayout>(R.id.inputLayout)
        assertEquals(error, field.error?.toString())
    }

    /**
     * Pay with the rider's saved PayPal account opens PayPal's page; the rider approves there (the browser hands back
     * the return address) and the provider takes the payment (said to the stand-in, which takes none itself): the
     * checkout ends on the post-purchase screen, which reads the ticket bought.
     */
    @Test
    fun aPaidCheckoutReachesThePostPurchaseScreen() {
        val device = paidCheckout { checkout() }
        assertFalse(device.activity!!.isFinishing)
        // It reads the bought product and variant, on their way to the wallet; its Done ends the purchase.
        device.waitFor("Day ticket")
        val screen = device.screen()
        assertTrue(screen.toString(), screen.containsAll(listOf("Adult", context.getString(R.string.post_checkout_body))))
        val purchase = device.activity!!
        device.tap(context.getString(R.string.post_checkout_done))
        assertTrue(purchase.isFinishing)
    }
}
