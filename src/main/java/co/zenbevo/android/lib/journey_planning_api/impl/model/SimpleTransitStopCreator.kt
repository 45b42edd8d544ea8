/*
 * Restores a JourneyNodeModel.SimpleTransitStop from a Parcel, reading the same layout as
 * LocationCreator, two strings then a LocationModel, but building the simple transit stop node.
 */
package co.zenbevo.android.lib.journey_planning_api.impl.model

import android.os.Parcel
import android.os.Parcelable
import co.zenbevo.android.lib.location.LocationModel

class SimpleTransitStopCreator : Parcelable.Creator<JourneyNodeModel.SimpleTransitStop> {
    override fun createFromParcel(source: Parcel): JourneyNodeModel.SimpleTransitStop {
        // The three reads run in argument order, so the writer must emit the first string, the
        // second string and the LocationModel in that sequence.
        return JourneyNodeModel.SimpleTransitStop(
            source.readString(),
            source.readString(),
            source.readParcelable<LocationModel>(JourneyNodeModel.SimpleTransitStop::class.java.classLoader)
        )
    }

    override fun newArray(size: Int): Array<JourneyNodeModel.SimpleTransitStop?> {
        return arrayOfNulls(size)
    }
}
