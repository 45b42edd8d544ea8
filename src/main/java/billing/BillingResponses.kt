/*
 * Holds a prebuilt SERVICE_TIMEOUT result, so a slow connection is reported through the same
 * BillingResult path as a real setup.
 */
package billing

import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult

/** Billing results the connection reports itself. */
object BillingResponses {
    @JvmField
    val TIMEOUT: BillingResult = BillingResult.newBuilder()
        .setResponseCode(BillingClient.BillingResponseCode.SERVICE_TIMEOUT)
        .setDebugMessage("Timeout while waiting for service to connect.")
        .build()
}
