/*
 * Carries the success and failure callback URLs for a contactless registration. It can be
 * serialized with kotlinx.serialization and is written to a Parcel by hand.
 */
package co.zenbevo.android.lib.travel_tokens.contactless

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.Serializable
import kotlin.jvm.JvmField

@Serializable
public data class ContactlessTravelTokenRegistrationRequest(
    val successCallbackUrl: String,
    val failureCallbackUrl: String,
) : Parcelable {

    override fun describeContents(): Int = 0

    /**
     * The fields are written in this order, and CREATOR reads them back in the same order.
     * Reordering either side swaps the two URLs.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(successCallbackUrl)
        dest.writeString(failureCallbackUrl)
    }

    companion object {

        @[JvmField Suppress("unused")]
        val CREATOR: Parcelable.Creator<ContactlessTravelTokenRegistrationRequest> =
            object : Parcelable.Creator<ContactlessTravelTokenRegistrationRequest> {
                override fun createFromParcel(source: Parcel): ContactlessTravelTokenRegistrationRequest {
                    // checkNotNull throws IllegalStateException when the parcel holds a null
                    // string where a URL is expected.
                    val successCallbackUrl = checkNotNull(source.readString()) { "successCallbackUrl is null" }
                    val failureCallbackUrl = checkNotNull(source.readString()) { "failureCallbackUrl is null" }

                    return ContactlessTravelTokenRegistrationRequest(
                        successCallbackUrl,
                        failureCallbackUrl,
                    )
                }

                override fun newArray(size: Int): Array<ContactlessTravelTokenRegistrationRequest?> =
                    arrayOfNulls(size)
            }
    }
}
