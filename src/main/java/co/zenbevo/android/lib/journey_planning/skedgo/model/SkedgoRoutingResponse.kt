/*
 * Carries a routing result as trip groups, segment templates and region strings, both serializable
 * and parcelable.
 */
package co.zenbevo.android.lib.journey_planning.skedgo.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

/**
 * Every list defaults to empty, so decoding input that lacks a field yields an empty list instead
 * of failing.
 */
@Serializable
@Parcelize
data class SkedgoRoutingResponse(
    val groups: List<SkedgoTripGroup> = emptyList(),
    val segmentTemplates: List<SkedgoSegmentTemplate> = emptyList(),
    val regions: List<String> = emptyList()
) : Parcelable
