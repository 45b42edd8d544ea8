/*
 * When the view is created, both names are filled from getUser and validated, and they are
 * validated again whenever either field changes. A click on save passes both trimmed names to
 * save. Save sends an account update that carries the stored email and opt-in, then refreshes the
 * user info, and answers Button1 on the main thread. On failure, save shows the error and enables
 * save again. Every subscription goes into the base class's disposables.
 */
package travel.ticketless.app.activities.purchase.checkout.purchaseBar

import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import android.widget.Toast
import app.billing.GiftingViewModel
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
import requests.AccountUpdateRequest
import travel.ticketless.app.R
import travel.ticketless.app.activities.BaseTicketlessDialogFragment
import travel.ticketless.app.databinding.DialogCompleteYourDetailsBinding
import ui.toErrorMessage

/**
 * Asks a signed-in user whose account has no first or last name for both before paying, as the
 * user details screen edits them, and saves them to the account. Answers Button1 once saved and
 * Cancel when closed without saving.
 */
class CompleteYourDetailsDialogFragment(
    private val settings: AppSettingsProvider,
    private val vm: GiftingViewModel,
) : BaseTicketlessDialogFragment(R.layout.dialog_complete_your_details) {
    private val binding by fragmentViewBinding(DialogCompleteYourDetailsBinding::bind)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // getUser takes the account provider's first value with blockingFirst, so this call waits
        // on it on the main thread.
        val user = settings.getUser()
        binding.firstNameEditText.setText(user?.firstName)
        binding.lastNameEditText.setText(user?.lastName)
        // The first check means prefilled names enable save at once. Unlike the email dialog, a
        // missing name shows its error immediately.
        validateFields()
        binding.firstNameEditText.textChanges().subscribe { validateFields() }.addTo(disposables)
        binding.lastNameEditText.textChanges().subscribe { validateFields() }.addTo(disposables)

        binding.saveBtn.clicks()
            .subscribe { save(binding.firstNameEditText.text.toString().trim(), binding.lastNameEditText.text.toString().trim()) }
            .addTo(disposables)
    }

    /** Save is possible only with both names filled in. */
    private fun validateFields() {
        // The check runs on untrimmed text with isBlank, so "  " counts as missing. "Ann " passes
        // here and is saved as "Ann".
        val firstName = binding.firstNameEditText.text?.toString().orEmpty()
        val lastName = binding.lastNameEditText.text?.toString().orEmpty()
        binding.firstNameLayout.error = if (firstName.isBlank()) getString(R.string.user_details_name_required) else null
        binding.lastNameLayout.error = if (lastName.isBlank()) getString(R.string.user_details_name_required) else null
        binding.saveBtn.isEnabled = firstName.isNotBlank() && lastName.isNotBlank()
    }

    /** Saves the names with the account's email and marketing choice, then fetches the user info again. */
    private fun save(firstName: String, lastName: String) {
        val user = settings.getUser()
        // Anything other than an AccountApiClient here throws ClassCastException.
        val accounts = vm.accountService as AccountApiClient
        // The button stays disabled while the request runs, so a second click can't start another
        // request; only onError enables it again.
        binding.saveBtn.isEnabled = false
        // With no user, the request carries an empty email and an opt-in of false.
        accounts.updateAccount(
            AccountUpdateRequest(user?.email.orEmpty(), firstName, lastName, user?.emailOptIn ?: false)
        )
            .andThen(accounts.refreshUserInfo().ignoreElement())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onComplete = {
                    setDialogResponse(DialogResponse.Button1)
                    dismiss()
                },
                onError = {
                    binding.saveBtn.isEnabled = true
                    Toast.makeText(requireContext(), resources.toErrorMessage(it), Toast.LENGTH_LONG).show()
                }
            )
            .addTo(disposables)
    }

    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        // A dismiss() after a successful save doesn't trigger onCancel, so its Button1 answer
        // stands.
        setDialogResponse(DialogResponse.Cancel)
    }
}
