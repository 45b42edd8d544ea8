package travel.ticketless.app.jobs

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
 * email address), its coupon row reads as one and its Add opens the coupon screen, and Pay with no saved payment
 * method shows the purchase error.
 */
@RunWith(RobolectricTestRunner::class)
@org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
class PurchaseBarTest : StandInServerTest() {
    /** A signed-in rider's checkout of the stand-in's Adult ticket. */
    private fun checkout(): Device {
        val device = Device()
        device.start()
        signIn(device)
        device.start("travel.ticketless.app.activities.purchase.PurchaseActivity")
        device.tap("All")
        device.tap("Millbrook Town Buses")
        device.tap("From £2.25")
        device.tap("Adult")
        device.waitUntil(what = "the checkout") {
            RuntimeEnvironment.getApplication().getString(R.string.checkout_coupon_hint) in device.screen() && "Pay" in device.screen()
        }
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
}
