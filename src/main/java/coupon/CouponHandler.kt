/*
 * Acts as one callback whose behaviour is chosen by kind, and the argument is cast to the type
 * that kind expects, so a mismatched argument throws ClassCastException. Kind 0 hides the keyboard
 * and opens the client URL. Kind 1 starts the coupon lookup, and kind 2 reacts to edits of the
 * input. Any other kind handles the lookup outcome. Kind 1 and the outcome branch work as a pair:
 * the first marks the fragment busy and shows the loader, and the second undoes both before acting
 * on the result.
 */
package coupon

import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.navigation.findNavController
import app.alerts.ui.isOfflineError
import app.alerts.ui.isRetryableError
import app.alerts.ui.isUnavailableError
import app.alerts.ui.reportError
import app.alerts.ui.requireDialogHost
import coupon.CouponOutcome as Outcome
import app.util2.hideFragmentKeyboard
import app.util2.openUrl
import co.zenbevo.android.lib.analytics.AnalyticsModules
import co.zenbevo.android.lib.dialog_manager.DialogAction
import co.zenbevo.android.lib.dialog_manager.DialogKind
import co.zenbevo.android.lib.dialog_manager.DialogResponse
import co.zenbevo.android.lib.lifecycle_utx.livedata.observeWithCallback
import co.zenbevo.android.lib.networking.error.hasErrorCode
import travel.ticketless.app.R
import travel.ticketless.app.activities.purchase.coupon.CouponFragment
import kotlin.Unit

class CouponHandler(val fragment: CouponFragment, val kind: Int) : (Any?) -> Any {
	override fun invoke(p1: Any?): Any {
		return when (kind) {
			0 -> {
				(p1 as Int)

				hideFragmentKeyboard(fragment)
				openUrl(fragment.urlLauncher, fragment.configManager.client.url, fragment.context)
				Unit
			}

			1 -> {
				p1 as Unit

				fragment.setBusy(true)
				fragment.binding.loading.isVisible = true
				// A null input text becomes an empty string. The result goes to a new kind-3
				// handler, which lands in the outcome branch.
				fragment.viewModel.fetchRecipient(fragment.binding.couponInput.text?.toString() ?: "").observeWithCallback(fragment.viewLifecycleOwner, CouponHandler(fragment, 3))
				Unit
			}

			2 -> {
				p1 as CharSequence

				fragment.binding.inputLayout.error = null
				// Whitespace-only text such as "  " counts as blank and keeps the button disabled,
				// and every edit clears an earlier inline error.
				fragment.binding.applyButton.isEnabled = !p1.isBlank()
				Unit
			}

			else -> {
				p1 as Outcome

				fragment.setBusy(false)
				fragment.binding.loading.isInvisible = true
				when (p1) {
					is Outcome.Valid -> {
						AnalyticsModules.logEvent(fragment.session, "checkout_coupon_added")
						// Pops back to the purchase screen, keeping that destination on the stack
						// since inclusive is false.
						fragment.coordinator.activity.findNavController(R.id.container).popBackStack(R.id.variantPurchaseFragment, false)
					}

					is Outcome.ErrorState -> {
						val inputLayout = fragment.binding.inputLayout
						val cause = p1.cause
						// A null cause is never treated as known, so it always takes the dialog
						// path.
						val knownError = cause != null && (cause.isUnavailableError() ||
								hasErrorCode("IneligibleProduct", cause) ||
								cause.isRetryableError() ||
								hasErrorCode("CouponNotValidForBasket", cause) ||
								hasErrorCode("CouponNotStarted", cause) ||
								hasErrorCode("CouponRedemptionLimitExceeded", cause) ||
								cause.isOfflineError())
						var message: String? = null
						if (knownError) {
							// Known error types are shown in the text input
							message = inputLayout.context.getString(fragment.errorMapper.reportError(cause).messageId)
						} else {
							/// Unknown/unexpected errors should be a dialog
							fragment.requireDialogHost().showDialog(DialogKind.Error(
								"dialog:network_error",
								fragment.getString(fragment.errorMapper.reportError(cause).messageId),
								DialogAction(DialogResponse.Cancel, fragment.requireContext().getString(R.string.dialog_btn_close))
							))
						}
						// On the dialog path message stays null, so this clears any earlier inline
						// error.
						inputLayout.error = message

						fragment.session.logEvent({ cause.toLogMetadata() }, "checkout_coupon_add_failure")
					}

					else -> Unit
				}
				Unit
			}
		}
	}
}
