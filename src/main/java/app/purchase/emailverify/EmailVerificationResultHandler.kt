/*
 * Reacts to email-verification updates for the confirm-email fragment. Type 0 ends verification as
 * unsuccessful whatever the input. Every other type casts the value to an EmailVerificationState
 * and then finishes, re-shows the prompt or opens a keyed progress or error dialog through the
 * fragment's dialog host. The two progress-dialog keys are the ones EmailVerificationStarter
 * dismisses, so both files must use the same strings.
 */
package app.purchase.emailverify

import app.alerts.ui.DialogExtensions.requireDialogHost
import app.billing.Checking
import app.billing.EmailVerificationState
import app.billing.PromptState
import app.billing.Resending
import app.billing.ResentPrompt
import app.billing.VerificationFailed
import app.billing.Verified
import co.zenbevo.android.lib.dialog_manager.DialogAction
import co.zenbevo.android.lib.dialog_manager.DialogKind
import co.zenbevo.android.lib.dialog_manager.DialogResponse
import travel.ticketless.app.activities.purchase.checkout.purchaseBar.PurchaseBarConfirmEmailFragment

class EmailVerificationResultHandler(
    val fragment: PurchaseBarConfirmEmailFragment,
    val type: Int
) : (Any?) -> Unit {
    override operator fun invoke(it: Any?) {
        when (type) {
            0 -> fragment.finishVerification(false)
            else -> {
                // The cast throws ClassCastException for a non-state value, and an unmatched state
                // does nothing. A ResentPrompt passes true to the prompt, while any other
                // PromptState passes false.
                when (it as EmailVerificationState) {
                    is Verified -> fragment.finishVerification(true)
                    is PromptState -> fragment.showVerificationPrompt(it is ResentPrompt)
                    is Resending -> {
                        // Keyed so that EmailVerificationStarter type 3 and above can close this
                        // resend progress dialog by the same string.
                        val dialogManager = requireDialogHost(fragment)
                        val message = fragment.getString(2132018211)
                        val action = DialogAction(DialogResponse.Button1, fragment.getString(2132018173))
                        dialogManager.showDialog(
                            DialogKind.Progress("dialog:email_verification_resend", message, action)
                        )
                    }
                    is Checking -> {
                        // This key matches the one EmailVerificationStarter type 2 dismisses.
                        val dialogManager = requireDialogHost(fragment)
                        val message = fragment.getString(2132018212)
                        val action = DialogAction(DialogResponse.Button1, fragment.getString(2132018208))
                        dialogManager.showDialog(
                            DialogKind.Progress("dialog:email_verification_progress", message, action)
                        )
                    }
                    is VerificationFailed -> {
                        // An error dialog rather than a progress one, and its button text reuses
                        // the string resource of the resend dialog.
                        val dialogManager = requireDialogHost(fragment)
                        val message = fragment.getString(2132018172)
                        val action = DialogAction(DialogResponse.Button1, fragment.getString(2132018173))
                        dialogManager.showDialog(
                            DialogKind.Error("dialog:email_verification_error", message, action)
                        )
                    }
                }
            }
        }
    }
}
