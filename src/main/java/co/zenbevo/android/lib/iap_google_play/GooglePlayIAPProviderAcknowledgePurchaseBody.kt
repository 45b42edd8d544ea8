/*
 * Acknowledges a purchase through the Billing client's suspending Kotlin extension, using the
 * purchase's token.
 */
package co.zenbevo.android.lib.iap_google_play

import co.zenbevo.android.lib.iap.model.IAPPurchase
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.acknowledgePurchase

/**
 * Acknowledges the given purchase and returns the billing result.
 */
internal suspend fun GooglePlayIAPProvider.acknowledgePurchaseBody(purchase: IAPPurchase): Any? {
    val client = billingClient
    // A null token fails fast with IllegalArgumentException before any billing call is made.
    val token = purchase.token ?: throw IllegalArgumentException("Purchase token must be set")
    val params = AcknowledgePurchaseParams.newBuilder().setPurchaseToken(token).build()
    // The billing result is handed back untyped to the caller.
    return client.acknowledgePurchase(params)
}
