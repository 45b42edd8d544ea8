package co.zenbevo.android.lib.transit_api.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

/**
 * The predicted occupancy of an arrival's vehicle: value is the ratio of its load to its capacity
 * (0.0 empty, 1.0 full), or null when unknown. Read against the occupancy thresholds of the app's
 * settings (app.util2 occupancyLevel).
 */
@Parcelize
@Serializable
data class TransitStopArrivalOccupancyModel(
    val value: Double? = null
) : Parcelable
