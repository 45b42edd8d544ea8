/*
 * Holds a scanned hex tag URN as a Parcelable value so it can be passed through Parcels. The parse
 * function creates a tag only after a HexTagValidation accepts the code, and the urn is the only
 * field written to and read from a Parcel.
 */
package co.zenbevo.android.lib.barcode_scanner.hextag

import android.os.Parcel
import android.os.Parcelable

data class HexTag(
    val urn: String,
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(urn)
    }

    override fun toString(): String {
        return urn
    }

    companion object {
        /**
         * The hex tag a scanned [code] holds; throws InvalidHexTagException when [validation]
         * does not accept it.
         */
        internal fun parse(code: String, validation: HexTagValidation): HexTag {
            if (!validation.isValid(code)) throw InvalidHexTagException(code)
            return HexTag(code)
        }

        @JvmField
        val CREATOR: Parcelable.Creator<HexTag> = object : Parcelable.Creator<HexTag> {
            // Reads back the single string that writeToParcel wrote, so the two methods must stay
            // in step.
            override fun createFromParcel(parcel: Parcel): HexTag = HexTag(parcel.readString()!!)

            override fun newArray(size: Int): Array<HexTag?> = arrayOfNulls(size)
        }
    }
}
