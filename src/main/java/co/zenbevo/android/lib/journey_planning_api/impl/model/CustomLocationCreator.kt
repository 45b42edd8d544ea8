/*
 * Rebuilds a JourneyNodeModel.CustomLocation from a Parcel by reading two strings and then an
 * AgencyCustomLocationModel, so the writing side must put them into the Parcel in that same order.
 */
package co.zenbevo.android.lib.journey_planning_api.impl.model

import android.os.Parcel
import android.os.Parcelable
import co.zenbevo.android.lib.agencies_api.model.AgencyCustomLocationModel

class CustomLocationCreator : Parcelable.Creator<JourneyNodeModel.CustomLocation> {
    override fun createFromParcel(source: Parcel): JourneyNodeModel.CustomLocation {
        // The model is stored after the two strings but is the first constructor argument
        val primaryText = source.readString()
        val secondaryText = source.readString()
        // The node class's loader lets the nested model's class be found, and a null written here
        // reads back as null.
        val customLocation = source.readParcelable<AgencyCustomLocationModel>(
            JourneyNodeModel.CustomLocation::class.java.classLoader
        )
        return JourneyNodeModel.CustomLocation(primaryText, secondaryText, customLocation)
    }

    override fun newArray(size: Int): Array<JourneyNodeModel.CustomLocation?> {
        // Every slot starts null, as the Parcelable array contract expects.
        return arrayOfNulls(size)
    }
}
