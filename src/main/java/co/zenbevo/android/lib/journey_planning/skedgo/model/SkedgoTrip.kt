/*
 * Models a trip by its id, depart and arrive times and its segment references, for kotlinx
 * serialization and Android parcels.
 */
package co.zenbevo.android.lib.journey_planning.skedgo.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

/**
 * A trip with no weightedScore gets Double.MAX_VALUE.
 */
@Serializable
@Parcelize
data class SkedgoTrip(
        val id: String,
        val depart: Long,
        val arrive: Long,
        val segments: List<SkedgoSegmentReference>,
        val weightedScore: Double = Double.MAX_VALUE
) : Parcelable
