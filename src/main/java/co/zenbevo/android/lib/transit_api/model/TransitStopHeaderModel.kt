/*
 * Carries the header shown above a stop's arrivals through kotlinx serialization and Parcel.
 * Because of the presence flag, a null link list and an empty one stay distinct after a round
 * trip. For example, null writes only 0, while an empty list writes 1 and then a count of 0, and
 * reads back as an empty ArrayList.
 */
package co.zenbevo.android.lib.transit_api.model

import android.os.Parcel
import android.os.Parcelable
import co.zenbevo.android.lib.models_common.customLinks.CustomLinkModel
import kotlinx.serialization.Serializable

/** Header shown above a stop's arrivals: a description, how the arrivals are grouped and the stop's links. */
@Serializable
data class TransitStopHeaderModel(
    val description: String? = null,
    val groupingScheme: TransitGroupingSchemeModel = TransitGroupingSchemeModel.None,
    val customLinks: List<CustomLinkModel>? = null,
) : Parcelable {

    override fun describeContents(): Int = 0

    /** The description, the scheme name, then a 1/0 flag and the links, as CREATOR reads them. */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(description)
        // groupingScheme is non-null, with None as its default, so its name is always written. The
        // reader uses valueOf on it, and an unknown name would throw.
        dest.writeString(groupingScheme.name)
        if (customLinks == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(customLinks.size)
            // Each link writes itself inline, without a class header, so the reader must call
            // CustomLinkModel.CREATOR the same number of times, in the same order.
            customLinks.forEach { it.writeToParcel(dest, flags) }
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TransitStopHeaderModel> = object : Parcelable.Creator<TransitStopHeaderModel> {
            // Named arguments are still evaluated in the order they appear, so the reads happen in
            // the write order.
            override fun createFromParcel(parcel: Parcel) = TransitStopHeaderModel(
                description = parcel.readString(),
                groupingScheme = TransitGroupingSchemeModel.valueOf(parcel.readString()!!),
                customLinks = if (parcel.readInt() == 0) {
                    null
                } else {
                    ArrayList<CustomLinkModel>().apply {
                        // The count read here is the size written right after the flag, and it
                        // sets how many links are read.
                        repeat(parcel.readInt()) { add(CustomLinkModel.CREATOR.createFromParcel(parcel)) }
                    }
                },
            )

            override fun newArray(size: Int) = arrayOfNulls<TransitStopHeaderModel>(size)
        }
    }
}
