package co.zenbevo.android.lib.dvd.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

/**
 * Only doors has a default: JSON without it decodes as Unknown, while any other missing field
 * fails decoding.
 */
@Serializable
@Parcelize
data class VehicleDetailsAccessibilityModel(
    val nextStopDisplay: Boolean,
    val nextStopAnnouncement: Boolean,
    val hearingLoop: Boolean,
    val wheelchairSpaces: Int,
    val lowAccessFloor: Boolean,
    val doors: VehicleDetailsAccessibilityDoorsType = VehicleDetailsAccessibilityDoorsType.Unknown,
    val assistanceDogs: Boolean,
) : Parcelable
