/*
 * Restores a JourneyNodeModel.Location from a Parcel by reading two strings followed by a
 * LocationModel.
 */
package co.zenbevo.android.lib.journey_planning_api.impl.model

import android.os.Parcel
import android.os.Parcelable
import co.zenbevo.android.lib.location.LocationModel

class LocationCreator : Parcelable.Creator<JourneyNodeModel.Location> {
    override fun createFromParcel(source: Parcel): JourneyNodeModel.Location {
        // Kotlin evaluates arguments left to right, so the reads happen in the order written, and
        // reordering them would put values in the wrong parameters.
        return JourneyNodeModel.Location(
            source.readString(),
            source.readString(),
            source.readParcelable<LocationModel>(JourneyNodeModel.Location::class.java.classLoader)
        )
    }

    override fun newArray(size: Int): Array<JourneyNodeModel.Location?> {
        return arrayOfNulls(size)
    }
}
