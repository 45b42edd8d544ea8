package co.zenbevo.android.lib.dvd.model

import kotlinx.serialization.Serializable

/** Whether a vehicle takes cash (VehicleDetailsPaymentMethodsModel.cash); Unknown is the model's default when the field is missing. */
@Serializable
enum class VehicleDetailsCashPaymentType {
    Unknown,
}
