/*
 * Exercises the Play billing provider under Robolectric, where no Play Store exists. It covers
 * connecting, a failed setup followed by its retry, and purchase updates delivered straight to the
 * provider's callbacks. Results are read from the provider's connection and purchases states.
 */
package travel.ticketless.app.jobs

import android.app.Application
import android.os.Looper
import app.result.BasketResult
import billing.BillingConnection
import co.zenbevo.android.lib.iap.model.IAPPurchase
import co.zenbevo.android.lib.iap.model.IAPPurchaseState
import co.zenbevo.android.lib.iap_google_play.GooglePlayIAPProvider
import co.zenbevo.android.lib.iap_google_play.error.GooglePlayIAPException
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.time.Duration
import java.util.concurrent.TimeUnit

/**
 * Remove ads (Play in-app purchase): without the Play Store nothing counts as bought, each look answers at once, and
 * Play's purchases are read as bought or pending.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class RemoveAdsTest {
    private val context = RuntimeEnvironment.getApplication()
    /**
     * The billing connection is created with the provider itself, which is why the tests can call
     * the provider's callbacks directly.
     */
    private val provider = GooglePlayIAPProvider(context).also { it.billingConnection = BillingConnection(context, it) }

    @Test
    fun withoutThePlayStoreNothingIsBought() {
        // Draining the main looper lets the connection attempt finish before its states are read.
        provider.connect(0L)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(false, provider.connectionState.value)
        assertEquals(BasketResult.LoadingState(null), provider.purchasesState.value)
    }

    /** A failed setup is retried after its wait, so the next look gets Play's answer at once (unavailable here). */
    @Test
    fun aRetriedSetupLeavesTheNextLookAnsweringAtOnce() {
        // The setup failure is fed in by hand; idling two seconds of looper time lets the retry's
        // wait pass.
        provider.onBillingSetupFinished(BillingResult.newBuilder().setResponseCode(5).build())
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        // The fetch must end with a Play error within five seconds instead of waiting on a setup.
        provider.fetchProduct("no_ads_monthly").test().awaitDone(5, TimeUnit.SECONDS).assertError(GooglePlayIAPException::class.java)
    }

    @Test
    fun playPurchasesAreReadAsBoughtOrPendingAndAFailedUpdateIsAnError() {
        // The first purchase names its product in a productIds array and the second in a single
        // productId, so both forms must be read. The test expects purchaseState 0 to read as
        // Purchased and 4 as Pending.
        val purchases = listOf(
            Purchase("""{"productIds": ["no_ads_yearly"], "purchaseState": 0, "purchaseToken": "tok1"}""", "sig"),
            Purchase("""{"productId": "no_ads_monthly", "purchaseState": 4, "purchaseToken": "tok2"}""", "sig"))
        provider.onPurchasesUpdated(BillingResult.newBuilder().setResponseCode(0).build(), purchases)
        assertEquals(BasketResult.AlertsLoading(listOf(IAPPurchase("no_ads_yearly", IAPPurchaseState.Purchased, "tok1"),
            IAPPurchase("no_ads_monthly", IAPPurchaseState.Pending, "tok2"))), provider.purchasesState.value)
        // An update with a non-OK response code and a null list replaces the purchases with an
        // error state.
        provider.onPurchasesUpdated(BillingResult.newBuilder().setResponseCode(6).build(), null)
        assertTrue(provider.purchasesState.value is BasketResult.ErrorState)
    }
}
