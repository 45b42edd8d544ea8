/*
 * Builds the callbacks the user details screen uses for edit mode, loading of the contact details
 * and each stage of account deletion. startEditing and the back press post to the view model's
 * editMode, and showKeyboardActions takes a Boolean that switches the name fields, buttons and
 * action bar between editing and read-only. userContactsLoader keeps the last loaded result in
 * contactsResult. The hasContacts flag carries a back-press discard into the closing branch of
 * showKeyboardActions, which restores that result and resets the flag.
 */
package app.userdetails

import android.app.KeyguardManager
import android.text.SpannedString
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.biometric.BiometricManager.Authenticators.BIOMETRIC_WEAK
import androidx.biometric.BiometricManager.Authenticators.DEVICE_CREDENTIAL
import androidx.biometric.BiometricPrompt
import androidx.core.view.isVisible
import auth.deleteAccount
import co.zenbevo.android.lib.dialog_manager.DialogAction
import co.zenbevo.android.lib.dialog_manager.DialogKind
import co.zenbevo.android.lib.dialog_manager.DialogResponse
import com.google.android.material.textfield.TextInputLayout
import app.account.LoadResult
import app.result.BasketResult.AlertsLoading
import app.result.BasketResult.ErrorState
import app.result.BasketResult.LoadingState
import outcome.Outcome
import travel.ticketless.app.R
import travel.ticketless.app.activities.userDetails.UserDetailsActivity
import app.util2.fadeIn
import app.util2.fadeOut
import app.util2.hideKeyboard
import app.util2.postDeferred

// Back press leaves edit mode (discarding changes) instead of closing, unless an update is running.
internal fun UserDetailsActivity.onBackPressedAction(): OnBackPressedCallback.() -> Unit = {
    if (!isUpdating) {
        // Visible edit controls mean editing is on, so back press first leaves editing and only
        // finishes the activity from the read-only view.
        if (binding.editControlsView.visibility == View.VISIBLE) {
            // Marks this close as a discard, so the closing branch restores contactsResult and
            // re-enables save.
            hasContacts = true
            viewModel.editMode.postValue(false)
        } else {
            finish()
        }
    }
}

/**
 * Both branches check the edit controls' visibility first, so a repeated true or false does
 * nothing after the first one.
 */
internal fun UserDetailsActivity.showKeyboardActions(): (Boolean) -> Unit = handler@{
    if (it) {
        if (binding.editControlsView.visibility == View.VISIBLE) {
            return@handler
        }
        // Save starts disabled before validateFields runs, so whatever that call sets is what
        // remains; delete stays off while editing.
        binding.saveBtn.isEnabled = false

        binding.editControlsView.isVisible = true

        binding.deleteAccountBtn.isEnabled = false

        validateFields()
        supportActionBar?.hide()

        binding.firstNameLayout.also { nameLayout ->
            nameLayout.isEnabled = true
            nameLayout.endIconMode = TextInputLayout.END_ICON_CUSTOM
            nameLayout.setEndIconDrawable(R.drawable.ic_close_black_24dp)
            nameLayout.isEndIconVisible = true
        }
        binding.firstNameEditText.also { editText ->
            editText.postDeferred()
            // Puts the cursor after the last character, e.g. at 4 for a four-letter name, or at 0
            // when the text is null.
            editText.setSelection(editText.text?.length ?: 0)
        }

        binding.lastNameLayout.also { lastNameLayout ->
            lastNameLayout.isEnabled = true
            lastNameLayout.endIconMode = TextInputLayout.END_ICON_CUSTOM
            lastNameLayout.setEndIconDrawable(R.drawable.ic_close_black_24dp)
            lastNameLayout.isEndIconVisible = true
        }
    } else {
        if (binding.editControlsView.visibility != View.VISIBLE) {
            return@handler
        }
        // Save comes back only when the close was a back-press discard; any other close leaves it
        // disabled.
        binding.saveBtn.isEnabled = hasContacts

        binding.editControlsView.visibility = View.GONE
        binding.deleteAccountBtn.isEnabled = true

        supportActionBar?.show()
        // Restore the last loaded details when the edit was discarded
        (if (hasContacts) contactsResult else null)?.let { showContacts(it) }

        binding.firstNameLayout.also { nameLayout ->
            nameLayout.error = null
            nameLayout.isEnabled = false
            nameLayout.endIconMode = TextInputLayout.END_ICON_NONE
        }
        binding.lastNameLayout.also { lastNameLayout ->
            lastNameLayout.error = null
            lastNameLayout.isEnabled = false
            lastNameLayout.endIconMode = TextInputLayout.END_ICON_NONE
        }
        hideKeyboard()
        // Resets the discard flag so a later close that is not a back press skips the restore.
        hasContacts = false
    }
}

