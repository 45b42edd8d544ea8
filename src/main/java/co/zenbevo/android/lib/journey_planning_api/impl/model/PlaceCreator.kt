/*
 * Restores a JourneyNodeModel.Place from a Parcel by reading two strings and then a PlaceModel,
 * and supplies arrays of Place filled with null.
 */
package co.zenbevo.android.lib.journey_planning_api.impl.model

import android.os.Parcel
import android.os.Parcelable
import co.zenbevo.android.lib.search_api.impl.model.place.PlaceModel

class PlaceCreator : Parcelable.Creator<JourneyNodeModel.Place> {
    override fun createFromParcel(source: Parcel): JourneyNodeModel.Place {
        // The model is stored after the two strings but is the first constructor argument
        val primaryText = source.readString()
        val secondaryText = source.readString()
        // Read last, after both strings. The Place class's loader lets PlaceModel be found, and a
        // null that was written reads back as null.
        val place = source.readParcelable<PlaceModel>(JourneyNodeModel.Place::class.java.classLoader)
        return JourneyNodeModel.Place(primaryText, secondaryText, place)
    }

    override fun newArray(size: Int): Array<JourneyNodeModel.Place?> {
        return arrayOfNulls(size)
    }
}
