package co.zenbevo.android.lib.dialog_manager

import android.os.Parcel
import android.os.Parcelable

/** The answer a dialog sends back: one of its three buttons, or cancelled. Parcelled by name. */
enum class DialogResponse : Parcelable {
    Button1,
    Button2,
    Button3,
    Cancel;

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(name)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<DialogResponse> {
            override fun createFromParcel(source: Parcel): DialogResponse = valueOf(source.readString()!!)

            override fun newArray(size: Int): Array<DialogResponse?> = arrayOfNulls(size)
        }
    }
}
