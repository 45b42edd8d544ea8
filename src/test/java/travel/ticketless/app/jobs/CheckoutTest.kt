package travel.ticketless.app.jobs

import android.os.Looper
import app.billing.BasketContainer
import app.billing.CheckoutData
import app.billing.GiftingViewModel
import app.gifting.GiftingData
import app.result.BasketResult
import co.zenbevo.android.lib.account_api.impl.AccountApiClient
import coupon.CouponData
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import productlist.nav.LoadedState
import productlist.nav.TicketsViewModel
import java.time.ZonedDateTime
import java.util.Optional

/** Buy tickets: the checkout's view model gives the priced basket of the chosen variant as the checkout list's loaded state. */
@RunWith(RobolectricTestRunner::class)
class CheckoutTest : StandInServerTest() {
    /**
     * Polls up to 100 times and idles the main looper on each pass so posted LiveData updates
     * land. It returns the first non-null read, or throws after about five seconds of 50 ms
     * sleeps.
     */
    private fun <T> await(read: () -> T?): T {
        for (i in 0 until 100) {
            shadowOf(Looper.getMainLooper()).idle()
            read()?.let { return it }
            Thread.sleep(50)
        }
        throw AssertionError("nothing came")
    }

    @Test
    fun theChosenVariantsBasketIsPricedForTheCheckout() {
        val koin = GlobalContext.get()
        koin.get<AccountApiClient>().signIn("rider@example.com", "Ticket2Ride!").blockingGet()
        val products = TicketsViewModel(koin.get(), koin.get(), koin.get(), koin.get(), koin.get())
        // Both subjects get a value before the products are awaited: here, no selection and agency
        // 48.
        products.selectionSubject.onNext(Optional.empty())
        products.agencySubject.onNext(Optional.of("48"))
        val day = await { (products.resultLiveData.value as? LoadedState)?.products?.first()?.product }

        val viewModel = GiftingViewModel(koin.get(), koin.get(), koin.get(), koin.get(), koin.get(), koin.get(), koin.get(), koin.get(), koin.get(), koin.get(), koin.get())
        // Each input subject gets an empty value: no gift data, a CouponData with null, no
        // smartcard id and no address.
        viewModel.giftingSubject.onNext(GiftingData(null))
        viewModel.couponSubject.onNext(CouponData(null, true))
        viewModel.smartcardIdSubject.onNext(Optional.empty())
        viewModel.addressSubject.onNext(Optional.empty())
        viewModel.pickStartDate(ZonedDateTime.now())
        // Quantity 1 of the first ProductVariant, so the price asserted below is for a single
        // item.
        viewModel.productSubject.onNext(BasketContainer(day, day.variants.filterIsInstance<co.zenbevo.android.lib.models_common.products.ProductVariant>().first(), null, 1))

        // Any state other than AlertsLoading, or data that is not CheckoutData, reads as null and
        // keeps the polling going.
        val checkout = await { (viewModel.checkoutState.value as? BasketResult.AlertsLoading<*>)?.data as? CheckoutData }
        assertEquals("Adult", checkout.basket.items.first().variant.name)
        assertEquals(450, checkout.basket.purchasePrice.grossAmount.unitValue)
        // takeIf turns false into null, so await keeps polling until checkoutEnabled becomes true.
        assertEquals(true, await { viewModel.checkoutEnabled.value?.takeIf { it } })
    }
}
