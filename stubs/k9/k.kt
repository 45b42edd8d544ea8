// Stand-in for Play Billing's table of fixed results (the served billing library keeps it package-private): k is
// the result a call that timed out gets.
package k9

import com.android.billingclient.api.BillingResult

object k {
    @JvmField
    val k: BillingResult = BillingResult.newBuilder()
        .setResponseCode(2)
        .setDebugMessage("Timeout communicating with service.")
        .build()
}
