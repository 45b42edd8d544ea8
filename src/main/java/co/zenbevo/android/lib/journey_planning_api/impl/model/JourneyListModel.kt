/*
 * Holds a set of journeys between one origin and one destination, with their attributions, as a
 * serializable and parcelable value.
 */
package co.zenbevo.android.lib.journey_planning_api.impl.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

@Serializable
@Parcelize
data class JourneyListModel(
    val journeys: List<JourneyModel>,
    val origin: JourneyNodeModel,
    val destination: JourneyNodeModel,
    val attributions: List<JourneyAttributionModel>,
) : Parcelable
