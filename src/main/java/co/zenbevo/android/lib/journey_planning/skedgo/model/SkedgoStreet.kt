/*
 * Models one street of a route: a required encoded waypoint string plus optional name, length in
 * metres and instruction, for kotlinx serialization and Android parcels.
 */
package co.zenbevo.android.lib.journey_planning.skedgo.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

@Serializable
@Parcelize
data class SkedgoStreet(
        val encodedWaypoints: String,
        val name: String? = null,
        val metres: Int? = null,
        val instruction: SkedgoInstruction? = null
) : Parcelable
