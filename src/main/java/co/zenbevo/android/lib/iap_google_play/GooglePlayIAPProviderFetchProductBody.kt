/*
 * Looks up details for one in-app product by id with a suspending Billing query and hands back the
 * raw result.
 */
package co.zenbevo.android.lib.iap_google_play

import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.queryProductDetails

internal suspend fun GooglePlayIAPProvider.fetchProductBody(productId: String): Any? {
    val client = billingClient
    // Type INAPP means the query matches one-time products only, not subscriptions.
    val product = QueryProductDetailsParams.Product.newBuilder().setProductId(productId).setProductType(BillingClient.ProductType.INAPP).build()
    val paramsBuilder = QueryProductDetailsParams.newBuilder().setProductList(listOf(product))
    return client.queryProductDetails(paramsBuilder.build())
}
