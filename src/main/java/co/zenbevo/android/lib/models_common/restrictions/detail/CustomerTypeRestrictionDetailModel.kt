/*
 * Holds the customer-type detail of a restriction, read from JSON or restored from a Parcel. Its
 * label is the name itself, so a missing name gives a null label.
 */
package co.zenbevo.android.lib.models_common.restrictions.detail

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.Serializable

/** The customer type a ticket is restricted to, by its display name. */
@Serializable
data class CustomerTypeRestrictionDetailModel(val name: String? = null) : RestrictionDetailModel {

    override val label: String? get() = name

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(name)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CustomerTypeRestrictionDetailModel> =
            object : Parcelable.Creator<CustomerTypeRestrictionDetailModel> {
                // readString may return null, which matches the nullable name written above, so no
                // assertion is needed.
                override fun createFromParcel(parcel: Parcel) = CustomerTypeRestrictionDetailModel(parcel.readString())

                override fun newArray(size: Int): Array<CustomerTypeRestrictionDetailModel?> = arrayOfNulls(size)
            }
    }
}
