/*
 * Feeds each PaymentMethodModel it consumes into a PaymentMethodsFragment, choosing the target by
 * kind.
 */
package app.util4

import co.zenbevo.android.lib.purchase_api.payment.model.PaymentMethodModel
import io.reactivex.rxjava3.functions.Consumer
import travel.ticketless.app.activities.vault.methods.PaymentMethodsFragment

class PaymentMethodConsumer(val fragment: PaymentMethodsFragment, val kind: Int) : Consumer<PaymentMethodModel> {
    override fun accept(method : PaymentMethodModel) {
        when (kind) {
            // Only kind 0 goes to the view model; any other value, such as 1, sets the fragment's
            // field instead.
            0 -> {
                fragment.viewModel.updateStoredPaymentMethod(method)
            }
            else -> {
                fragment.paymentMethod = method
            }
        }
    }
}
