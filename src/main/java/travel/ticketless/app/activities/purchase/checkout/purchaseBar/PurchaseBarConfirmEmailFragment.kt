/*
 * Runs the purchase bar's email-confirmation step through tagged dialogs and the activity-scoped
 * GiftingViewModel. onViewCreated registers button handlers for the prompt, progress and resend
 * dialogs. It also sends changes to emailVerificationState, and throttled taps on the verify
 * button, to EmailVerificationResultHandler instances that are each given this fragment.
 * showVerificationPrompt builds the prompt, with or without its resend action, and
 * finishVerification closes a check. Before the view goes, onDestroyView passes every dialog tag
 * used here to the dialog manager.
 */
package travel.ticketless.app.activities.purchase.checkout.purchaseBar

import android.os.Bundle
import android.view.Gravity
import android.view.View
import androidx.lifecycle.Observer
import app.billing.GiftingViewModel
import co.zenbevo.android.lib.dialog_manager.DialogAction
import co.zenbevo.android.lib.dialog_manager.DialogKind
import co.zenbevo.android.lib.dialog_manager.DialogResponse
import co.zenbevo.android.lib.dialog_manager.SupplementaryAction
import co.zenbevo.android.lib.lifecycle_utx.viewbinding.fragmentViewBinding
import extensions.clicks
import extensions.requireDialogManager
import io.reactivex.rxjava3.kotlin.addTo
import io.reactivex.rxjava3.kotlin.subscribeBy
import io.reactivex.rxjava3.schedulers.Schedulers
import java.util.concurrent.TimeUnit
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import app.purchase.emailverify.EmailVerificationResultHandler as ConfirmEmailHandler
import app.purchase.emailverify.EmailVerificationStarter
import app.settings.AppSettingsProvider
import travel.ticketless.app.R
import travel.ticketless.app.activities.BaseTicketlessFragment
import travel.ticketless.app.databinding.FragmentPurchaseBarConfirmEmailBinding

class PurchaseBarConfirmEmailFragment(
    val purchaseHost: AppSettingsProvider
) : BaseTicketlessFragment(
    R.layout.fragment_purchase_bar_confirm_email
) {
    /**
     * activityViewModel gets the instance through Koin, scoped to the host activity.
     * PurchaseBarFragment obtains it the same way, so both see the same state when they share an
     * activity.
     */
    val viewModel: GiftingViewModel by activityViewModel()
    private val binding by fragmentViewBinding(FragmentPurchaseBarConfirmEmailBinding::bind)

    // With showExpired set, the resend action is left out and its text is appended to the message
    fun showVerificationPrompt(showExpired: Boolean) {
        // The resend action answers with Button3. onViewCreated binds that response on the prompt
        // tag to EmailVerificationStarter(this, 1).
        val supplementaryAction = if (!showExpired) {
            SupplementaryAction(
                DialogResponse.Button3,
                R.drawable.ic_email_24,
                getString(R.string.resend_verification),
                getString(R.string.dialog_resend_email_desc)
            )
        } else null
        // A blank line separates the explanation from the resend description. That description
        // would otherwise appear on the supplementary action.
        val message = if (showExpired) {
            getString(R.string.verification_required_explanation) + "\n\n" +
                getString(R.string.dialog_resend_email_desc)
        } else {
            getString(R.string.verification_required_explanation)
        }

        // The tag must match the key in onViewCreated's action map, or the buttons get no handler.
        // Cancel answers with Button1, which is bound to EmailVerificationStarter(this, 0). The
        // dialog is modal and its text is start-aligned.
        requireDialogManager().showDialog(
            DialogKind.Generic(
                "dialog:email_verification_prompt",
                getString(R.string.email_verification_required),
                message,
                DialogAction(
                    DialogResponse.Button1,
                    getString(R.string.cancel)
                ),
                null,
                supplementaryAction,
                Gravity.START,
                isModal = true
            )
        )
    }

    /**
     * Ends a verification check: its progress dialog goes. Verified, the purchase bar moves on by
     * itself (its step follows the account's verified flag); otherwise the prompt shows again,
     * with its resend action.
     */
    fun finishVerification(verified: Boolean) {
        requireDialogManager().onTagsChanged(listOf("dialog:email_verification_progress"))
        // Passing false always brings back the resend action, whatever the earlier prompt showed.
        if (!verified) showVerificationPrompt(false)
    }

    /**
     * The list also holds the error tag, which has no actions registered in this fragment. All
     * four tags are handed over before the superclass destroys the view.
     */
    override fun onDestroyView() {
        requireDialogManager().onTagsChanged(
            listOf(
                "dialog:email_verification_prompt",
                "dialog:email_verification_progress",
                "dialog:email_verification_error",
                "dialog:email_verification_resend"
            )
        )
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The registration is tied to viewLifecycleOwner, so the actions last only as long as this
        // view. Each button maps to an EmailVerificationStarter with this fragment and its own
        // index from 0 to 3.
        requireDialogManager().registerActions(
            viewLifecycleOwner,
            mapOf(
                "dialog:email_verification_prompt" to mapOf(
                    DialogResponse.Button1 to EmailVerificationStarter(this, 0),
                    DialogResponse.Button3 to EmailVerificationStarter(this, 1)
                ),
                "dialog:email_verification_progress" to mapOf(
                    DialogResponse.Button1 to EmailVerificationStarter(this, 2)
                ),
                "dialog:email_verification_resend" to mapOf(
                    DialogResponse.Button1 to EmailVerificationStarter(this, 3)
                )
            )
        )

        // Because the observer follows the view lifecycle, LiveData gives the current state to the
        // new handler each time the view is recreated. This handler uses index 1, while the verify
        // button's click handler uses index 0.
        viewModel.emailVerificationState.observe(
            viewLifecycleOwner,
            Observer(ConfirmEmailHandler(this, 1))
        )

        // Clicks are rate-limited by the configured interval
        binding.purchaseBarVerifyEmailButton.clicks()
            .throttleFirst(purchaseHost.client.clickThrottleMillis(), TimeUnit.MILLISECONDS, Schedulers.computation())
            .subscribeBy(onNext = ConfirmEmailHandler(this, 0))
            .addTo(disposables)
    }

    companion object
}
