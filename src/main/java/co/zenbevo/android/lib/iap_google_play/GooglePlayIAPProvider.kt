/*
 * Exposes a Play billing connection as Rx streams for fetching products, buying and acknowledging.
 * Each public operation first waits on createConnectionSingle, which reads connectionState and
 * calls connect when disconnected. The billing callbacks then drive the state:
 * onBillingSetupFinished flips connectionState and seeds purchases, and onPurchasesUpdated
 * publishes into purchasesState and purchaseUpdates. Failed setups and disconnects retry with
 * doubling delays, sharing the connecting, retryCount and retryDelay fields with connect.
 * toIapPurchase turns each raw Purchase's JSON into an IAPPurchase.
 */
package co.zenbevo.android.lib.iap_google_play

import android.content.Context
import android.os.Handler
import android.os.Looper

import androidx.fragment.app.FragmentActivity

import billing.BillingConnection
import billing.BillingConnectionListener
import billing.BillingStateListener

import co.zenbevo.android.lib.iap.model.IAPPurchase
import co.zenbevo.android.lib.iap.model.IAPPurchaseState
import co.zenbevo.android.lib.iap_google_play.error.GooglePlayIAPException
import co.zenbevo.android.lib.logging.logDebug

import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.schedulers.Schedulers
import io.reactivex.rxjava3.subjects.BehaviorSubject
import io.reactivex.rxjava3.subjects.PublishSubject

import java.util.concurrent.TimeUnit

import kotlinx.coroutines.rx3.rxSingle

import app.result.BasketResult
import app.result.BasketResult.AlertsLoading

import org.json.JSONObject

internal class GooglePlayIAPProvider(val context: Context) : BillingStateListener, BillingConnectionListener {
    /**
     * Delayed retries are posted to the main looper, so their startConnection calls run on the
     * main thread.
     */
    private val handler = Handler(Looper.getMainLooper())

    /** Made once by the application at start; null until then. */
    var billingConnection: BillingConnection? = null
    /**
     * Throws IllegalStateException if read before billingConnection is set, and each operation and
     * connect goes through it.
     */
    val billingClient: BillingConnection get() = checkNotNull(billingConnection)

    /**
     * Starts false, and as a BehaviorSubject it hands its latest value to each new subscriber,
     * which createConnectionSingle relies on.
     */
    val connectionState = BehaviorSubject.createDefault(false)
    /**
     * Holds a loading state with null data until the first purchases callback.
     */
    val purchasesState = BehaviorSubject.createDefault<BasketResult<List<IAPPurchase>>>(BasketResult.LoadingState(null))
    /**
     * Has no replay, so a subscriber sees only results that arrive after it subscribes, such as
     * the one that follows launchBillingFlow.
     */
    val purchaseUpdates = PublishSubject.create<BillingResult>()
    /** Setup's answers that Play billing is unavailable here (no retry follows them). */
    private val setupUnavailable = PublishSubject.create<BillingResult>()

    /**
     * True from a connect call until setup finishes or the service disconnects, so overlapping
     * connection starts are skipped.
     */
    private var connecting = false
    private var retryCount = 0
    /**
     * In milliseconds, and doubled after each scheduled retry.
     */
    private var retryDelay = 1_000L

    override fun fetchProduct(productId: String): Single<*> = createConnectionSingle()
        .andThen(rxSingle { billingClient.queryProductDetails(productId) })
        .map { productDetails ->
            productDetails
        }

    override fun purchase(productId: String, activity: FragmentActivity): Single<*> = createConnectionSingle()
        .andThen(rxSingle { billingClient.queryProductDetails(productId) })
        .observeOn(AndroidSchedulers.mainThread())
        .flatMap { productDetails ->
            billingClient.launchBillingFlow(activity, productDetails)
            // Waits for the next purchases callback after the flow opens. Its result code is not
            // checked here, and the lookup below decides the outcome.
            purchaseUpdates
                .take(1)
                .singleOrError()
        }
        .observeOn(Schedulers.computation())
        .flatMap {
            // Reads the list stored by that same callback, which updates purchasesState before it
            // emits on purchaseUpdates. If no purchase lists productId, the !! throws and the
            // Single fails.
            purchasesState
                .take(1)
                .singleOrError()
                .map { result ->
                    result.data!!
                        .find {
                            it.productId == productId
                        }!!
                }
        }

    override fun acknowledge(purchase: IAPPurchase): Single<*> = createConnectionSingle()
        .andThen(rxSingle { billingClient.acknowledgePurchase(purchase.token) })
        .flatMap {
            // Returns the purchase as it stands in purchasesState now, and this chain does not
            // itself refresh that state.
            purchasesState
                .take(1)
                .singleOrError()
                .map { result ->
                    result.data!!
                        .find {
                            it.productId == purchase.productId
                        }!!
                }
        }

