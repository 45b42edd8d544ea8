package co.zenbevo.android.lib.search_api.impl.model.place

import android.os.Parcel
import android.os.Parcelable
import co.zenbevo.android.lib.location.LocationModel
import co.zenbevo.android.lib.networking.model.LinkModel
import kotlinx.serialization.Serializable
import places.codec.PlaceModelCreator

/**
 * A place found by the search API: an address, postcode, locality, point of interest, stop and so
 * on ([type]). [journeyNodeId] is the node the journey planner knows it by.
 */
@Serializable
data class PlaceModel(
    val id: String,
    val location: LocationModel,
    val name: String,
    val region: String? = null,
    val description: String? = null,
    val type: PlaceType? = null,
    val category: String? = null,
    val journeyNodeId: String,
    val links: List<LinkModel> = emptyList(),
) : Parcelable {

    private constructor(other: PlaceModel) : this(
        other.id, other.location, other.name, other.region, other.description,
        other.type, other.category, other.journeyNodeId, other.links,
    )

    /** Reads a place written by [writeToParcel]. */
    constructor(parcel: Parcel) : this(CREATOR.createFromParcel(parcel))

    /** The address line shown for the place: its description, else its region. */
    val address: String?
        get() = description ?: region

    /** The name followed by the region when there is one, e.g. "High Street, Leeds". */
    val formatedLabel: String
        get() = if (region.isNullOrBlank()) name else "$name, $region"

    override fun describeContents(): Int = 0

    /** Writes the fields in the order [PlaceModelCreator] reads them. */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeParcelable(location, flags)
        dest.writeString(name)
        dest.writeString(region)
        dest.writeString(description)
        if (type == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeString(type.name)
        }
        dest.writeString(category)
        dest.writeString(journeyNodeId)
        dest.writeInt(links.size)
        for (link in links) {
            dest.writeParcelable(link, flags)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PlaceModel> = PlaceModelCreator()
    }
}
