package co.zenbevo.android.lib.transit_api.model

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.Serializable

/** A list of stops as the transit API returns it. */
@Serializable
data class TransitStopListModel(
    val stops: List<TransitStopModel>,
) : Parcelable {

    override fun describeContents(): Int = 0

    /** The count, then each stop inline; CREATOR reads them back through TransitStopModel.CREATOR. */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(stops.size)
        stops.forEach { it.writeToParcel(dest, flags) }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TransitStopListModel> = object : Parcelable.Creator<TransitStopListModel> {
            override fun createFromParcel(parcel: Parcel) = TransitStopListModel(
                stops = ArrayList<TransitStopModel>().apply {
                    repeat(parcel.readInt()) { add(TransitStopModel.CREATOR.createFromParcel(parcel)) }
                },
            )

            override fun newArray(size: Int) = arrayOfNulls<TransitStopListModel>(size)
        }
    }
}
