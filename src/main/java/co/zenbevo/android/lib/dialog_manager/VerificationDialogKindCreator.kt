/*
 * Rebuilds a DialogKind.Verification from a Parcel, reading a non-null string, three char
 * sequences, a required action, an optional action and a boolean, in write order.
 */
package co.zenbevo.android.lib.dialog_manager

import android.os.Parcel
import android.os.Parcelable
import android.text.TextUtils

class VerificationDialogKindCreator : Parcelable.Creator<DialogKind.Verification> {
    override fun createFromParcel(parcel: Parcel): DialogKind.Verification {
        // A null string at the head of the parcel throws from the !! assertion instead of
        // producing a dialog kind.
        return DialogKind.Verification(
            parcel.readString()!!,
            TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(parcel),
            TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(parcel),
            TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(parcel),
            DialogAction.CREATOR.createFromParcel(parcel),
            if (parcel.readInt() == 0) null else DialogAction.CREATOR.createFromParcel(parcel),
            parcel.readInt() != 0
        )
    }

    override fun newArray(size: Int): Array<DialogKind.Verification?> {
        return arrayOfNulls(size)
    }
}
