/*
 * Holds a page of agencies together with its links, with "_links" as the JSON key for links. It is
 * written to and read from a Parcel as two counted sections, items first and then links. Items are
 * written through their own writeToParcel and read back with a parcelize-generated creator. Links
 * use writeParcelable and readParcelable.
 */
package co.zenbevo.android.lib.agencies_api

import android.os.Parcel
import kotlinx.parcelize.parcelableCreator
import android.os.Parcelable
import co.zenbevo.android.lib.networking.model.LinkModel
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class AgencyListModel(
    val items: List<AgencyModel>,
    @SerialName("_links") val links: List<LinkModel>
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Equality and hashing use both lists, so two pages match only when items and links are equal
     * in the same order.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AgencyListModel) return false

        if (items != other.items) return false
        if (links != other.links) return false

        return true
    }

    override fun hashCode(): Int {
        var result = items.hashCode()
        result = 31 * result + links.hashCode()
        return result
    }

    override fun toString(): String {
        return "AgencyListModel(items=$items, _links=$links)"
    }

    /**
     * Each section starts with its size so the reader knows how many entries to read. Items are
     * written without a class header. Links go through writeParcelable, which records the class
     * with each entry.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(items.size)
        items.forEach { it.writeToParcel(dest, flags) }
        dest.writeInt(links.size)
        links.forEach { dest.writeParcelable(it, flags) }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AgencyListModel> = object : Parcelable.Creator<AgencyListModel> {
            override fun createFromParcel(parcel: Parcel): AgencyListModel {
                return AgencyListModel(
                    ArrayList<AgencyModel>().apply {
                        // The item count read here must come from the first int written, because
                        // the item records follow it directly.
                        var sizeOfItems = parcel.readInt()
                        repeat(sizeOfItems) {
                            add(parcelableCreator<AgencyModel>().createFromParcel(parcel))
                        }
                    },
                    ArrayList<LinkModel>().apply {
                        var sizeOfLinks = parcel.readInt()
                        repeat(sizeOfLinks) {
                            // LinkModel's class loader is used to resolve the recorded class, and
                            // the non-null assertion makes a null entry throw
                            // NullPointerException.
                            add(parcel.readParcelable<LinkModel>(LinkModel::class.java.classLoader)!!)
                        }
                    })
            }

            override fun newArray(size: Int): Array<AgencyListModel?> {
                return arrayOfNulls(size)
            }
        }
    }
}
