/*
 * Runs the same single-product INAPP details query as fetchProductBody and returns its result
 * untyped; no purchase flow is launched here.
 */
package co.zenbevo.android.lib.iap_google_play

import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.queryProductDetails

/**
 * Queries the details of the product Id to be purchased.
 */
internal suspend fun GooglePlayIAPProvider.purchaseBody(productId: String): Any? {
    val client = billingClient

    // The product type is written fully qualified because BillingClient is not imported in this
    // file.
    val product = QueryProductDetailsParams.Product.newBuilder().setProductId(productId)
        .setProductType(com.android.billingclient.api.BillingClient.ProductType.INAPP)
        .build()
    val paramsBuilder = QueryProductDetailsParams.newBuilder().setProductList(listOf(product))

    return client.queryProductDetails(
        paramsBuilder.build()
    )
}
