package co.zenbevo.android.lib.dvd.model

import kotlinx.serialization.Serializable

/** The body of a vehicle (VehicleDetailsModel.subType); Unknown is the model's default when the field is missing. */
@Serializable
enum class VehicleSubType {
    SingleDeck,
    DoubleDeck,
    Minibus,
    Coach,
    Tram,
    Unknown,
}
