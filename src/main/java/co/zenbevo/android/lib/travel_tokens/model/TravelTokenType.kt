package co.zenbevo.android.lib.travel_tokens.model

import android.os.Parcel
import android.os.Parcelable

/** Kind of travel token. Parcelled by name. */
enum class TravelTokenType : Parcelable {
    Smartcard,
    Contactless;

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(name)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<TravelTokenType> {
            override fun createFromParcel(source: Parcel): TravelTokenType = valueOf(source.readString()!!)

            override fun newArray(size: Int): Array<TravelTokenType?> = arrayOfNulls(size)
        }

        /** The type of the given API name (case-insensitive), or null when the app does not know it. */
        @JvmStatic
        fun fromValue(value: String?): TravelTokenType? = entries.firstOrNull { it.name.equals(value, ignoreCase = true) }
    }
}
