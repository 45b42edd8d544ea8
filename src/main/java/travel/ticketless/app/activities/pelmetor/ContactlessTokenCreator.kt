/*
 * Rebuilds contactless travel tokens from a parcel as five strings read in sequence. The first,
 * third and fourth must be present, while the second and fifth may be null.
 */
package travel.ticketless.app.activities.pelmetor

import android.os.Parcel
import android.os.Parcelable
import travel.ticketless.app.activities.pelmetor.PelmeTorContract.TokenList.Model.TravelToken

/** Reads a [TravelToken.Contactless] back in the order its writeToParcel writes it. */
class ContactlessTokenCreator : Parcelable.Creator<TravelToken.Contactless> {
    /**
     * A null in a required slot throws at its !!, and reading out of the written order shifts
     * every later field.
     */
    override fun createFromParcel(source: Parcel): TravelToken.Contactless = TravelToken.Contactless(
        source.readString()!!,
        source.readString(),
        source.readString()!!,
        source.readString()!!,
        source.readString()
    )

    /**
     * Every slot of the new array starts null.
     */
    override fun newArray(size: Int): Array<TravelToken.Contactless?> = arrayOfNulls(size)
}
