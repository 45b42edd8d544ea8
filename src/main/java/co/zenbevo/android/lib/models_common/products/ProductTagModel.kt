/*
 * Carries one product tag between screens as a Parcelable and through JSON with
 * kotlinx.serialization; the parcel holds nothing but the name string.
 */
package co.zenbevo.android.lib.models_common.products

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.Serializable

/** A tag a product carries; the product list filters on tag names. */
@Serializable
data class ProductTagModel(
    val name: String,
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(name)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<ProductTagModel> {
            // The name is non-null, so the read is asserted with !!; a parcel written by
            // writeToParcel always has a string here, and a null read throws.
            override fun createFromParcel(parcel: Parcel) = ProductTagModel(parcel.readString()!!)

            override fun newArray(size: Int) = arrayOfNulls<ProductTagModel>(size)
        }
    }
}
