/*
 * Carries a route name through JSON and through a hand-written parcel whose whole layout is that
 * one string, so the writer and CREATOR must stay in step.
 */
package co.zenbevo.android.lib.journey_planning_api.impl.model

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.Serializable

/** A route a journey disruption affects, by name. */
@Serializable
data class JourneyDisruptionRouteModel(
    val name: String,
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(name)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<JourneyDisruptionRouteModel> {
            // Reads back the one string writeToParcel wrote; a null string there throws at the !!.
            override fun createFromParcel(parcel: Parcel): JourneyDisruptionRouteModel =
                JourneyDisruptionRouteModel(parcel.readString()!!)

            override fun newArray(size: Int): Array<JourneyDisruptionRouteModel?> = arrayOfNulls(size)
        }
    }
}
