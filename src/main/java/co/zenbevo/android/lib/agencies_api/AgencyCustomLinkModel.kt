/*
 * Defines a custom link that can be turned into JSON and back, where the JSON key "id" fills
 * linkId, and that can be written to and read from an Android Parcel by hand. Children are links
 * of the same type, so a link forms a tree. writeToParcel and CREATOR.createFromParcel must handle
 * the fields in the same order. Nullable non-string fields carry an int flag so the reader knows
 * whether a value follows.
 */
package co.zenbevo.android.lib.agencies_api

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class AgencyCustomLinkModel(
    @SerialName("id") val linkId: String,
    val label: String,
    val value: String? = null,
    val type: PresenceKind? = null,
    val contentType: String? = null,
    val children: List<AgencyCustomLinkModel>? = null
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The write order is id, label, value, type flag and name, contentType, then the children
     * block; createFromParcel reads in exactly this sequence.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(linkId)
        dest.writeString(label)
        dest.writeString(value)
        // A 0 marks a null type, and a 1 is followed by the type's name, which the reader turns
        // back with PresenceKind.valueOf.
        if (type == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeString(type.name)
        }
        dest.writeString(contentType)
        // Children are written inline as a flag, a count and then each child's own fields, so a
        // tree of any depth goes into one flat stream with no class headers.
        if (children == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(children.size)
            children.forEach {
                it.writeToParcel(dest, flags)
            }
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AgencyCustomLinkModel> = object : Parcelable.Creator<AgencyCustomLinkModel> {
            override fun createFromParcel(parcel: Parcel): AgencyCustomLinkModel {
                // A null id or label read from the parcel becomes an empty string, because those
                // constructor parameters are non-null.
                return AgencyCustomLinkModel(
                    parcel.readString() ?: "",
                    parcel.readString() ?: "",
                    parcel.readString(),
                    if (parcel.readInt() != 0) PresenceKind.valueOf(
                        parcel.readString() ?: ""
                    ) else null,
                    parcel.readString(),
                    if (parcel.readInt() != 0) {
                        val list = ArrayList<AgencyCustomLinkModel>()
                        // The count written before the children sets how many nested records to
                        // read, for example 2 gives two recursive reads.
                        val count = parcel.readInt()
                        for (i in 0 until count) {
                            // Each child is read through the same creator, which mirrors the
                            // inline recursion in writeToParcel.
                            list.add(CREATOR.createFromParcel(parcel))
                        }
                        list
                    } else {
                        null
                    }
                )
            }

            override fun newArray(size: Int): Array<AgencyCustomLinkModel?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * All six fields must match, and children are compared by list equality, so whole subtrees are
     * compared element by element.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AgencyCustomLinkModel) return false

        if (linkId != other.linkId) return false
        if (label != other.label) return false
        if (value != other.value) return false
        if (type != other.type) return false
        if (contentType != other.contentType) return false
        if (children != other.children) return false

        return true
    }

    /**
     * Fields are folded in with a multiplier of 31, and each null field adds 0 at its step.
     */
    override fun hashCode(): Int {
        var result = linkId.hashCode()
        result = 31 * result + label.hashCode()
        result = 31 * result + (value?.hashCode() ?: 0)
        result = 31 * result + (type?.hashCode() ?: 0)
        result = 31 * result + (contentType?.hashCode() ?: 0)
        result = 31 * result + (children?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "AgencyCustomLinkModel(linkId=$linkId, label=$label, value=$value, type=$type, contentType=$contentType, children=$children)"
    }
}
