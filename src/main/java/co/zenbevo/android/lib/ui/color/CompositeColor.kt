/*
 * A color that is either a resource id resolved through the Context or a raw color int with an
 * optional night variant. Each variant writes itself to a Parcel, and its Creator reads the same
 * fields back in the same order; resolveColor picks the value to draw.
 */
package co.zenbevo.android.lib.ui.color

import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import app.util2.isNightModeActive2

sealed class CompositeColor : Parcelable {

    data class Resource(val colorRes: Int) : CompositeColor() {

        override fun describeContents() = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(colorRes)
        }

        companion object {

            @JvmField
            val CREATOR: Parcelable.Creator<Resource> = ResourceCreator()
        }
    }

    data class Colors(val color: Int, val colorNight: Int?) : CompositeColor() {

        override fun describeContents() = 0

        override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
            writeInt(color)

            // The 0/1 flag tells ColorsCreator whether a third int follows; for example, Colors(5,
            // null) writes 5, 0 and Colors(5, 7) writes 5, 1, 7.
            if (colorNight == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(colorNight)
            }
        }

        companion object {

            @JvmField
            val CREATOR: Parcelable.Creator<Colors> = ColorsCreator()
        }
    }

    fun resolveColor(context: Context): Int {
        return when (this) {
            is Colors -> {
                // In night mode a missing night color falls back to the day color.
                if (isNightModeActive2(context)) {
                    colorNight
                            ?: color
                } else {
                    color
                }
            }
            is Resource -> {
                context.getColor(colorRes)
            }
        }
    }

    companion object
}
