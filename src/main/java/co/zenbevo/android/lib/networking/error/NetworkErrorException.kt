package co.zenbevo.android.lib.networking.error

import android.os.Parcel
import android.os.Parcelable
import java.io.IOException

/**
 * A failed API call: either the connection failed ([Connection]) or the server answered with an
 * error status ([Response]). An IOException, so OkHttp interceptors may throw it.
 */
sealed class NetworkErrorException(message: String?, cause: Throwable?) : IOException(message, cause) {

    /** The request did not reach the server or no answer came back. */
    class Connection(cause: Throwable) : NetworkErrorException(cause.message, cause)

    /**
     * The server answered with [statusCode] outside 100..399; [response] is the decoded error body
     * (null when absent or undecodable) and [body] its raw text.
     */
    class Response(
        val statusCode: Int,
        val response: NetworkErrorResponse?,
        val body: String?,
    ) : NetworkErrorException("HTTP $statusCode" + (response?.code?.let { " ($it)" } ?: ""), null), Parcelable {

        override fun describeContents(): Int = 0

        /** The code, a presence flag with the decoded body, then the raw body, as [ResponseCreator] reads them. */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(statusCode)
            if (response == null) {
                dest.writeInt(0)
            } else {
                dest.writeInt(1)
                response.writeToParcel(dest, flags)
            }
            dest.writeString(body)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Response> = ResponseCreator()
        }
    }
}
