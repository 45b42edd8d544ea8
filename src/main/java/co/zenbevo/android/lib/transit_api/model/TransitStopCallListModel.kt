package co.zenbevo.android.lib.transit_api.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

/** A trip's stop calls in order, as the transit API returns them. */
@Serializable
@Parcelize
data class TransitStopCallListModel(
    val stopCalls: List<StopCallModel>,
) : Parcelable
