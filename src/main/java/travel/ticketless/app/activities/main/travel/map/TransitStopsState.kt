/*
 * Models the status shown for transit stops on the map as a Parcelable sealed hierarchy with five
 * cases: no message, a zoom hint, a preferences hint, loading, or an error. Each case writes its
 * own fields to a Parcel and exposes the static CREATOR that the Parcelable contract requires.
 */
package travel.ticketless.app.activities.main.travel.map

import android.os.Parcel
import android.os.Parcelable

sealed class TransitStopsState : Parcelable {
    data class None(val animate: Boolean) : TransitStopsState() {
        override fun describeContents() = 0
        override fun writeToParcel(dest: Parcel, flags: Int) {
            // The Boolean is stored as an int, 1 for true and 0 for false; Zoom writes its flag
            // the same way.
            dest.writeInt(if (animate) 1 else 0)
        }

        companion object {
            @JvmField val CREATOR: Parcelable.Creator<None> = TransitStopsNoneCreator()
        }
    }

    data class Zoom(val more: Boolean) : TransitStopsState() {
        override fun describeContents() = 0
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(if (more) 1 else 0)
        }

        companion object {
            @JvmField val CREATOR: Parcelable.Creator<Zoom> = TransitStopsZoomCreator()
        }
    }

    data object Preferences : TransitStopsState() {
        override fun describeContents() = 0
        override fun writeToParcel(dest: Parcel, flags: Int) {
            // A fixed 1 is written even though this object carries no fields; Loading does the
            // same.
            dest.writeInt(1)
        }

        @JvmField val CREATOR: Parcelable.Creator<Preferences> = TransitStopsPreferencesCreator()
    }

    data object Loading : TransitStopsState() {
        override fun describeContents() = 0
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(1)
        }

        @JvmField val CREATOR: Parcelable.Creator<Loading> = TransitStopsLoadingCreator()
    }

    data class Error(val throwable: Throwable?) : TransitStopsState() {
        override fun describeContents() = 0
        override fun writeToParcel(dest: Parcel, flags: Int) {
            // The Throwable goes through Java serialization, and a null throwable is written as a
            // null entry.
            dest.writeSerializable(throwable)
        }

        companion object {
            @JvmField val CREATOR: Parcelable.Creator<Error> = TransitStopsErrorCreator()
        }
    }
}
