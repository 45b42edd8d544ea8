/*
 * Rebuilds a PlaceModel from a Parcel by reading its fields in a fixed order, which must match the
 * order they were written in.
 */
package places.codec

import android.os.Parcel
import android.os.Parcelable
import co.zenbevo.android.lib.location.LocationModel
import co.zenbevo.android.lib.networking.model.LinkModel
import co.zenbevo.android.lib.search_api.impl.model.place.PlaceModel
import co.zenbevo.android.lib.search_api.impl.model.place.PlaceType

class PlaceModelCreator : Parcelable.Creator<PlaceModel> {
    override fun newArray(size: Int): Array<PlaceModel?> {
        return arrayOfNulls<PlaceModel>(size)
    }

    override fun createFromParcel(parcel: Parcel): PlaceModel {
        val id = parcel.readString()
        val location: LocationModel? = parcel.readParcelable(PlaceModel::class.java.classLoader)
        val name = parcel.readString()
        val region = parcel.readString()
        val description = parcel.readString()
        // An int flag comes before the type: 0 means null, and anything else means the enum name
        // string follows.
        val type = if (parcel.readInt() == 0) null else PlaceType.valueOf(parcel.readString()!!)
        val category = parcel.readString()
        val journeyNodeId = parcel.readString()
        // A count comes first, then that many links, and a null link throws.
        val linkCount = parcel.readInt()
        val links = ArrayList<LinkModel>(linkCount)
        var i = 0
        while (i != linkCount) {
            links.add(parcel.readParcelable<LinkModel>(PlaceModel::class.java.classLoader)!!)
            i++
        }
        // id, location, name and journeyNodeId must be present, or the non-null assertions throw.
        return PlaceModel(
            id!!,
            location!!,
            name!!,
            region,
            description,
            type,
            category,
            journeyNodeId!!,
            links
        )
    }
}
