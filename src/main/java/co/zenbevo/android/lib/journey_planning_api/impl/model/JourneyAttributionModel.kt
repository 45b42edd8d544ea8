package co.zenbevo.android.lib.journey_planning_api.impl.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

/** A credit shown under planned journeys: its text and, when given, the image beside it. */
@Serializable
@Parcelize
data class JourneyAttributionModel(
    val text: String,
    val imageUrl: String? = null,
) : Parcelable
