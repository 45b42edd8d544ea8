/*
 * Rebuilds a DialogKind.Progress from a Parcel: a string that must not be null, a char sequence,
 * then an action read only when the preceding int is nonzero.
 */
package co.zenbevo.android.lib.dialog_manager

import android.os.Parcel
import android.os.Parcelable
import android.text.TextUtils

class ProgressDialogKindCreator : Parcelable.Creator<DialogKind.Progress> {
    override fun createFromParcel(parcel: Parcel): DialogKind.Progress {
        return DialogKind.Progress(
            parcel.readString()!!,
            TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(parcel),
            if (parcel.readInt() == 0) null else DialogAction.CREATOR.createFromParcel(parcel)
        )
    }

    override fun newArray(size: Int): Array<DialogKind.Progress?> {
        return arrayOfNulls(size)
    }
}
