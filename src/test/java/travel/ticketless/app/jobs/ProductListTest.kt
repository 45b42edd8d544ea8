/*
 * Checks an operator's product list two ways: once through the tickets view model fed directly
 * with Koin's dependencies, and once through the purchase screen while the stub server is stopped
 * and restarted.
 */
package travel.ticketless.app.jobs

import android.os.Looper
import co.zenbevo.android.lib.account_api.impl.AccountApiClient
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import productlist.nav.LoadedState
import productlist.nav.TicketsViewModel
import server.StubServer
import travel.ticketless.app.device.Device
import java.util.Optional

/** Buy tickets: an operator's products as the purchase screen's product list loads them, and its retry after a failed load. */
@RunWith(RobolectricTestRunner::class)
class ProductListTest : StandInServerTest() {
    @Test
    fun theOperatorsDayAndWeekTicketsAreListedWithTheirVariants() {
        val koin = GlobalContext.get()
        koin.get<AccountApiClient>().signIn("rider@example.com", "Ticket2Ride!").blockingGet()
        // The view model gets its five dependencies from Koin by type; the sign-in above has
        // already completed, because blockingGet waits for it.
        val viewModel = TicketsViewModel(koin.get(), koin.get(), koin.get(), koin.get(), koin.get())
        viewModel.selectionSubject.onNext(Optional.empty())
        viewModel.agencySubject.onNext(Optional.of("48"))

        var loaded: LoadedState? = null
        // Polls up to 100 times, draining the main looper and then sleeping 50 ms, so the load
        // gets about five seconds; if no LoadedState appears, the !! below fails the test.
        for (i in 0 until 100) {
            shadowOf(Looper.getMainLooper()).idle()
            loaded = viewModel.resultLiveData.value as? LoadedState
            if (loaded != null) break
            Thread.sleep(50)
        }
        val products = loaded!!.products.map { it.product }
        assertEquals(listOf("Day ticket", "Week ticket"), products.map { it.name })
        assertEquals(listOf("Adult", "Child"), products.first().variants.map { it.name })
    }

    @Test
    fun aFailedLoadOffersItsRetryWhichListsTheProducts() {
        val device = Device()
        device.start("travel.ticketless.app.activities.purchase.PurchaseActivity")
        device.tap("All")
        // The port is kept so the new server listens on the same port as before, and the finally
        // block restarts it even if the error never shows.
        val port = server.port
        server.stop()
        try {
            device.tap("Millbrook Town Buses")
            device.waitFor("Try again")
        } finally {
            server = StubServer.create(port).start()
        }
        device.tap("Try again")
        device.waitFor("Day ticket")
    }
}
