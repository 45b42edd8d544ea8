/*
 * Keeps the name form's state in one LiveData and, on each callback, publishes a copy with one
 * field truncated and its flag set from whether the raw, untruncated input is non-empty.
 */
package app.purchase.smartcard

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

internal class NameEntryViewModel : SmartcardNameEntryViewModel() {
    private val state = MutableLiveData(NameEntryViewState())

    override fun getUiState(): LiveData<NameEntryViewState> = state

    override fun onNameChanged(firstName: String) {
        state.value = state.value?.copy(firstName = firstName.take(40), firstNameValid = firstName.isNotEmpty())
    }

    override fun onNameSubmitted(lastName: String) {
        state.value = state.value?.copy(lastName = lastName.take(40), lastNameValid = lastName.isNotEmpty())
    }

    override fun onNameRejected(title: String) {
        // The title keeps at most 4 characters, while both names keep at most 40.
        state.value = state.value?.copy(title = title.take(4), titleValid = title.isNotEmpty())
    }
}
