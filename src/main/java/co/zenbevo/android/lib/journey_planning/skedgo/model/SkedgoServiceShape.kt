/*
 * Holds one service's route shape, decodable by kotlinx.serialization and passable between Android
 * components as a Parcelable, with its stops nested as SkedgoStop values.
 */
package co.zenbevo.android.lib.journey_planning.skedgo.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

/**
 * Only encodedWaypoints and travelled have no default, so decoding fails without them; absent
 * optional keys become null, and absent stops become an empty list.
 */
@Serializable
@Parcelize
data class SkedgoServiceShape(
    val encodedWaypoints: String,
    val operator: String? = null,
    val travelled: Boolean,
    val serviceNumber: String? = null,
    val serviceDirection: String? = null,
    val serviceColor: SkedgoColor? = null,
    val serviceTextColor: SkedgoColor? = null,
    val stops: List<SkedgoStop> = emptyList()
) : Parcelable
