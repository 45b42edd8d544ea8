/*
 * Drives the purchase bar container fragment, and kind chooses between two roles. Kind 0 swaps the
 * child fragment shown in the bar to match each CheckoutInput step. Any other kind turns
 * PurchaseEvents into dialogs and analytics. It shows a progress dialog while a purchase runs.
 * Probable, declined and failed purchases are tracked as "checkout_failure", and a cancelled one
 * clears dialogs by tag. Once a purchase completes, the account's verification status is watched.
 * Events not listed, such as EventSignal, are ignored.
 */
package app.purchase.emailverify

import tracking.AnalyticsContext
import app.alerts.ui.reportError
import app.alerts.ui.DialogExtensions.requireDialogHost
import app.billing.AddState
import app.billing.CheckoutInput
import app.billing.CompleteItem
import app.billing.ConfirmEmailState
import app.billing.DeclinedEvent
import app.billing.ErrorItem
import app.billing.ErrorLogger
import app.billing.PaymentCancelledState
import app.billing.PaymentState
import app.billing.ProbableProduct
import app.billing.ProgressState
import app.billing.ProgressState2
import app.billing.PurchaseEvent
import app.billing.SelectStartDateState
import app.billing.SignInState
import app.dialog.DialogManagerImpl
import app.dispatch2.FunctionObserver
import app.disruptions.singletonListOf
import app.util2.LiveDataUtils
import co.zenbevo.android.lib.account_api.impl.AccountApiClient
import co.zenbevo.android.lib.dialog_manager.DialogAction
import co.zenbevo.android.lib.dialog_manager.DialogKind
import co.zenbevo.android.lib.dialog_manager.DialogResponse
import co.zenbevo.android.lib.purchase_api.model.request.CreateBasketProductType
import travel.ticketless.app.activities.purchase.checkout.purchaseBar.PurchaseBarAddFragment
import travel.ticketless.app.activities.purchase.checkout.purchaseBar.PurchaseBarConfirmEmailFragment
import travel.ticketless.app.activities.purchase.checkout.purchaseBar.PurchaseBarFragment
import travel.ticketless.app.activities.purchase.checkout.purchaseBar.PurchaseBarPaymentFragment
import travel.ticketless.app.activities.purchase.checkout.purchaseBar.PurchaseBarProgressFragment
import travel.ticketless.app.activities.purchase.checkout.purchaseBar.PurchaseBarSelectStartDateFragment
import travel.ticketless.app.activities.purchase.checkout.purchaseBar.PurchaseBarSignInFragment

class PurchaseBarEventHandler(val fragment: PurchaseBarFragment, val kind: Int) : Function1<Any?, Unit> {
	override fun invoke(p1: Any?) {
		when (kind) {
			0 -> {
				// Shows the purchase bar step that matches the checkout input
				val input = p1 as CheckoutInput
				// Every CheckoutInput step must be listed; as CheckoutInput is a Java class, a step
				// not mapped here throws, as an exhaustive when over a sealed class does.
				val fragmentClass = when (input) {
					is SignInState -> PurchaseBarSignInFragment::class.java
					is ConfirmEmailState -> PurchaseBarConfirmEmailFragment::class.java
					is AddState -> PurchaseBarAddFragment::class.java
					is SelectStartDateState -> PurchaseBarSelectStartDateFragment::class.java
					is PaymentState -> PurchaseBarPaymentFragment::class.java
					is ProgressState -> PurchaseBarProgressFragment::class.java
					else -> throw NoWhenBranchMatchedException()
				}
				val transaction = fragment.getChildFragmentManager().beginTransaction()
				// replace removes whichever step fragment is already in the container, so only one
				// step shows at a time; commit schedules the change instead of running it at once.
				transaction.replace(2131362915, fragmentClass, null, null)
				transaction.commit()
			}
			else -> {
				val event = p1 as PurchaseEvent
				when (event) {
					is ProgressState2 -> {
						// The progress dialog uses the tag "dialog:purchase_progress", the same
						// tag the PaymentCancelledState branch later passes to onTagsChanged.
						val productType = event.productType
						val dialogHost = requireDialogHost(fragment)
						// Smartcard is checked before paymentRequired. A smartcard basket gets the
						// first message even when payment is required. A non-smartcard basket that
						// needs payment gets the second, and any other basket gets the third.
						val messageId = if (productType == CreateBasketProductType.Smartcard) 2132018198 else if (event.paymentRequired) 2132018201 else 2132018191
						(dialogHost as DialogManagerImpl).showDialog(DialogKind.Progress("dialog:purchase_progress", fragment.getString(messageId), null))
					}
					is CompleteItem -> {
						// The status is observed through the view lifecycle owner, so LiveData
						// stops delivering once the fragment's view is destroyed; the completed
						// event is handed to the callback along with the fragment.
						val liveData = LiveDataUtils.toLiveData((fragment.purchaseTracker as AccountApiClient).verificationStatus())
						val viewLifecycleOwner = fragment.getViewLifecycleOwner()
						liveData.observe(viewLifecycleOwner, FunctionObserver(13, com.stripe.android.googlepaylauncher.a_2(fragment, 19, event)))
					}
					is ProbableProduct -> {
						val productType = event.productType
						(fragment.session as AnalyticsContext).track(com.stripe.android.uicore.elements.bottomsheet.b_2(22), "checkout_failure")
						// Both probable dialogs share the button label and the null and true
						// trailing arguments; only the message differs for smartcard baskets.
						if (productType == CreateBasketProductType.Smartcard) {
							(requireDialogHost(fragment) as DialogManagerImpl).showDialog(DialogKind.Error("dialog:purchase_smartcard_probable", fragment.getString(2132018769), DialogAction(DialogResponse.Button1, fragment.getString(2132018554)), null, true))
						} else {
							(requireDialogHost(fragment) as DialogManagerImpl).showDialog(DialogKind.Error("dialog:purchase_probable", fragment.getString(2132017635), DialogAction(DialogResponse.Button1, fragment.getString(2132018554)), null, true))
						}
					}
					is DeclinedEvent -> {
						(fragment.session as AnalyticsContext).track(com.stripe.android.uicore.elements.bottomsheet.b_2(24), "checkout_failure")
						(requireDialogHost(fragment) as DialogManagerImpl).showDialog(DialogKind.Error("dialog:purchase_declined", fragment.getString(2132017624), DialogAction(DialogResponse.Button1, fragment.getString(2132017542))))
					}
					is PaymentCancelledState -> {
						(fragment.session as AnalyticsContext).track(com.stripe.android.uicore.elements.bottomsheet.b_2(23), "checkout_failure")
						(requireDialogHost(fragment) as DialogManagerImpl).onTagsChanged(singletonListOf("dialog:purchase_progress"))
					}
					is ErrorItem -> {
						// The error is tracked through an ErrorLogger, and
						// paymentSource.reportError picks the message resource, so the dialog text
						// depends on the throwable.
						val error = event.throwable
						(fragment.session as AnalyticsContext).track({ ErrorLogger(error, 2).invoke(it) }, "checkout_failure")
						(requireDialogHost(fragment) as DialogManagerImpl).showDialog(DialogKind.Error("dialog:purchase_error", fragment.getString(fragment.paymentSource.reportError(error).messageRes), DialogAction(DialogResponse.Button1, fragment.getString(2132017542))))
					}
					else -> {}
				}
			}
		}
	}
}
