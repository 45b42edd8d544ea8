/*
 * Carries a checkout address through JSON and Parcel. Title, both names, the first address line,
 * city and postcode are required. The parcel stores all eight fields as strings in constructor
 * order.
 */
package co.zenbevo.android.lib.purchase_api.model.request

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.Serializable

/** The billing or delivery address sent with a checkout; the second address line and the county are optional. */
@Serializable
data class CheckoutRequestAddressModel(
    val title: String,
    val firstName: String,
    val lastName: String,
    val addressLine1: String,
    val addressLine2: String? = null,
    val city: String,
    val county: String? = null,
    val postcode: String,
) : Parcelable {

    override fun describeContents(): Int = 0

    /** The eight strings in constructor order, as CREATOR reads them. */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(title)
        dest.writeString(firstName)
        dest.writeString(lastName)
        dest.writeString(addressLine1)
        // addressLine2 may be null here. writeString records the null, so the creator reads null
        // back at the same position.
        dest.writeString(addressLine2)
        dest.writeString(city)
        dest.writeString(county)
        dest.writeString(postcode)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<CheckoutRequestAddressModel> {
            // Required fields are read with !!, so a parcel holding null in one of those places
            // throws NullPointerException. Only the fifth and seventh strings, addressLine2 and
            // county, may be null.
            override fun createFromParcel(parcel: Parcel) = CheckoutRequestAddressModel(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString(),
                parcel.readString()!!,
                parcel.readString(),
                parcel.readString()!!,
            )

            override fun newArray(size: Int) = arrayOfNulls<CheckoutRequestAddressModel>(size)
        }
    }
}
