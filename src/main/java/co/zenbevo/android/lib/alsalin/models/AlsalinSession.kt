/*
 * Holds a session key and version, writing them to a Parcel as a string and then an int and
 * reading them back in that same order; it is also kotlinx-serializable.
 */
package co.zenbevo.android.lib.alsalin.models

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.Serializable

@Serializable
data class AlsalinSession(val key: String, val version : Int) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AlsalinSession> = object : Parcelable.Creator<AlsalinSession> {
            // Reads must mirror the order in writeToParcel. A null string from the parcel makes
            // the !! throw a NullPointerException.
            override fun createFromParcel(parcel: Parcel): AlsalinSession =
                AlsalinSession(parcel.readString()!!, parcel.readInt())

            override fun newArray(size: Int): Array<AlsalinSession?> = arrayOfNulls(size)
        }
    }

    override fun describeContents() = 0
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(key)
        out.writeInt(version)
    }
}
