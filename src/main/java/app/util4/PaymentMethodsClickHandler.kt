/*
 * A single Function1 that does one of several jobs for the payment methods screen, chosen by kind
 * at construction. Kinds 0 to 2 take a BasketResult.Outcome: 0 drives the spinner, list and error
 * view, 1 reacts to a removal result, and 2 sets the add and remove controls. Kind 3 takes a
 * PaymentMethodModel and returns it to the calling activity, kind 4 asks for confirmation before
 * removal, and any other kind opens the in-app browser. Every branch returns Unit, and an argument
 * of the wrong type for the kind throws ClassCastException.
 */
package app.util4

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.core.view.isVisible
import androidx.navigation.Navigation
import app.alerts.ui.mapErrorResult
import app.alerts.ui.requireDialogHost
import app.disruptions.singletonListOf
import app.main.handlers.MainHostProvider
import app.result.BasketResult
import app.ui.util.fadeOut
import co.zenbevo.android.lib.analytics.AnalyticsModules
import co.zenbevo.android.lib.dialog_manager.DialogAction
import co.zenbevo.android.lib.dialog_manager.DialogKind
import co.zenbevo.android.lib.dialog_manager.DialogResponse
import co.zenbevo.android.lib.purchase_api.payment.model.PaymentMethodModel
import travel.ticketless.app.R
import travel.ticketless.app.activities.vault.methods.PaymentMethodsAdapter
import travel.ticketless.app.activities.vault.methods.PaymentMethodsFragment

class PaymentMethodsClickHandler(val fragment: PaymentMethodsFragment, val kind: Int) : Function1<Any?, Any> {

    override fun invoke(p0: Any?): Any {
        when (kind) {
            0 -> {
                // Loading only shows the spinner and leaves the list or error view as it was.
                when (val it = p0 as BasketResult.Outcome) {
                    is BasketResult.LoadingState -> fragment.binding.loadingSpinner.isVisible = true
                    is BasketResult.AlertsLoading -> {
                        // A non-empty list is submitted and shown. An empty one hides the list and
                        // reuses the error view as an info message with no title and no button.
                        if (it.items.isNotEmpty()) {
                            (fragment.adapter as PaymentMethodsAdapter).submitMethods(it.items)
                            fragment.binding.loadingSpinner.fadeOut()
                            with(fragment.binding) {
                                vaultPaymentErrorView.isVisible = false
                                vaultPaymentsList.isVisible = true
                            }
                        } else {
                            fragment.binding.loadingSpinner.fadeOut()
                            with(fragment.binding) {
                                vaultPaymentsList.isVisible = false
                                vaultPaymentErrorView.apply {
                                    setIconDrawable(R.drawable.ic_info_38)
                                    errorTitle = null
                                    errorMessage = fragment.getString(R.string.AddPaymentMethodMissingTitle)
                                    buttonText = null
                                    isVisible = true
                                }
                            }
                        }
                    }
                    is BasketResult.ErrorState -> {
                        // The cause is mapped through the fragment's errorMapper, and the result
                        // fills the error view while the list is hidden.
                        val error = mapErrorResult(fragment.errorMapper, it.cause)

                        fragment.binding.loadingSpinner.fadeOut()
                        fragment.binding.vaultPaymentsList.isVisible = false
                        fragment.binding.vaultPaymentErrorView.apply {
                            set(error)
                            isVisible = true
                        }
                    }
                }

                return Unit
            }
            1 -> {
                val it2 = p0 as BasketResult.Outcome
                // On success, only the progress dialog's tag goes to onTagsChanged, and on error
                // an error dialog is shown. Loading outcomes match neither check and do nothing.
                if (it2 is BasketResult.AlertsLoading) {

                    AnalyticsModules.logEvent(fragment.session, "delete_payment_method_success")
                    fragment.requireDialogHost().onTagsChanged(singletonListOf("dialog:remove_payment_progress"))
                } else if (it2 is BasketResult.ErrorState) {

                    AnalyticsModules.logEvent(fragment.session, "delete_payment_method_failure")
                    fragment.requireDialogHost().showDialog(
                        DialogKind.Error(
                            dialogTag = "dialog:remove_payment_error",
                            title = fragment.getString(R.string.ApiErrorDefaultPaymentMethodTitle),
                            primaryAction = DialogAction(DialogResponse.Button1, fragment.getString(R.string.ApiErrorNPSButton)),
                            null,
                            cancelable = true
                        )
                    )
                }

                return Unit
            }
            2 -> {
                val it3 = p0 as BasketResult.Outcome

                // While loading, the add button is visible but disabled. After a load it is
                // enabled, and it is hidden only when the list came back empty.
                fragment.binding.buttonAddPayment.apply {
                    when (val it = it3) {
                        is BasketResult.LoadingState -> {
                            isVisible = true
                            isEnabled = false
                        }
                        is BasketResult.AlertsLoading -> {
                            isVisible = it.items.isNotEmpty()
                            isEnabled = true
                        }
                        is BasketResult.ErrorState -> {
                            isVisible = true
                            isEnabled = true
                        }
                    }
                }

                // The remove control follows the same rule and is hidden only after an empty
                // successful load.
                fragment.binding.vaultPaymentRemove.apply {
                    isVisible =
                        when (val it = it3) {
                            is BasketResult.LoadingState -> true
                            is BasketResult.AlertsLoading -> it.items.isNotEmpty()
                            is BasketResult.ErrorState -> true
                        }
                }

                return Unit
            }
            3 -> {
                val it4 = p0 as PaymentMethodModel
                AnalyticsModules.logEvent(fragment.session, "payment_method_tapped")
                // When the fragment has no activity, the tap is still logged but nothing is
                // returned or finished. Otherwise the method goes back under
                // KEY_DEFAULT_PAYMENT_METHOD with RESULT_OK and the activity closes.
                fragment.activity?.let { activity ->
                    Intent().apply {
                        putExtra("KEY_DEFAULT_PAYMENT_METHOD", it4)
                    }.let {
                        activity.setResult(Activity.RESULT_OK, it)
                        activity.finish()
                    }
                }
                return Unit
            }
            4 -> {
                AnalyticsModules.logEvent(fragment.session, "delete_payment_method_tapped")
                // The dialog is not cancelable, so OK or cancel must be pressed. Its tag,
                // dialog:remove_payment, is the one PaymentMethodsSupplier kind 0 passes to
                // onTagsChanged.
                fragment.requireDialogHost().showDialog(
                    DialogKind.Generic(
                        dialogTag = "dialog:remove_payment",
                        title = fragment.getString(R.string.PaymentRemoveDialog_Title),
                        message = fragment.getString(R.string.PaymentRemoveDialog_Text),
                        primaryAction = DialogAction(DialogResponse.Button1, fragment.getString(R.string.ok)),
                        secondaryAction = DialogAction(DialogResponse.Button2, fragment.getString(R.string.cancel)),
                        cancelable = false
                    )
                )
                return Unit
            }
            else -> {
                AnalyticsModules.logEvent(fragment.session, "add_payment_method_tapped")
                // The cast throws if hostProvider is not a MainHostProvider. Navigation happens
                // only while the current destination is paymentVaultFragment, so taps after
                // leaving that screen do nothing.
                val activity = (fragment.hostProvider as MainHostProvider).activity
                val nestedNavHostFragment = Navigation.findNavController(activity, R.id.mainActivityNavigation)
                if (nestedNavHostFragment.currentDestination?.id == R.id.paymentVaultFragment) {
                    nestedNavHostFragment.navigate(R.id.openInAppBrowser, Bundle())
                }
                return Unit
            }
        }
    }
}
