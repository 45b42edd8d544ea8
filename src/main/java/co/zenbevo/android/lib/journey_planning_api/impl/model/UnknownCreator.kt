/*
 * Turns a parcelled JourneyNodeModel.Unknown back into the shared object after skipping its single
 * int.
 */
package co.zenbevo.android.lib.journey_planning_api.impl.model

import android.os.Parcel
import android.os.Parcelable

class UnknownCreator : Parcelable.Creator<JourneyNodeModel.Unknown> {
    override fun createFromParcel(source: Parcel): JourneyNodeModel.Unknown {
        source.readInt() // consumes the marker int written for the singleton
        // No state is rebuilt, so every read yields the same object.
        return JourneyNodeModel.Unknown
    }

    override fun newArray(size: Int): Array<JourneyNodeModel.Unknown?> {
        return arrayOfNulls(size)
    }
}
