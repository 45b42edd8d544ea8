package com.stripe.android.uicore.elements.bottomsheet

import bundle.BundleWrapper

/**
 * The app's own analytics parameters block (merged under this library package in the build it
 * comes from); [kind] picks it. Written here: the purchase bar's "checkout_failure" reasons
 * (PurchaseBarEventHandler), beside those ErrorLogger 2 gives for errors: 22 a probable purchase
 * (timed out or lost on the way), 23 a cancelled payment, 24 a declined payment.
 */
class b_2(@JvmField val kind: Int) : (BundleWrapper) -> Unit {
    override fun invoke(params: BundleWrapper) {
        val reason = when (kind) {
            22 -> "probable"
            23 -> "cancelled"
            24 -> "declined"
            else -> throw IllegalArgumentException("b_2 kind $kind")
        }
        params.putString("reason", reason)
    }
}
