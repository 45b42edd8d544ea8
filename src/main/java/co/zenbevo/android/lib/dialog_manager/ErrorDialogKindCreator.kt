/*
 * Rebuilds a DialogKind.Error from a Parcel by reading its values in the order they were written,
 * and supplies empty typed arrays.
 */
package co.zenbevo.android.lib.dialog_manager

import android.os.Parcel
import android.os.Parcelable
import android.text.TextUtils

class ErrorDialogKindCreator : Parcelable.Creator<DialogKind.Error> {
    override fun createFromParcel(parcel: Parcel): DialogKind.Error {
        // Booleans arrive as ints, where nonzero means true; a zero flag before the second action
        // leaves that action null.
        return DialogKind.Error(
            parcel.readString()!!,
            TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(parcel),
            DialogAction.CREATOR.createFromParcel(parcel),
            if (parcel.readInt() == 0) null else DialogAction.CREATOR.createFromParcel(parcel),
            parcel.readInt() != 0,
            parcel.readInt() != 0
        )
    }

    override fun newArray(size: Int): Array<DialogKind.Error?> {
        return arrayOfNulls(size)
    }
}
