/*
 * Handles three kinds of values for the payment step of the purchase bar, and kind fixes which
 * branch runs for the life of the instance. Kind 0 handles tap states: LoadedState opens the
 * payment vault, and BillingResults starts or refuses the purchase. Kind 1 locks or unlocks the
 * payment controls as PurchaseEvents arrive. Any other kind rebuilds the payment view from a
 * loaded basket result. Each branch casts its input, so a value of another type throws
 * ClassCastException.
 */
package app.purchase.emailverify

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import app.alerts.ui.BasketUtils
import app.alerts.ui.requireDialogHost
import app.billing.CheckoutData
import app.billing.CompleteItem
import app.billing.DeclinedEvent
import app.billing.ErrorItem
import app.billing.EventSignal
import app.billing.GiftingViewModel
import app.billing.PaymentCancelledState
import app.billing.ProbableProduct
import app.billing.ProgressState2
import app.billing.PurchaseEvent
import app.dialog.DialogManagerImpl
import app.index.IndexSource
import app.main.handlers.PurchaseNavigation
import app.payment.views.PlaceholderView
import app.result.BasketResult
import co.zenbevo.android.lib.analytics.AnalyticsModules
import co.zenbevo.android.lib.dialog_manager.DialogAction
import co.zenbevo.android.lib.dialog_manager.DialogKind
import co.zenbevo.android.lib.dialog_manager.DialogResponse
import travel.ticketless.app.activities.purchase.checkout.purchaseBar.PurchaseBarPaymentFragment

class PaymentFragmentHandler(val fragment: PurchaseBarPaymentFragment, val kind: Int) : Function1<Any?, Unit> {
	override fun invoke(p1: Any?) {
		when (kind) {
			0 -> {
				// LoadedState and BillingResults are the two values ToggleEventMapper emits; any
				// other AlertState throws NoWhenBranchMatchedException.
				val state = p1 as AlertState
				if (state is LoadedState) {
					AnalyticsModules.logEvent(fragment.session, "checkout_change_payment_button_tapped")
					(fragment.coordinator as PurchaseNavigation).openPaymentVault()
				} else {
					if (state !is BillingResults) {
						throw NoWhenBranchMatchedException()
					}
					AnalyticsModules.logEvent(fragment.session, "checkout_buy_tapped")
					// On success both controls are disabled before the intent is handled, so a
					// second tap cannot start another purchase; on failure they stay enabled and a
					// connection error dialog opens.
					if (state.success) {
						fragment.binding.paymentContainer.setEnabled(false)
						fragment.binding.buyButton.setEnabled(false)
						(fragment.viewModel as GiftingViewModel).handleIntent(null)
					} else {
						(requireDialogHost(fragment) as DialogManagerImpl).showDialog(DialogKind.Error("dialog:purchase_connection_error", fragment.getString(2132017577), DialogAction(DialogResponse.Button1, fragment.getString(2132017542))))
					}
				}
			}
			1 -> {
				val event = p1 as PurchaseEvent
				// Every PurchaseEvent subtype must be listed here, because an unlisted one throws;
				// PurchaseBarEventHandler ignores unlisted events instead.
				when (event) {
					is EventSignal -> {
						(requireDialogHost(fragment) as DialogManagerImpl).showDialog(DialogKind.Error("dialog:purchase_lock", fragment.getString(2132018557), DialogAction(DialogResponse.Button1, fragment.getString(2132018558)), DialogAction(DialogResponse.Cancel, fragment.getString(2132017391)), false, false))
					}
					is ProgressState2, is CompleteItem, is ProbableProduct -> {
						// Purchases in flight, complete or probable keep the controls locked;
						// cancel, decline and error unlock them so the user can try again.
						fragment.binding.paymentContainer.setEnabled(false)
						fragment.binding.buyButton.setEnabled(false)
					}
					is PaymentCancelledState, is DeclinedEvent, is ErrorItem -> {
						fragment.binding.paymentContainer.setEnabled(true)
						fragment.binding.buyButton.setEnabled(true)
					}
					else -> throw NoWhenBranchMatchedException()
				}
			}
			else -> {
				val result = p1 as BasketResult.Outcome
				if (result is BasketResult.AlertsLoading<*>) {
					// Only a loaded result gets this far, and clearing the container first leaves
					// exactly one payment view in it.
					fragment.binding.paymentContainer.removeAllViews()
					val context = fragment.requireContext()
					val checkoutData = result.data as CheckoutData
					val paymentMethod = checkoutData.paymentMethod
					val onAction = com.stripe.android.googlepaylauncher.a_2(result, 20, fragment)
					val index = fragment.tracker as IndexSource
					val basket = checkoutData.basket
					// Falls back to a placeholder when no view exists for the payment method
					val view: View = (if (BasketUtils.isEmpty(basket)) {
						PlaceholderView(context, null, 0).apply {
							LayoutInflater.from(context).inflate(2131558713, this)
							this.setLayoutParams(ViewGroup.MarginLayoutParams(-1, -2))
						}
					} else if (paymentMethod != null) {
						index.findEntry(paymentMethod)?.createView(context, paymentMethod, basket, onAction)
					} else null) ?: PlaceholderView(context, null, 0).apply {
						LayoutInflater.from(context).inflate(2131558709, this)
						this.setLayoutParams(ViewGroup.MarginLayoutParams(-1, -2))
					}
					fragment.binding.paymentContainer.addView(view)
					// The cast holds only if the container swapped in FrameLayout.LayoutParams on
					// addView; the view then fills the width (-1), wraps its height (-2) and
					// centers vertically (16).
					val params = view.getLayoutParams() as FrameLayout.LayoutParams
					params.height = -2
					params.width = -1
					params.gravity = 16
					view.setLayoutParams(params)
					// The buy button shows only for a payable basket; GONE also frees its space.
					fragment.binding.buyButton.setVisibility(if (checkoutData.basket.payable) View.VISIBLE else View.GONE)
				}
			}
		}
	}
}
