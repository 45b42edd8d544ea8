/*
 * Rebuilds a NetworkErrorException.Response from a Parcel by reading the status code, an optional
 * error body, then the raw text.
 */
package co.zenbevo.android.lib.networking.error

import android.os.Parcel
import android.os.Parcelable
import co.zenbevo.android.lib.networking.error.NetworkErrorException.Response

/**
 * [Parcelable.Creator] for [NetworkErrorException.Response].
 */
class ResponseCreator : Parcelable.Creator<Response> {

    /**
     * A flag int of 0 means no error body; any other value means a NetworkErrorResponse is read
     * before the string.
     */
    override fun createFromParcel(source: Parcel) = Response(
            source.readInt(),
            if (source.readInt() == 0) null else NetworkErrorResponse.CREATOR.createFromParcel(source),
            source.readString())

    override fun newArray(size: Int): Array<Response?> {
        return arrayOfNulls(size)
    }

}
