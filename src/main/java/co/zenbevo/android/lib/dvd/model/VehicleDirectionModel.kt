package co.zenbevo.android.lib.dvd.model

import kotlinx.serialization.Serializable

/** Which way a vehicle runs along its route. */
@Serializable
enum class VehicleDirectionModel {
    Inbound,
    Outbound,
}
