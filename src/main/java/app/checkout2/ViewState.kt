/*
 * Holds the address form's data and three validity flags, all false initially, so untouched
 * required fields count as invalid.
 */
package app.checkout2

import co.zenbevo.android.lib.purchase_api.model.request.CheckoutRequestAddressModel

data class ViewState(
        val address: CheckoutRequestAddressModel = CheckoutRequestAddressModel("", "", "", "", null, "", null, ""),
        val addressLine1Valid: Boolean = false,
        val cityValid: Boolean = false,
        val postcodeValid: Boolean = false
)
