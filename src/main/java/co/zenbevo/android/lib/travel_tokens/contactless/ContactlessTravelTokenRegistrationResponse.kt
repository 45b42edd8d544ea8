/*
 * Holds the registration URL returned for a contactless registration. It can be serialized with
 * kotlinx.serialization and is written to a Parcel as a single string.
 */
package co.zenbevo.android.lib.travel_tokens.contactless

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.Serializable
import kotlin.jvm.JvmField

@Serializable
public data class ContactlessTravelTokenRegistrationResponse(
    val registrationUrl: String,
) : Parcelable {

    /**
     * Zero, because the parcel holds only a string and no file descriptors.
     */
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(registrationUrl)
    }

    companion object {

        @[JvmField Suppress("unused")]
        val CREATOR: Parcelable.Creator<ContactlessTravelTokenRegistrationResponse> =
            object : Parcelable.Creator<ContactlessTravelTokenRegistrationResponse> {
                override fun createFromParcel(source: Parcel): ContactlessTravelTokenRegistrationResponse {
                    // A null string in the parcel throws IllegalStateException instead of building
                    // a response with no URL.
                    val url = checkNotNull(source.readString()) { "registrationUrl is null" }

                    return ContactlessTravelTokenRegistrationResponse(url)
                }

                override fun newArray(size: Int): Array<ContactlessTravelTokenRegistrationResponse?> =
                    arrayOfNulls(size)
            }
    }
}
