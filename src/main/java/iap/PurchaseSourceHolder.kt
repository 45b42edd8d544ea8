package iap

import billing.BillingConnectionListener

/**
 * The app's in-app purchase source: the Google Play provider where its module is loaded, else null
 * (then nothing can be bought and ads stay on).
 */
class PurchaseSourceHolder(@JvmField val purchaseSource: BillingConnectionListener?) {
    val provider: BillingConnectionListener? get() = purchaseSource
}
