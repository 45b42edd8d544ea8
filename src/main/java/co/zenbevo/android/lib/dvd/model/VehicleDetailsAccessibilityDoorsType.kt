package co.zenbevo.android.lib.dvd.model

import kotlinx.serialization.Serializable

/** The doors a vehicle has (VehicleDetailsAccessibilityModel.doors); Unknown is the model's default when the field is missing. */
@Serializable
enum class VehicleDetailsAccessibilityDoorsType {
    Unknown,
}
