/*
 * Pairs a DialogResponse with a display label as a Parcelable value, compared and hashed by both
 * fields. writeToParcel writes the response first and then the label, and CREATOR reads them back
 * in that same order, so the two must change together.
 */
package co.zenbevo.android.lib.dialog_manager

import android.os.Parcel
import android.os.Parcelable
import android.text.TextUtils

class DialogAction(
        val response: DialogResponse,
        val label: CharSequence
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DialogAction) return false

        if (response != other.response) return false
        if (label != other.label) return false

        return true
    }

    override fun hashCode(): Int {
        var result = response.hashCode()
        // Mixes the same two fields that equals compares, so equal actions always share a hash
        // code.
        result = 31 * result + label.hashCode()
        return result
    }

    override fun toString(): String {
        return "DialogAction(response=$response, label=$label)"
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        response.writeToParcel(dest, flags)
        // TextUtils keeps a styled label's supported spans, not only its plain text.
        TextUtils.writeToParcel(label, dest, flags)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<DialogAction> {
            override fun createFromParcel(source: Parcel): DialogAction {
                return DialogAction(
                        DialogResponse.CREATOR.createFromParcel(source),
                        TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(source)
                )
            }

            override fun newArray(size: Int): Array<DialogAction?> {
                return arrayOfNulls(size)
            }
        }
    }
}
