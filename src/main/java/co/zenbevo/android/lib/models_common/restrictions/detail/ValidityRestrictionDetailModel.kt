package co.zenbevo.android.lib.models_common.restrictions.detail

import android.os.Parcel
import android.os.Parcelable
import co.zenbevo.android.lib.models_common.restrictions.detail.validity.ValidityWindow
import kotlinx.serialization.Serializable

/** When in the week a ticket may be used: its [windows], with [text] as the operator's own wording. */
@Serializable
data class ValidityRestrictionDetailModel(
    val text: String? = null,
    val windows: List<ValidityWindow>? = null,
) : RestrictionDetailModel {

    override val label: String? get() = text

    override fun describeContents(): Int = 0

    // A 0/1 flag before the window list, then its size and the windows written bare.
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(text)
        if (windows == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(windows.size)
            for (window in windows) {
                window.writeToParcel(dest, flags)
            }
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ValidityRestrictionDetailModel> =
            object : Parcelable.Creator<ValidityRestrictionDetailModel> {
                override fun createFromParcel(parcel: Parcel) = ValidityRestrictionDetailModel(
                    parcel.readString(),
                    if (parcel.readInt() != 0) {
                        List(parcel.readInt()) { ValidityWindow.CREATOR.createFromParcel(parcel) }
                    } else null,
                )

                override fun newArray(size: Int): Array<ValidityRestrictionDetailModel?> = arrayOfNulls(size)
            }
    }
}
