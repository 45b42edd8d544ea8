/*
 * An extra action carried by a Generic dialog: the response it sends, an icon value, and separate
 * labels for the normal and pressed states.
 */
package co.zenbevo.android.lib.dialog_manager

import android.os.Parcel
import android.os.Parcelable
import android.text.TextUtils

data class SupplementaryAction(
    val response: DialogResponse,
    val icon: Int,
    val label: CharSequence,
    val pressedLabel: CharSequence
) : Parcelable {
    override fun describeContents() = 0

    /**
     * This field order is what the CREATOR below reads back, so a change to one needs the same
     * change to the other.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        response.writeToParcel(dest, flags)
        dest.writeInt(icon)
        TextUtils.writeToParcel(label, dest, flags)
        TextUtils.writeToParcel(pressedLabel, dest, flags)
    }

    companion object {
        /** Reads the fields in writeToParcel's order (as app.parcel.MultiParcelCreator kind 7 does), typed. */
        @JvmField
        val CREATOR = object : Parcelable.Creator<SupplementaryAction> {
            override fun createFromParcel(parcel: Parcel) = SupplementaryAction(
                DialogResponse.CREATOR.createFromParcel(parcel),
                parcel.readInt(),
                TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(parcel),
                TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(parcel),
            )

            // Returns an array of nulls of the given size, as Parcelable.Creator requires for
            // array unmarshalling.
            override fun newArray(size: Int) = arrayOfNulls<SupplementaryAction>(size)
        }
    }
}
