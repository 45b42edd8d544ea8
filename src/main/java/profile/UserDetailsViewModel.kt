package profile

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.account.LoadResult
import app.result.BasketResult
import app.userdetails.AlertState
import app.userdetails.DeleteAccountState
import accounts.DefaultAccountRepository
import io.reactivex.rxjava3.kotlin.subscribeBy
import outcome.Outcome
import requests.AccountUpdateRequest

/** The user details screen: whether the name fields are being edited and may be changed. */
class UserDetailsViewModel(val store: UserDetailsStore, val accounts: DefaultAccountRepository) : ViewModel(), AlertState {
    /** True while the user edits the names; false shows them read-only. */
    val editMode = MutableLiveData(false)

    /** False while a save is running. */
    val editable = MutableLiveData(true)

    /** The steps of an account deletion, as the delete flow posts them. */
    val deleteAccountState = MutableLiveData<DeleteAccountState>()

    /** The outcome of the last save of the names: the details as saved, or the error. */
    val updateState = MutableLiveData<Outcome<*>>()

    /** Saves [firstName] and [lastName] in place of the names of [details], keeping its email and marketing choice. */
    fun updateDetails(details: LoadResult, firstName: String, lastName: String) {
        accounts.api.updateAccount(AccountUpdateRequest(details.email, firstName, lastName, details.emailOptIn)).subscribeBy(
            onComplete = { updateState.postValue(BasketResult.AlertsLoading(details.copy(firstName = firstName, lastName = lastName))) },
            onError = { updateState.postValue(BasketResult.ErrorState<Any>(error = it)) }
        )
    }
}
