/*
 * Rebuilds smartcard travel tokens from a parcel as six strings read in sequence. The first, third
 * and fourth must be present, while the second, fifth and sixth may be null.
 */
package travel.ticketless.app.activities.pelmetor

import android.os.Parcel
import android.os.Parcelable
import travel.ticketless.app.activities.pelmetor.PelmeTorContract.TokenList.Model.TravelToken

/** Reads a [TravelToken.Smartcard] back in the order its writeToParcel writes it. */
class SmartcardTokenCreator : Parcelable.Creator<TravelToken.Smartcard> {
    /**
     * A null in a required slot throws at its !!, and any change to the written order shifts every
     * later field.
     */
    override fun createFromParcel(source: Parcel): TravelToken.Smartcard = TravelToken.Smartcard(
        source.readString()!!,
        source.readString(),
        source.readString()!!,
        source.readString()!!,
        source.readString(),
        source.readString()
    )

    /**
     * Every slot of the new array starts null.
     */
    override fun newArray(size: Int): Array<TravelToken.Smartcard?> = arrayOfNulls(size)
}
