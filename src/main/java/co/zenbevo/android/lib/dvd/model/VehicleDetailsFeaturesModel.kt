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

    // The features as the vehicle details panel reads them; absent from a payload, the flags read
    // false and the tree line null (no row).
    val eWifi: Boolean = false,
    val ePower: Boolean = false,
    val eTreeLine: TreeLine? = null,
) : Parcelable {
    /** The tree line livery of the vehicle. */
    enum class TreeLine { eBlueRed, eGoldLight, eGoldDark }
}
