/*
 * Rebuilds a DialogKind.Success from a Parcel in write order: a non-null string, a char sequence,
 * a required DialogAction, and an int where nonzero means true.
 */
package co.zenbevo.android.lib.dialog_manager

import android.os.Parcel
import android.os.Parcelable
import android.text.TextUtils

class SuccessDialogKindCreator : Parcelable.Creator<DialogKind.Success> {
    override fun createFromParcel(parcel: Parcel): DialogKind.Success {
        return DialogKind.Success(
            parcel.readString()!!,
            TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(parcel),
            DialogAction.CREATOR.createFromParcel(parcel),
            parcel.readInt() != 0
        )
    }

    override fun newArray(size: Int): Array<DialogKind.Success?> {
        return arrayOfNulls(size)
    }
}
