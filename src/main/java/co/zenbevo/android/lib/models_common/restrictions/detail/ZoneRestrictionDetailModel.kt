/*
 * Holds the zone detail of a restriction for kotlinx.serialization and Parcel transport. The zone
 * name doubles as the display label, and both are null when no name is given.
 */
package co.zenbevo.android.lib.models_common.restrictions.detail

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.Serializable

/** The zone a ticket is restricted to, by its display name. */
@Serializable
data class ZoneRestrictionDetailModel(val name: String? = null) : RestrictionDetailModel {

    override val label: String? get() = name

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(name)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ZoneRestrictionDetailModel> =
            object : Parcelable.Creator<ZoneRestrictionDetailModel> {
                // Restores the one nullable string that writeToParcel stores; a missing name comes
                // back as null rather than failing.
                override fun createFromParcel(parcel: Parcel) = ZoneRestrictionDetailModel(parcel.readString())

                override fun newArray(size: Int): Array<ZoneRestrictionDetailModel?> = arrayOfNulls(size)
            }
    }
}
