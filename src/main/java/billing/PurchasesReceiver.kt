/*
 * Rebuilds a Play Store purchases-updated broadcast as a BillingResult plus Purchase list, pairing
 * each purchase JSON with the signature at the same index, and forwards both to the provider.
 */
package billing

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import app.support.DispatchHolder
import co.zenbevo.android.lib.iap_google_play.GooglePlayIAPProvider
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.UserChoiceBillingListener

/**
 * The Play Store's purchase broadcasts for one billing connection ([holder] registers it once,
 * [registered]); a purchase update goes to [billing] with the purchases the broadcast carries.
 */
internal class PurchasesReceiver(
    val holder: DispatchHolder,
    val billing: GooglePlayIAPProvider,
    val callback: UserChoiceBillingListener
) : BroadcastReceiver() {
    var registered = false

    override fun onReceive(context: Context, intent: Intent) {
        // Other actions delivered to this receiver are ignored.
        if (intent.action != "com.android.vending.billing.PURCHASES_UPDATED") return
        val extras = intent.extras
        // With no extras or no RESPONSE_CODE, the code falls back to 6, the billing library's
        // ERROR code, and the message to empty.
        val result = BillingResult.newBuilder()
            .setResponseCode(extras?.getInt("RESPONSE_CODE", 6) ?: 6)
            .setDebugMessage(extras?.getString("DEBUG_MESSAGE") ?: "")
            .build()
        val data = extras?.getStringArrayList("INAPP_PURCHASE_DATA_LIST")
        val signatures = extras?.getStringArrayList("INAPP_DATA_SIGNATURE_LIST")
        // If either list is missing, the provider gets a null purchase list, not an empty one.
        val purchases = if (data != null && signatures != null) {
            data.indices.map { Purchase(data[it], signatures[it]) }
        } else {
            null
        }
        billing.onPurchasesUpdated(result, purchases)
    }
}
