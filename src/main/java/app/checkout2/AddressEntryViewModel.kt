package app.checkout2

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import co.zenbevo.android.lib.purchase_api.model.request.CheckoutRequestAddressModel

class AddressEntryViewModel : SmartcardAddressViewModel() {

    val addressState = MutableLiveData(ViewState())

    override fun getViewState(): LiveData<ViewState> {
        return addressState

    }

    val postcodeRegex = Regex("([Gg][Ii][Rr] 0[Aa]{2})|((([A-Za-z][0-9]{1,2})|(([A-Za-z][A-Ha-hJ-Yj-y][0-9]{1,2})|(([A-Za-z][0-9][A-Za-z])|([A-Za-z][A-Ha-hJ-Yj-y][0-9][A-Za-z]?))))\\s?[0-9][A-Za-z]{2})")

    override fun setAddressLine1(addressLine1: String) {
        val state = addressState.value ?: return
        // Validity is checked on the untruncated input, but at most 40 characters are stored: "ab"
        // gives false, and a 50-character line stores 40 characters and is valid.
        addressState.value = state.copy(address = state.address.copy(addressLine1 = addressLine1.take(40)), addressLine1Valid = addressLine1.length >= 3)

    }

    override fun setAddressLine2(addressLine2: String) {
        val state = addressState.value ?: return
        addressState.value = state.copy(address = state.address.copy(addressLine2 = addressLine2.take(40)))
    }

    override fun setCity(city: String) {
        val state = addressState.value ?: return
        addressState.value = state.copy(address = state.address.copy(city = city.take(40)), cityValid = city.length >= 3)

    }

    override fun setCounty(county: String) {
        val state = addressState.value ?: return
        addressState.value = state.copy(address = state.address.copy(county = county.take(40)))
    }

    override fun setPostcode(postcode: String) {
        val state = addressState.value ?: return
        // The postcode is stored whole, and matches() needs the entire string to fit the pattern,
        // so "SW1A 1AA" is valid but a trailing space makes it invalid.
        addressState.value = state.copy(address = state.address.copy(postcode = postcode), postcodeValid = postcodeRegex.matches(postcode))
    }

    override fun setName(title: String?, firstName: String?, lastName: String?) {
        val state = addressState.value ?: return
        // Set at once, like the other fields, so a later field edit starts from these names.
        addressState.value =
                state.copy(address = state.address.copy(title = title.orEmpty(), firstName = firstName.orEmpty(), lastName = lastName.orEmpty()))
    }


}
