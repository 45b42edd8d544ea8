package co.zenbevo.android.lib.journey_planning.skedgo.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

/**
 * Serializable colour.
 *
 * @param red Red value
 * @param green Green value
 * @param blue Blue value
 */
@Serializable
@Parcelize
data class SkedgoColor(
    val red: Int,
    val green: Int,
    val blue: Int
) : Parcelable
