package app.billing

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import co.zenbevo.android.lib.purchase_api.model.BasketModel

/**
 * The purchase coordinator as the checkout screen sees it: the purchase module registers it under
 * this type in each PurchaseActivity scope (app.purchasedi.PurchaseDefinitions.CHECKOUT_STATE).
 */
interface CheckoutState {
    /** The purchase screen (PurchaseActivity); the checkout leaves through its navigation controller. */
    val activity: FragmentActivity

    /** The checkout [fragment]'s [basket] is bought: the purchase screen goes on to what follows a purchase. */
    fun navigateToPay(fragment: Fragment, basket: BasketModel)
}
