package co.zenbevo.android.lib.journey_planning_api.impl.model.request

import android.os.Parcel
import android.os.Parcelable

/**
 * A journey to plan from [origin] to [destination]. A null [time] means leave now; [modes] are the
 * transport groups the user filtered on (empty: the planner's defaults).
 */
data class JourneyPlanRequest(
    val origin: JourneyPlanRequestNode,
    val destination: JourneyPlanRequestNode,
    val time: JourneyPlanRequestTime?,
    val prioritization: JourneyPlanPrioritization,
    val modes: List<String?>,
) : Parcelable {

    /** The requested time when it is an arrive-by time, else null. */
    val arrivalTime: JourneyPlanRequestTime?
        get() = time?.takeIf { it.mode == JourneyPlanRequestTimeMode.ArriveBy }

    override fun describeContents(): Int = 0

    /**
     * The write order is origin, destination, a presence flag and the time, the prioritization's
     * name, then the modes; CREATOR reads them back in that order.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        origin.writeToParcel(dest, flags)
        destination.writeToParcel(dest, flags)
        if (time == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            time.writeToParcel(dest, flags)
        }
        dest.writeString(prioritization.name)
        dest.writeStringList(modes)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<JourneyPlanRequest> =
            object : Parcelable.Creator<JourneyPlanRequest> {
                override fun createFromParcel(parcel: Parcel): JourneyPlanRequest =
                    JourneyPlanRequest(
                        JourneyPlanRequestNode.CREATOR.createFromParcel(parcel),
                        JourneyPlanRequestNode.CREATOR.createFromParcel(parcel),
                        if (parcel.readInt() == 0) null else JourneyPlanRequestTime.CREATOR.createFromParcel(parcel),
                        JourneyPlanPrioritization.valueOf(parcel.readString()!!),
                        parcel.createStringArrayList() ?: emptyList()
                    )

                override fun newArray(size: Int): Array<JourneyPlanRequest?> = arrayOfNulls(size)
            }
    }
}
