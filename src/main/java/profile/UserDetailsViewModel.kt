package profile

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.userdetails.AlertState
import app.userdetails.DeleteAccountState
import accounts.DefaultAccountRepository

/** The user details screen: whether the name fields are being edited and may be changed. */
class UserDetailsViewModel(val store: UserDetailsStore, val accounts: DefaultAccountRepository) : ViewModel(), AlertState {
    /** True while the user edits the names; false shows them read-only. */
    val editMode = MutableLiveData(false)

    /** False while a save is running. */
    val editable = MutableLiveData(true)

    /** The steps of an account deletion, as the delete flow posts them. */
    val deleteAccountState = MutableLiveData<DeleteAccountState>()
}
