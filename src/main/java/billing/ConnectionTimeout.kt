package billing

import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingResult

/** Posted when connecting [client] takes too long; [deliver] tells [listener] the result. */
class ConnectionTimeout(val client: BillingServiceClient, private val listener: BillingClientStateListener) {
    fun deliver(result: BillingResult) = listener.onBillingSetupFinished(result)
}
