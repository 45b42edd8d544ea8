/*
 * Turns basket results into screen updates for the payment-definition fragment, with index
 * selecting which stream it serves. Index 0 drives the definition list: loading shows the overlay,
 * data fills the adapter and shows the list, and an error hides the list and shows a mapped error.
 * Any other index drives adding a payment method: loading shows a tagged progress dialog, and data
 * either finishes the flow or, when it carries an intent, launches that intent with fade
 * animations.
 */
package ralteno

import androidx.core.view.isVisible
import androidx.core.app.ActivityOptionsCompat
import app.alerts.ui.reportError
import app.alerts.ui.requireDialogHost
import app.disruptions.singletonListOf
import app.util2.fadeOut
import app.result.BasketResult
import co.zenbevo.android.lib.analytics.logEvent
import co.zenbevo.android.lib.dialog_manager.DialogKind
import co.zenbevo.android.lib.purchase_api.payment.model.PaymentDefinitionModel
import travel.ticketless.app.activities.vault.definitions.RalteNoFragment

internal class RalteNoFragmentObserver(
    private val fragment: RalteNoFragment,
    private val index: Int
) : Function1<BasketResult<*>, Unit> {

    override fun invoke(outcome: BasketResult<*>) {
        // Zero is the list stream, and any other value is handled as the add-payment stream.
        when (index) {
            // Loading the list of payment definitions
            0 -> {
                when (outcome) {
                    is BasketResult.LoadingState -> {
                        fragment.binding.progressOverlay.isVisible = true
                    }
                    is BasketResult.AlertsLoading -> {
                        // The data is cast to a list of definitions without a check, and the list
                        // is submitted before the overlay fades.
                        fragment.definitionsAdapter.submitList(outcome.data as List<PaymentDefinitionModel>)
                        fragment.binding.progressOverlay.fadeOut()
                        fragment.binding.errorView.isVisible = false
                        fragment.binding.list.isVisible = true
                    }
                    is BasketResult.ErrorState -> {
                        fragment.binding.progressOverlay.fadeOut()
                        fragment.binding.list.isVisible = false
                        // The raw error goes through errorMapper, and the result is what errorView
                        // displays.
                        val error = fragment.errorMapper.reportError(outcome.error)
                        fragment.binding.errorView.set(error)
                        fragment.binding.errorView.isVisible = true
                    }
                }
            }
            // Adding a payment method
            else -> {
                when (outcome) {
                    is BasketResult.LoadingState -> {
                        // The tag used here is the same one removed on success below, so the two
                        // strings must stay equal.
                        fragment.requireDialogHost().showDialog(
                            DialogKind.Progress(
                                "dialog:add_payment_progress",
                                fragment.getString(R.string.add_payment_method_progress),
                                null
                            )
                        )
                    }
                    is BasketResult.AlertsLoading -> {
                        val payload = outcome.data
                        // A null payload means the method was added with no further step. A
                        // non-null payload is treated as an Intent for an external step.
                        if (payload == null) {
                            fragment.session.logEvent("add_payment_method_success")
                            // On success this clears the pending definition, reloads payment
                            // methods, removes the progress dialog by its tag, and pops back to
                            // the payment methods screen while keeping that screen on the stack.
                            fragment.paymentDefinition = null
                            fragment.viewModel.loadPaymentMethods()
                            fragment.requireDialogHost().onTagsChanged(singletonListOf("dialog:add_payment_progress"))
                            fragment.definitionsCoordinator.navController
                                .popBackStack(R.id.paymentMethodsFragment, false)
                        } else {
                            fragment.activityResultLauncher.launch(
                                payload as android.content.Intent,
                                ActivityOptionsCompat.makeCustomAnimation(
                                    fragment.requireContext(),
                                    android.R.anim.fade_in,
                                    android.R.anim.fade_out
                                )
                            )
                        }
                    }
                    is BasketResult.ErrorState -> {
                        // The failure event is logged before the raw error is handed to the
                        // fragment's showError.
                        fragment.session.logEvent("add_payment_method_failure")
                        fragment.showError(outcome.error)
                    }
                }
            }
        }
    }
}
