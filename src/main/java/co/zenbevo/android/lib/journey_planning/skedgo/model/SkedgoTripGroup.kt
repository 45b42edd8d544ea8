/*
 * Groups a list of trips with an optional frequency that stays null when absent, serializable and
 * parcelable like the trips it holds.
 */
package co.zenbevo.android.lib.journey_planning.skedgo.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

@Serializable
@Parcelize
data class SkedgoTripGroup(
        val frequency: Int? = null,
        val trips: List<SkedgoTrip>
) : Parcelable
