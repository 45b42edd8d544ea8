package app.billing

import androidx.fragment.app.FragmentActivity

/**
 * The purchase coordinator as the checkout screen sees it: the purchase module registers it under
 * this type in each PurchaseActivity scope (app.purchasedi.PurchaseDefinitions.CHECKOUT_STATE).
 */
interface CheckoutState {
    /** The purchase screen (PurchaseActivity); the checkout leaves through its navigation controller. */
    val activity: FragmentActivity
}
