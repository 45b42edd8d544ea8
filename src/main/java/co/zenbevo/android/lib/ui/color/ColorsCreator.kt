/*
 * Rebuilds CompositeColor.Colors from a Parcel in the order Colors.writeToParcel writes it: the
 * day color, then a presence flag, then the night color only when that flag is nonzero.
 */
package co.zenbevo.android.lib.ui.color

import android.os.Parcel
import android.os.Parcelable

class ColorsCreator: Parcelable.Creator<CompositeColor.Colors> {

    override fun createFromParcel(parcel: Parcel): CompositeColor.Colors {
        return CompositeColor.Colors(
                color = parcel.readInt(),
                colorNight = when (parcel.readInt()) {
                    0 -> null
                    else -> parcel.readInt()
                }
        )
    }

    override fun newArray(size: Int): Array<CompositeColor.Colors?> {
        return arrayOfNulls(size)
    }
}
