/*
 * When the view is created, the field is filled from getUser and validated, and it is validated
 * again on every text change. A click on attach passes the trimmed text to attach. Attach either
 * answers at once or sends an account update followed by a user info refresh, answering on the
 * main thread. Every subscription goes into the base class's disposables, so it ends with them.
 */
package travel.ticketless.app.activities.purchase.checkout.purchaseBar

import account.AccountProvider
import android.content.DialogInterface
import android.os.Bundle
import android.util.Patterns
import android.view.View
import android.widget.Toast
import app.settings.AppSettingsProvider
import co.zenbevo.android.lib.account_api.impl.AccountApiClient
import co.zenbevo.android.lib.dialog_manager.DialogResponse
import co.zenbevo.android.lib.dialog_manager.setDialogResponse
import co.zenbevo.android.lib.lifecycle_utx.viewbinding.fragmentViewBinding
import extensions.clicks
import extensions.textChanges
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.kotlin.addTo
import io.reactivex.rxjava3.kotlin.subscribeBy
import org.koin.android.ext.android.inject
import requests.AccountUpdateRequest
import travel.ticketless.app.R
import travel.ticketless.app.activities.BaseTicketlessDialogFragment
import travel.ticketless.app.databinding.DialogAttachEmailBinding
import ui.toErrorMessage

/**
 * Asks for the email address the purchase is attached to, filled in with the account's own. An
 * address other than the account's is saved to the account (with its names and marketing choice)
 * before the dialog answers Button1; closed without continuing, it answers Cancel.
 */
class AttachEmailDialogFragment(
    private val settings: AppSettingsProvider,
) : BaseTicketlessDialogFragment(R.layout.dialog_attach_email) {
    private val binding by fragmentViewBinding(DialogAttachEmailBinding::bind)

    /**
     * Attach casts this injected provider to AccountApiClient, so a provider of any other class
     * throws there.
     */
    private val accounts: AccountProvider by inject()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding.emailEditText.setText(settings.getUser()?.email)
        // This runs once before any typing, so the button starts enabled only for a valid
        // prefilled address. With no user, the field stays empty and the button starts disabled.
        validateEmail()
        binding.emailEditText.textChanges().subscribe { validateEmail() }.addTo(disposables)

        binding.attachBtn.clicks()
            .subscribe { attach(binding.emailEditText.text.toString().trim()) }
            .addTo(disposables)
    }

    private fun validateEmail() {
        // The text may be null, and orEmpty with trim makes a padded entry count as its trimmed
        // form.
        val email = binding.emailEditText.text?.toString().orEmpty().trim()
        val valid = Patterns.EMAIL_ADDRESS.matcher(email).matches()
        // An empty field shows no error but still disables the button: for example, "  " trims to
        // "", so the error is null and the button is disabled.
        binding.emailLayout.error = if (valid || email.isEmpty()) null else getString(R.string.error_invalid_email)
        binding.attachBtn.isEnabled = valid
    }

    private fun attach(email: String) {
        val user = settings.getUser()
        // An unchanged address sends no request. With no user, user?.email is null and never
        // equals a String, so every address goes to the update.
        if (email == user?.email) {
            setDialogResponse(DialogResponse.Button1)
            dismiss()
            return
        }
        val client = accounts as AccountApiClient
        // The button stays disabled while the request runs, so a second click can't start another
        // request; only onError enables it again.
        binding.attachBtn.isEnabled = false
        // With no user, the names go as empty and the opt-in as false. The refresh starts only
        // after the update completes, and both results reach the UI on the main thread.
        client.updateAccount(
            AccountUpdateRequest(email, user?.firstName.orEmpty(), user?.lastName.orEmpty(), user?.emailOptIn ?: false)
        )
            .andThen(client.refreshUserInfo().ignoreElement())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onComplete = {
                    setDialogResponse(DialogResponse.Button1)
                    dismiss()
                },
                onError = {
                    binding.attachBtn.isEnabled = true
                    Toast.makeText(requireContext(), resources.toErrorMessage(it), Toast.LENGTH_LONG).show()
                }
            )
            .addTo(disposables)
    }

    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        // Only a back press or an outside touch cancels the dialog. The dismiss() calls in attach
        // don't trigger onCancel, so their Button1 answer stands.
        setDialogResponse(DialogResponse.Cancel)
    }
}
