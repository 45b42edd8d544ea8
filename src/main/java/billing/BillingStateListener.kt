package billing

import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase

/** Hears what a [BillingConnection] reports: the end of its setup, purchase updates and a lost connection. */
interface BillingStateListener {
    fun onBillingSetupFinished(result: BillingResult)

    fun onPurchasesUpdated(result: BillingResult, purchases: List<Purchase>?)

    fun onDisconnected()
}
