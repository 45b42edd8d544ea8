package co.zenbevo.android.lib.journey_planning.skedgo.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

/**
 * Serializable location data including an optional address.
 *
 * @param lat Latitude value
 * @param lng Longitude value
 * @param address Optional address string
 */
@Serializable
@Parcelize
data class SkedgoLocation(
    val lat: Double,
    val lng: Double,
    val address: String? = null
) : Parcelable
