package auth

import app.dialog.DialogManager
import app.userdetails.AuthRequired
import app.userdetails.DeleteAccountSuccess
import app.userdetails.InProgress
import app.userdetails.ShowError
import io.reactivex.rxjava3.kotlin.subscribeBy
import profile.UserDetailsViewModel

/**
 * Deletes the signed-in account once the user has confirmed it is them ([authenticated]);
 * otherwise asks for that first. Each step is posted to deleteAccountState.
 */
fun UserDetailsViewModel.deleteAccount(authenticated: Boolean) {
    if (!authenticated) {
        deleteAccountState.postValue(AuthRequired)
        return
    }
    deleteAccountState.postValue(InProgress)
    accounts.api.deleteAccount().subscribeBy(
        onComplete = { deleteAccountState.postValue(DeleteAccountSuccess) },
        onError = { deleteAccountState.postValue(ShowError(it)) }
    )
}

/** Takes down the deletion's progress dialog when the confirmation prompt is dismissed or fails. */
fun dismissAuthSession(dialogManager: DialogManager) {
    dialogManager.dismissDialog("dialog:delete_account_progress")
}
