/*
 * Restores a JourneyNodeModel.TransitStop from a Parcel by reading two strings and then a
 * TransitStopModel from the transit API.
 */
package co.zenbevo.android.lib.journey_planning_api.impl.model

import android.os.Parcel
import android.os.Parcelable
import co.zenbevo.android.lib.transit_api.model.TransitStopModel

class TransitStopCreator : Parcelable.Creator<JourneyNodeModel.TransitStop> {
    override fun createFromParcel(source: Parcel): JourneyNodeModel.TransitStop {
        // The model is stored after the two strings but is the first constructor argument
        val primaryText = source.readString()
        val secondaryText = source.readString()
        // Loaded with the TransitStop node's class loader. This read must come after both string
        // reads, or the Parcel position would be wrong.
        val transitStop = source.readParcelable<TransitStopModel>(
            JourneyNodeModel.TransitStop::class.java.classLoader
        )
        // The values go to the constructor in the order they were read, strings first and the
        // model third.
        return JourneyNodeModel.TransitStop(primaryText, secondaryText, transitStop)
    }

    override fun newArray(size: Int): Array<JourneyNodeModel.TransitStop?> {
        return arrayOfNulls(size)
    }
}
