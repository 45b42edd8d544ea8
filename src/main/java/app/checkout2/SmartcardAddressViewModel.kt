package app.checkout2

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel

/**
 * The view model of the smartcard delivery address form: its state and one setter per field.
 */
abstract class SmartcardAddressViewModel : ViewModel() {
    abstract fun getViewState(): LiveData<ViewState>

    abstract fun setAddressLine1(addressLine1: String)

    abstract fun setAddressLine2(addressLine2: String)

    abstract fun setCity(city: String)

    abstract fun setCounty(county: String)

    abstract fun setPostcode(postcode: String)

    abstract fun setName(title: String?, firstName: String?, lastName: String?)

    // The field callbacks of the screen (OnTitleChanged ... OnPostcodeChanged): a name part replaces only its own
    // part of the held name, the address its first line.
    fun onTitleChanged(title: String) = getViewState().value?.address.let { setName(title, it?.firstName, it?.lastName) }

    fun onFirstNameChanged(firstName: String) = getViewState().value?.address.let { setName(it?.title, firstName, it?.lastName) }

    fun onLastNameChanged(lastName: String) = getViewState().value?.address.let { setName(it?.title, it?.firstName, lastName) }

    fun onAddressChanged(address: String) = setAddressLine1(address)

    fun onPostcodeChanged(postcode: String) = setPostcode(postcode)
}
