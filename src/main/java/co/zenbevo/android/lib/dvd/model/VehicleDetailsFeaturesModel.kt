package co.zenbevo.android.lib.dvd.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

/**
 * JSON without engineType decodes as Unknown; missing wifi or usbCharging fails decoding.
 */
@Serializable
@Parcelize
data class VehicleDetailsFeaturesModel(
    val wifi: Boolean,
    val usbCharging: Boolean,
    val engineType: VehicleDetailsFeaturesEngineType = VehicleDetailsFeaturesEngineType.Unknown,
) : Parcelable
