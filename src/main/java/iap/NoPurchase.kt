package iap

import iap.purchase.PurchaseResult

/**
 * No purchase was made: the user cancelled the billing flow.
 */
object NoPurchase : PurchaseResult() {
    override fun toString(): String = "NoPurchase"
}
