/*
 * Holds a list of alert types together with their related links, which kotlinx.serialization reads
 * from the "_links" key. The same data can also be passed between Android components as a Parcel.
 * Each list is written as a count followed by its elements, and the Parcel constructor reads them
 * back in that same order.
 */
package co.zenbevo.android.lib.alerts.models

import android.os.Parcel
import android.os.Parcelable
import co.zenbevo.android.lib.networking.model.LinkModel
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class AlertTypeListModel(
    val items: List<AlertTypeModel>,
    @SerialName("_links") val links: List<LinkModel>
) : Parcelable {

    // Each list is read as its size followed by its elements, mirroring writeToParcel
    constructor(parcel: Parcel) : this(
        List(parcel.readInt()) { AlertTypeModel.CREATOR.createFromParcel(parcel) },
        List(parcel.readInt()) { parcel.readParcelable<LinkModel>(LinkModel::class.java.classLoader)!! })

    override fun equals(o: Any?): Boolean {
        if (this === o) return true
        if (o !is AlertTypeListModel) return false

        if (items != o.items) return false
        if (links != o.links) return false

        return true
    }

    override fun hashCode(): Int {
        var result = items.hashCode()
        result = 31 * result + links.hashCode()
        return result
    }

    override fun toString() = "AlertTypeListModel(items=$items, _links=$links)"

    /**
     * Items are written without a class tag and read back with AlertTypeModel.CREATOR. Links go
     * through writeParcelable, which records the class so that readParcelable can find it. For
     * example, two items and one link are written as 2, item, item, 1, link.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(items.size)
        for (item in items) {
            item.writeToParcel(parcel, flags)
        }
        parcel.writeInt(links.size)
        for (link in links) {
            parcel.writeParcelable(link, flags)
        }
    }

    override fun describeContents() = 0

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<AlertTypeListModel> = object : Parcelable.Creator<AlertTypeListModel> {
            override fun createFromParcel(parcel: Parcel) = AlertTypeListModel(parcel)

            override fun newArray(size: Int): Array<AlertTypeListModel?> = arrayOfNulls(size)
        }
    }
}
