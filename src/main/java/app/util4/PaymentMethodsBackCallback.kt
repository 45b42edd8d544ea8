/*
 * Handles back presses for a PaymentMethodsFragment, finishing its activity either plainly or with
 * an OK result that holds the payment method whose id matches the default id saved in the user
 * store. It starts disabled, so it acts only once enabled elsewhere, and it turns itself off on
 * each press.
 */
package app.util4

import android.app.Activity
import android.content.Intent
import androidx.activity.OnBackPressedCallback
import app.store.StoreRegistry
import app.result.BasketResult
import co.zenbevo.android.lib.persistence.store.StoreManager.StoreType
import travel.ticketless.app.activities.vault.methods.PaymentMethodsFragment

class PaymentMethodsBackCallback(val fragment: PaymentMethodsFragment) : OnBackPressedCallback(false) {
    override fun handleOnBackPressed() {
        // disable callback
        isEnabled = false

        with (fragment) {
            // Any other state, null included, finishes without a result.
            if (viewModel.paymentMethods.value !is BasketResult.AlertsLoading) {
                // complete back press allowing default behaviour
                activity?.finish()
            } else {
                // attempt to retrieve default payment method
                val defaultPaymentMethodId = viewModel.paymentMethods.value?.data?.find {
                    // With no match or null data, find yields null, and that null is still put
                    // into the extra.
                    it.paymentMethodId == StoreRegistry.getString(viewModel.purchaseConfig.getStore(StoreType.USER), "KEY_DEFAULT_PAYMENT_METHOD_ID")
                }

                // complete back press passing default payment method
                activity?.apply {
                    val intent = Intent()
                    intent.putExtra("KEY_DEFAULT_PAYMENT_METHOD", defaultPaymentMethodId)
                    setResult(Activity.RESULT_OK, intent)
                    finish()
                }
            }
        }
    }
}
