/*
 * Rebuilds a DialogKind.Generic from a Parcel, reading values in exactly the order they were
 * written, since a Parcel holds no field names.
 */
package co.zenbevo.android.lib.dialog_manager

import android.os.Parcel
import android.os.Parcelable
import android.text.TextUtils

class GenericDialogKindCreator : Parcelable.Creator<DialogKind.Generic> {
    override fun createFromParcel(parcel: Parcel): DialogKind.Generic {
        // Each optional action is preceded by a presence int, where zero means absent; the plain
        // int after them is passed through unchanged, and the last two ints become booleans.
        return DialogKind.Generic(
            parcel.readString()!!,
            TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(parcel),
            TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(parcel),
            DialogAction.CREATOR.createFromParcel(parcel),
            if (parcel.readInt() == 0) null else DialogAction.CREATOR.createFromParcel(parcel),
            if (parcel.readInt() != 0) SupplementaryAction.CREATOR.createFromParcel(parcel) else null,
            parcel.readInt(),
            parcel.readInt() != 0,
            parcel.readInt() != 0
        )
    }

    override fun newArray(size: Int): Array<DialogKind.Generic?> {
        return arrayOfNulls(size)
    }
}
