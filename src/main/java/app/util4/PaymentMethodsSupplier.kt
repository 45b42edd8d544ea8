/*
 * A Producer whose result depends on kind. Kind 0 passes the confirmation dialog's tag to
 * onTagsChanged, and kind 1 returns a new PaymentMethodsBackCallback that is already enabled. Any
 * other kind starts removal of the fragment's selected payment method, and returns null without
 * doing anything when none is selected.
 */
package app.util4

import app.alerts.ui.requireDialogHost
import app.disruptions.singletonListOf
import app.functions.Producer
import app.payment2.PaymentMethodsViewModel
import co.zenbevo.android.lib.dialog_manager.DialogKind
import travel.ticketless.app.R
import travel.ticketless.app.activities.vault.methods.PaymentMethodsFragment

class PaymentMethodsSupplier(val fragment: PaymentMethodsFragment, val kind: Int) : Producer {

    override fun invoke(): Any? {
        return when (kind) {
            0 -> {
                fragment.requireDialogHost().onTagsChanged(singletonListOf("dialog:remove_payment"))
                Unit
            }
            1 -> {
                PaymentMethodsBackCallback(fragment).apply {
                    isEnabled = true
                }
            }
            else -> {
                // paymentMethod is cleared after the progress dialog is shown and before
                // removePayment runs, so a second run before a new selection returns null and
                // removes nothing.
                fragment.paymentMethod?.let { paymentMethod->
                    fragment.requireDialogHost().showDialog(
                        DialogKind.Progress(
                            dialogTag = "dialog:remove_payment_progress",
                            title = fragment.getString(R.string.loading),
                            null
                        )
                    )
                    fragment.paymentMethod = null
                    (fragment.viewModel as PaymentMethodsViewModel).removePayment(paymentMethod)
                    Unit
                }
            }
        }
    }
}
