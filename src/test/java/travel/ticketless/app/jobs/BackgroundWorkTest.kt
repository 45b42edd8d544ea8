package travel.ticketless.app.jobs

import co.zenbevo.android.lib.account_api.impl.AccountApiClient
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import travel.ticketless.app.device.Device

/**
 * The background work a signed-in rider's app does: the products sync, the user info's and the sessions' refreshes and
 * the clock-drift check (asking the stand-in's NTP answer) each run to success.
 */
@RunWith(RobolectricTestRunner::class)
@org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
class BackgroundWorkTest : StandInServerTest() {
    @Test
    fun afterSignInEachWorkRunsToSuccess() {
        val device = Device()
        device.start()
        signIn(device)
        for (worker in listOf("ZenbeVoProductsWorker", "ZenbeVoUserInfoWorker", "ZenbeVoClockDriftWorker")) {
            // a run before the sign-in (a guest's products sync) is retried after its backoff: that time passes
            device.later(5)
            device.waitUntil(what = "$worker's success") { succeeded(device, worker) }
        }
        // The sessions' refresh first runs after its interval (the client's session expiry, in hours).
        device.waitUntil(what = "the sessions' work") { device.works().any { it.startsWith("ZenbeVoSessionsWorker") } }
        device.later(24 * 60)
        device.waitUntil(what = "ZenbeVoSessionsWorker's success") { succeeded(device, "ZenbeVoSessionsWorker") }
    }

    private fun succeeded(device: Device, worker: String) = device.works().any { it.startsWith(worker) && "last run SUCCESS" in it }

    /** Signing out stops the user info's refresh (and empties the user's store), which signing in scheduled. */
    @Test
    fun signingOutStopsTheUserInfoRefresh() {
        val device = Device()
        device.start()
        signIn(device)
        device.waitUntil(what = "the user info's work") { device.works().any { it.startsWith("ZenbeVoUserInfoWorker") && ": ENQUEUED" in it } }
        GlobalContext.get().get<AccountApiClient>().signOut()
        device.waitUntil(what = "the user info's work stopped") { device.works().none { it.startsWith("ZenbeVoUserInfoWorker") && ": ENQUEUED" in it } }
    }
}
