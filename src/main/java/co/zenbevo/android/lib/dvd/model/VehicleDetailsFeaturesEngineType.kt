package co.zenbevo.android.lib.dvd.model

import kotlinx.serialization.Serializable

/** A vehicle's engine (VehicleDetailsFeaturesModel.engineType); Unknown is the model's default when the field is missing. */
@Serializable
enum class VehicleDetailsFeaturesEngineType {
    Unknown,
}
