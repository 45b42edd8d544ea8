package app.userdetails

import travel.ticketless.app.databinding.UserDetailsBinding
import app.result.BasketResult.AlertsLoading
import app.result.BasketResult.ErrorState
import outcome.Outcome
import rx.view.AfterTextChangeEvent
import travel.ticketless.app.activities.userDetails.UserDetailsActivity
import app.util2.fadeOut

/**
 * Validation runs only while the edit text is enabled, so changes made while it is disabled are
 * ignored.
 */
internal fun UserDetailsActivity.firstNameChangeHandler(binding: UserDetailsBinding): (AfterTextChangeEvent) -> Unit = {
    if (binding.firstNameEditText.isEnabled) {
        validateFields()
    }
}

internal fun UserDetailsActivity.lastNameChangeHandler(binding: UserDetailsBinding): (AfterTextChangeEvent) -> Unit = {
    if (binding.lastNameEditText.isEnabled) {
        validateFields()
    }
}

/**
 * isUpdating is cleared on every outcome so back press works again; only success re-enables save.
 */
internal fun UserDetailsActivity.userUpdateHandler(binding: UserDetailsBinding): (Outcome<*>) -> Unit = {
    binding.progressBar.fadeOut()
    isUpdating = false
    if (it is AlertsLoading) {
        binding.saveBtn.isEnabled = true
    } else if (it is ErrorState) {
        showErrorDialog("dialog:user_update_error", it.error)
    }
}