    override fun onBillingSetupFinished(result: BillingResult) {
        // Cleared first so connect can start again from any branch below.
        connecting = false

        when (result.responseCode) {
            // OK
            0 -> {
                logDebug {
                    "BillingService connection successful"
                }

                retryCount = 0
                retryDelay = 1000

                connectionState.onNext(true)

                // Loads the purchases already owned into purchasesState through the same path as
                // live updates.
                billingClient.queryPurchasesAsync("inapp") { queryResult, purchases ->
                    onPurchasesUpdated(queryResult, purchases)
                }
            }
            // Feature not supported or billing unavailable: no retry
            -2, 3 -> {
                logDebug {
                    "BillingService not available, code=${result.responseCode}"
                }
                // Fails any waiting createConnectionSingle at once instead of letting it reach the
                // timeout, and leaves connectionState unchanged.
                setupUnavailable.onNext(result)
            }
            else -> {
                logDebug {
                    "BillingService connection failed, code=${result.responseCode}"
                }

                connectionState.onNext(false)

                // Allows at most six retries, at delays of 1, 2, 4, 8, 16 and 32 seconds, about 63
                // seconds in all. After that, failures are only logged until connect(0) or a
                // successful setup resets the counters.
                if (retryCount >= 6) {
                    return
                }
                retryCount++

                connect(retryDelay)
                retryDelay *= 2
            }
        }
    }

    override fun onPurchasesUpdated(result: BillingResult, purchases: List<Purchase>?) {
        // A null list is treated as empty.
        val iapPurchases = (purchases ?: emptyList()).map { it.toIapPurchase() }
        // Only code 6 becomes an error state, and every other code, success included, keeps the
        // purchases as AlertsLoading.
        purchasesState.onNext(when (result.responseCode) {
            // Error
            6 -> {
                BasketResult.ErrorState(iapPurchases, GooglePlayIAPException())
            }
            else -> {
                AlertsLoading(iapPurchases)
            }
        })
        // Emitted after purchasesState is updated so that purchase subscribers read the new list.
        purchaseUpdates.onNext(result)
    }

    override fun onDisconnected() {
        logDebug {
            "BillingService disconnected"
        }

        connecting = false

        connectionState.onNext(false)

        // Shares the retry budget and delay with failed setups, and only a successful setup or
        // connect(0) resets them.
        if (retryCount >= 6) {
            return
        }
        retryCount++

        connect(retryDelay)
        retryDelay *= 2
    }

    // One caller at a time (a look's lookups connect from several threads at once; a second start would be refused)
    @Synchronized
    fun connect(delay: Long) {
        if (connecting) {
            return
        }

        logDebug {
            "Connecting to BillingService, delay=$delay"
        }

        connecting = true

        // A direct call with delay 0 starts a fresh retry cycle, while scheduled retries pass
        // their own delay and keep the counters.
        if (delay == 0L) {
            retryCount = 0
            retryDelay = 1_000
        }

        if (delay == 0L) {
            billingClient.startConnection(this)
        } else {
            handler.postDelayed({
                // the retry itself connects (connect would return, still connecting), its counts kept
                billingClient.startConnection(this)
            }, delay)
        }
    }

    // Completes once the billing service is connected, or fails after 60 seconds
    // (at once when setup answers that billing is unavailable)
    private fun createConnectionSingle(): Completable = connectionState
        .takeUntil(setupUnavailable.flatMap { Observable.error<BillingResult>(GooglePlayIAPException()) })
        .subscribeOn(Schedulers.computation())
        .distinctUntilChanged()
        .doOnNext { connected ->
            if (!connected) {
                // Runs whenever the latest distinct value is false, the initial false included, so
                // each waiting subscriber asks for a connection, and connect ignores the call
                // while one is underway.
                connect(0L)
            }
        }
        .filter { it }
        .firstOrError()
        .timeout(60, TimeUnit.SECONDS)
        .ignoreElement()

    companion object
}

internal fun Purchase.toIapPurchase(): IAPPurchase {
    // Fields are read from the purchase's raw JSON.
    val c = JSONObject(originalJson)
    val products = mutableListOf<String>()

    // A productIds array takes precedence over a single productId, and only the first product is
    // kept.
    if (c.has("productIds")) {
        val productIds = c.optJSONArray("productIds")
        if (productIds != null)
            for (i in 0 until productIds.length()) {
                products.add(productIds.optString(i))
            }
    } else if (c.has("productId")) {
        products.add(c.optString("productId"))
    }

    // A raw purchase state of 4 means pending, anything else purchased
    val purchaseState = if (c.optInt("purchaseState", 1) != 4) {
        Purchase.PurchaseState.PURCHASED
    } else {
        Purchase.PurchaseState.PENDING
    }

    // products.first() throws NoSuchElementException when neither key gave a product, and the
    // token is read from "token", falling back to "purchaseToken" when that key is absent.
    return IAPPurchase(
        products.first(),
        when (purchaseState) {
            Purchase.PurchaseState.PURCHASED -> IAPPurchaseState.Purchased
            Purchase.PurchaseState.PENDING -> IAPPurchaseState.Pending
            else -> IAPPurchaseState.Unknown
        },
        c.optString("token", c.optString("purchaseToken")),
    )
}
