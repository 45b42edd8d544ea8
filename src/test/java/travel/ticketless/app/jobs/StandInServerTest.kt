package travel.ticketless.app.jobs

import android.app.Activity
import android.content.Intent
import android.net.Uri
import androidx.navigation.fragment.NavHostFragment
import app.settings.ApiConfig
import co.zenbevo.android.lib.payment.paypal.impl.PayPalPaymentActivity
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import org.junit.After
import org.junit.AfterClass
import org.junit.Before
import org.junit.BeforeClass
import org.robolectric.Shadows.shadowOf
import server.StubServer
import server.accounts
import travel.ticketless.app.R
import travel.ticketless.app.activities.purchase.PurchaseActivity

/**
 * Job tests that run the app against the API stand-in (stubs/server): the server on a free port for the class, the app
 * pointed at it; after each test the app's Koin container and WorkManager, which are global, are reset, so the next
 * test's Application starts its own.
 */
abstract class StandInServerTest {
    companion object {
        internal lateinit var server: StubServer

        @JvmStatic @BeforeClass
        fun startServer() {
            // An exception no one catches on a thread of the app is printed: the app's crash handler passes it on to this
            // one, then ends the test JVM, which runs the test classes after this one too.
            Thread.setDefaultUncaughtExceptionHandler { t, e -> println("[test] uncaught on ${t.name}: ${e.stackTraceToString()}") }
            server = StubServer.create(0).start()
            System.setProperty(ApiConfig.BASE_URL_PROPERTY, server.baseUrl)
        }

        @JvmStatic @AfterClass
        fun stopServer() {
            server.stop()
            System.clearProperty(ApiConfig.BASE_URL_PROPERTY)
        }
    }

    /** Signs the stand-in's rider in, as a person does: [opening] are the taps that lead to the form (from the account tab). */
    protected fun signIn(device: travel.ticketless.app.device.Device, vararg opening: String = arrayOf("Reserve", "Sign in", "Sign in")) {
        opening.forEach(device::tap)
        device.type("@id/emailInput", "rider@example.com")
        device.type("@id/passwordInput", "Ticket2Ride!")
        device.tap("@id/signInButton")
        device.waitUntil(what = "the sign-in") {
            org.koin.core.context.GlobalContext.get().get<co.zenbevo.android.lib.account_api.impl.AccountApiClient>().observeSignedIn().blockingFirst() &&
                device.activity !is travel.ticketless.app.activities.susi.common.SusiActivity
        }
    }

    /** A signed-in rider's tickets of the stand-in operator, chosen in the operator list's All tab. */
    protected fun operatorTickets(): travel.ticketless.app.device.Device {
        val device = travel.ticketless.app.device.Device()
        device.start()
        signIn(device)
        device.start("travel.ticketless.app.activities.purchase.PurchaseActivity")
        device.tap("All")
        device.tap("Millbrook Town Buses")
        return device
    }

    /** A signed-in rider's checkout of the stand-in operator's product priced [from] (its "From" price), in its Adult variant. */
    protected fun adultCheckout(from: String): travel.ticketless.app.device.Device {
        val device = operatorTickets()
        device.tap(from)
        device.tap("Adult")
        return device
    }

    /** The server is the class's, each test's app is new: its rider starts with no favourites there either (signing in syncs them). */
    @Before
    fun noFavouritesOnTheServer() = server.accounts.favourites.clear()

    /**
     * Opens the Tickets tab on its active page: the wallet turns first to its inbox, which holds the stand-in's upcoming
     * ticket (its Manage button shows once it has).
     */
    protected fun openActiveTickets(device: travel.ticketless.app.device.Device) {
        device.tap("Tickets")
        device.tap("Active")
        device.waitFor("Show barcode")
    }

    /** The wallet's Inbox: the wallet opens on Active, whose list leaves only its tab enabled, so a swipe turns to the Inbox. */
    protected fun openInbox(device: travel.ticketless.app.device.Device) {
        device.tap("Tickets")
        device.waitFor("Show barcode")
        device.swipe("right")
        device.waitFor("Manage")
    }

