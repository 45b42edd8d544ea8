/*
 * Describes one stop on a service shape, with coordinates, a required code, and an optional name
 * and arrival and departure values.
 */
package co.zenbevo.android.lib.journey_planning.skedgo.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@Parcelize
data class SkedgoStop(
    @SerialName("lat")
    val lat: Double,
    @SerialName("lng")
    val lng: Double,
    val code: String,
    @SerialName("name")
    val name: String? = null,
    @SerialName("arrival")
    val arrival: Long? = null,
    @SerialName("departure")
    val departure: Long? = null
) : Parcelable
