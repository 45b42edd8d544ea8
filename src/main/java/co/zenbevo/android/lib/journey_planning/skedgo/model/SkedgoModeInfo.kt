package co.zenbevo.android.lib.journey_planning.skedgo.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

/**
 * Serializable mode info with an optional description and colour.
 */
@Serializable
@Parcelize
data class SkedgoModeInfo(
    val identifier: String,
    val description: String? = null,
    val color: SkedgoColor? = null
) : Parcelable
