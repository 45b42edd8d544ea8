package co.zenbevo.android.lib.journey_planning_api.impl.model.request

import android.os.Parcel
import android.os.Parcelable
import co.zenbevo.android.lib.location.LocationModel

/** One end (origin or destination) of a journey plan request. */
data class JourneyPlanRequestNode(
    val id: String?,
    val name: String?,
    val location: LocationModel,
) : Parcelable {

    override fun describeContents(): Int = 0

    /** The write order is id, name, then the location; CREATOR reads them back in that order. */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeString(name)
        dest.writeParcelable(location, flags)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<JourneyPlanRequestNode> =
            object : Parcelable.Creator<JourneyPlanRequestNode> {
                override fun createFromParcel(parcel: Parcel): JourneyPlanRequestNode =
                    JourneyPlanRequestNode(
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readParcelable<LocationModel>(JourneyPlanRequestNode::class.java.classLoader)!!
                    )

                override fun newArray(size: Int): Array<JourneyPlanRequestNode?> = arrayOfNulls(size)
            }
    }
}