    /**
     * The checkout that [open] leads to, paid with the rider's saved PayPal account: Pay opens PayPal's page, the rider
     * approves there (the browser hands back the return address) and the provider takes the payment (said to the
     * stand-in, which takes none itself); returns once the checkout has gone on to the post-purchase screen.
     */
    protected fun paidCheckout(open: () -> travel.ticketless.app.device.Device): travel.ticketless.app.device.Device {
        val data = server.accounts
        val method = buildJsonObject {
            put("paymentMethodId", "pp-1"); put("type", "PayPal"); put("provider", "paypal")
            put("descriptor", "rider@example.com"); put("lastUsed", true); put("_links", JsonArray(emptyList()))
        }
        synchronized(data) { data.paymentMethods["pp-1"] = method }
        try {
            val device = open()
            device.tap("Pay")
            device.waitUntil(what = "PayPal's page") { device.settle(); device.activity is PayPalPaymentActivity }
            val paypal = shadowOf(device.activity!!)
            val session = device.activity!!.intent.getStringExtra("PAYMENT_URI")!!.substringAfterLast('/')
            synchronized(data) { data.providerPaid += "$session:RIDER" }
            val approved = Uri.parse("paypal-payment-ticketless://${device.activity!!.packageName}/authorized?paymentId=$session&PayerID=RIDER")
            paypal.receiveResult(paypal.nextStartedActivityForResult.intent, Activity.RESULT_OK, Intent().setData(approved))
            device.waitUntil(what = "the post-purchase screen") {
                device.settle()
                val host = (device.activity as? PurchaseActivity)?.supportFragmentManager?.findFragmentById(R.id.container) as? NavHostFragment
                host?.navController?.currentDestination?.id == R.id.postPurchaseFragment
            }
            return device
        } finally {
            synchronized(data) { data.paymentMethods.remove("pp-1"); data.providerPaid.clear() }
        }
    }

    /** The rider saves Market Square from its panel, then picks another stop and closes its panel. */
    protected fun savedMarketSquare(): travel.ticketless.app.device.Device {
        val device = travel.ticketless.app.device.Device()
        device.start()
        signIn(device)
        device.tap("Travel")
        device.tap("@id/discovery_search")
        device.type("@id/discovery_search_input", "Market")
        device.tap("Market Square (A)")
        device.tap("Save stop")
        device.waitUntil(what = "the stop saved") { "Save stop" !in device.screen() }
        device.back()
        return device
    }

    /**
     * Every test runs on Robolectric's one main thread, where the framework's animation clock (AnimationUtils' thread-local
     * state) keeps the last time the previous test read; within a frame it reads no earlier than that, so a scroll or
     * animation started before this test's clock passes it stands still (the search pager's smooth scroll after SearchPickTest).
     */
    @Before
    fun freshAnimationClock() {
        (android.view.animation.AnimationUtils::class.java.getDeclaredField("sAnimationState")
            .apply { isAccessible = true }.get(null) as ThreadLocal<*>).remove()
    }

    /**
     * Compose's main-thread dispatchers are static and outlive the device of the test before: the frame they had asked of
     * its Choreographer (which Robolectric then reset) never comes, so no state change recomposed; they take this test's.
     */
    @Before
    fun freshComposeDispatchers() {
        val dispatcher = androidx.compose.ui.platform.AndroidUiDispatcher::class.java
        (dispatcher.getDeclaredField("currentThread").apply { isAccessible = true }.get(null) as ThreadLocal<*>).remove()
        val main = androidx.compose.ui.platform.AndroidUiDispatcher.Main
        fun set(on: Any, name: String, value: Any) = on.javaClass.getDeclaredField(name).apply { isAccessible = true }.set(on, value)
        set(main[kotlin.coroutines.ContinuationInterceptor]!!, "choreographer", android.view.Choreographer.getInstance())
        set(main[kotlin.coroutines.ContinuationInterceptor]!!, "scheduledTrampolineDispatch", false)
        set(main[kotlin.coroutines.ContinuationInterceptor]!!, "scheduledFrameDispatch", false)
        set(main[androidx.compose.runtime.MonotonicFrameClock]!!, "choreographer", android.view.Choreographer.getInstance())
    }

    /** Signing in sets up the user's preferences sync on a background thread: waits until it is enqueued. */
    protected fun awaitPreferencesSync() {
        val workManager = androidx.work.WorkManager.getInstance(org.robolectric.RuntimeEnvironment.getApplication())
        val until = System.currentTimeMillis() + 10_000
        while (workManager.getWorkInfosForUniqueWork("PERIODIC_PREFS_SYNC").get().isEmpty() && System.currentTimeMillis() < until) Thread.sleep(50)
        org.junit.Assert.assertTrue(workManager.getWorkInfosForUniqueWork("PERIODIC_PREFS_SYNC").get().isNotEmpty())
    }

    @After
    fun stopTheApp() {
        // a sign-in's sync set-up left running would meet WorkManager reset below, and end the JVM (as the app's crash handler does)
        val accounts = org.koin.core.context.GlobalContext.getOrNull()?.getOrNull<co.zenbevo.android.lib.account_api.impl.AccountApiClient>()
        if (accounts?.observeSignedIn()?.blockingFirst() == true) awaitPreferencesSync()
        org.koin.core.context.stopKoin()
        androidx.work.impl.WorkManagerImpl.setDelegate(null)
        // initialize() takes the default instance again where one is left, with the last test's database and its work
        androidx.work.impl.WorkManagerImpl::class.java.getDeclaredField("sDefaultInstance").apply { isAccessible = true }.set(null, null)
    }
}
