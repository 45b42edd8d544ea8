package app.userdetails

import app.ui.binding.UserDetailsViewBinding
import outcome.AlertsLoading
import outcome.ErrorState
import outcome.Outcome
import rx.view.AfterTextChangeEvent
import travel.ticketless.app.activities.userDetails.UserDetailsActivity
import views.fadeOut

internal fun UserDetailsActivity.firstNameChangeHandler(binding: UserDetailsViewBinding): (AfterTextChangeEvent) -> Unit = {
    if (binding.firstNameEditText.isEnabled) {
        validateFields()
    }
}

internal fun UserDetailsActivity.lastNameChangeHandler(binding: UserDetailsViewBinding): (AfterTextChangeEvent) -> Unit = {
    if (binding.lastNameEditText.isEnabled) {
        validateFields()
    }
}

internal fun UserDetailsActivity.userUpdateHandler(binding: UserDetailsViewBinding): (Outcome) -> Unit = {
    binding.progressBar.fadeOut()
    isUpdating = false
    if (it is AlertsLoading) {
        binding.saveBtn.isEnabled = true
    } else if (it is ErrorState) {
        showErrorDialog("dialog:user_update_error", it.error)
    }
}
