/*
 * Wraps one Play Billing client behind suspend and callback methods, relaying its events to
 * BillingStateListener instances. Purchase updates go to the listener given at construction, while
 * setup results and disconnects go to whichever listener startConnection receives. Callers need a
 * successful setup before querying, launching or acknowledging. Each lookup, billing flow and
 * acknowledgement wraps a single product or token in the library's params builders.
 */
package billing

import android.app.Activity
import android.content.Context
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.PendingPurchasesParams
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.ProductDetailsResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.QueryPurchasesParams
import com.android.billingclient.api.acknowledgePurchase
import com.android.billingclient.api.queryProductDetails

/**
 * The Play billing client of one purchase source: purchase updates go to [listener]. Where the Play
 * Store's billing service can't be bound, setup finishes unavailable and no purchase is ever reported.
 */
class BillingConnection(context: Context, private val listener: BillingStateListener) {
    /**
     * Enabling pending one-time purchases lets a purchase still awaiting payment reach the
     * listener as PENDING.
     */
    val client: BillingClient = BillingClient.newBuilder(context)
        .setListener { result, purchases -> listener.onPurchasesUpdated(result, purchases) }
        .enablePendingPurchases(PendingPurchasesParams.newBuilder().enableOneTimeProducts().build())
        .build()

    /**
     * Each call registers a fresh state listener on the client; setup and disconnect events go
     * only to stateListener, not to the constructor's listener.
     */
    fun startConnection(stateListener: BillingStateListener) {
        client.startConnection(object : BillingClientStateListener {
            override fun onBillingSetupFinished(result: BillingResult) = stateListener.onBillingSetupFinished(result)

            override fun onBillingServiceDisconnected() = stateListener.onDisconnected()
        })
    }

    /**
     * The suspending queryProductDetails extension from the billing KTX library suspends until
     * Play answers.
     */
    suspend fun queryProductDetails(params: QueryProductDetailsParams): ProductDetailsResult =
        client.queryProductDetails(params)

    /** The details of one in-app (one-time) product; throws when Play knows no such product. */
    suspend fun queryProductDetails(productId: String): ProductDetails {
        val product = QueryProductDetailsParams.Product.newBuilder()
            .setProductId(productId)
            .setProductType(BillingClient.ProductType.INAPP)
            .build()
        val result = queryProductDetails(QueryProductDetailsParams.newBuilder().setProductList(listOf(product)).build())
        // Only one product is asked for, so first() takes it; an empty or null list throws
        // NoSuchElementException.
        return result.productDetailsList.orEmpty().first()
    }

    /**
     * The returned result only says whether the flow launched; the purchase outcome arrives later
     * through onPurchasesUpdated.
     */
    fun launchBillingFlow(activity: Activity, productDetails: ProductDetails): BillingResult {
        val product = BillingFlowParams.ProductDetailsParams.newBuilder().setProductDetails(productDetails).build()
        return client.launchBillingFlow(activity, BillingFlowParams.newBuilder().setProductDetailsParamsList(listOf(product)).build())
    }

    fun queryPurchasesAsync(productType: String, callback: (BillingResult, List<Purchase>) -> Unit) {
        val params = QueryPurchasesParams.newBuilder().setProductType(productType).build()
        client.queryPurchasesAsync(params) { result, purchases -> callback(result, purchases) }
    }

    suspend fun acknowledgePurchase(params: AcknowledgePurchaseParams): BillingResult = client.acknowledgePurchase(params)

    /**
     * Builds the acknowledge params from a purchase token alone and delegates to the params
     * overload.
     */
    suspend fun acknowledgePurchase(token: String): BillingResult =
        acknowledgePurchase(AcknowledgePurchaseParams.newBuilder().setPurchaseToken(token).build())
}
