package co.zenbevo.android.lib.networking.error

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.Serializable

/**
 * The error body an API sends with a failed response. [code] is the machine-readable error code
 * (e.g. "AccountSuspended") that [hasErrorCode] compares. All fields may be missing.
 */
@Serializable
data class NetworkErrorResponse(
    val code: String? = null,
    val message: String? = null,
    val detail: String? = null,
    val traceId: String? = null,
) : Parcelable {

    override fun describeContents(): Int = 0

    /** Four strings in constructor order, as CREATOR reads them. */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(code)
        dest.writeString(message)
        dest.writeString(detail)
        dest.writeString(traceId)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<NetworkErrorResponse> {
            override fun createFromParcel(source: Parcel): NetworkErrorResponse =
                NetworkErrorResponse(source.readString(), source.readString(), source.readString(), source.readString())

            override fun newArray(size: Int): Array<NetworkErrorResponse?> = arrayOfNulls(size)
        }
    }
}