internal fun UserDetailsActivity.startEditing(): (Unit) -> Unit = {
    viewModel.editMode.postValue(true)
}

internal fun UserDetailsActivity.userContactsLoader(): (Outcome<*>) -> Unit = {
    if (it is LoadingState) {
        // Only LoadingState shows the progress bar; every other outcome, including any the when
        // below ignores, hides it.
        binding.progressBar.fadeIn(200)
    } else {
        binding.progressBar.fadeOut()
    }

    when (it) {
        is LoadingState -> Unit
        is AlertsLoading -> {
            // The details are shown and kept in contactsResult for a later discarded edit to
            // restore; save is enabled once details exist.
            showContacts(it.data as LoadResult)
            contactsResult = it.data as LoadResult
            binding.saveBtn.isEnabled = true
        }
        is ErrorState -> showErrorDialog(
            "dialog:user_details_error",
            it.error
        )
    }

}

/**
 * Each deletion state maps to one dialog, except AuthRequired, which first verifies the user and
 * then shows progress.
 */
internal fun UserDetailsActivity.accountDeletionHandler(): (DeleteAccountState) -> Unit = { accountState ->
    when (accountState) {
        is ConfirmRequired -> {
            val message = getString(R.string.delete_account_confirmation_text)
            // Without authentication the disclaimer is blank and takeIf drops it, so the message
            // stands alone; otherwise the two are joined with an empty line between them.
            val disclaimer = (if (appModel.isAuthenticationAvailable) {
                getString(R.string.delete_account_disclaimer)
            } else {
                ""
            }).takeIf { it.isNotBlank() }
            dialogManager.showDialog(
                DialogKind.Verification(
                    "dialog:delete_account_confirm",
                    getString(2132017515),
                    SpannedString(disclaimer?.let { "$message\n\n$it" } ?: message),
                    getString(2132017509),
                    DialogAction(DialogResponse.Button1, getString(2132017512)),
                    DialogAction(DialogResponse.Cancel, getString(2132017391)),
                    false
                )
            )
        }
        is AuthRequired -> {
            // getSystemService may return null, which is handled like an unsecured device and
            // takes the else branch.
            val keyguardManager = getSystemService(KeyguardManager::class.java)
            if (keyguardManager != null && keyguardManager.isDeviceSecure) {
                // The callback deletes on success and dismisses the auth session on cancel or
                // error.
                val prompt = BiometricPrompt(this, DeleteAccountAuthCallback(this))
                // Weak biometrics or the device PIN, pattern or password are accepted, so users
                // without enrolled biometrics can still confirm.
                val promptInfo = BiometricPrompt.PromptInfo.Builder()
                    .setTitle(getString(2132017507))
                    .setSubtitle(getString(2132017506))
                    .setAllowedAuthenticators(BIOMETRIC_WEAK or DEVICE_CREDENTIAL)
                    .build()
                prompt.authenticate(promptInfo)
            } else {
                // No secure lock screen to verify against, so delete straight away
                viewModel.deleteAccount(authenticated = true)
            }

            // Shown in both branches right after the prompt starts or the delete is requested,
            // under the same tag InProgress uses.
            dialogManager.showDialog(
                DialogKind.Progress(
                    "dialog:delete_account_progress",
                    getString(R.string.is_deleting_account),
                    null
                )
            )
        }
        is InProgress -> {
            dialogManager.showDialog(
                DialogKind.Progress(
                    "dialog:delete_account_progress",
                    getString(R.string.is_deleting_account),
                    null
                )
            )
        }
        is DeleteAccountSuccess -> {
            dialogManager.showDialog(
                DialogKind.Success(
                    "dialog:delete_account_done",
                    getString(R.string.delete_account_successful),
                    DialogAction(DialogResponse.Button1, getString(2132017542)),
                    true
                )
            )
        }
        is ShowError -> {
            dialogManager.showDialog(
                DialogKind.Error(
                    "dialog:delete_account_error",
                    getString(R.string.delete_account_error_message),
                    DialogAction(DialogResponse.Cancel, getString(2132017542))
                )
            )
        }
    }
}
