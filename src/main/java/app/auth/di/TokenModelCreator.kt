/*
 * Rebuilds a TokenModel from a Parcel by reading a string, a serialized ZonedDateTime and four
 * more strings, in that order. The parcel must have been written in the same order, and newArray
 * returns an array of nulls.
 */
package app.auth.di

import android.os.Parcel
import android.os.Parcelable
import co.zenbevo.android.lib.auth_api.TokenModel
import java.time.ZonedDateTime

class TokenModelCreator : Parcelable.Creator<TokenModel> {

    override fun createFromParcel(parcel: Parcel): TokenModel {
        return TokenModel(
            parcel.readString(),
            parcel.readSerializable() as ZonedDateTime,
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString()
        )
    }

    override fun newArray(size: Int): Array<TokenModel?> {
        return arrayOfNulls(size)
    }
}
