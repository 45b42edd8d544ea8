package co.zenbevo.android.lib.trips.models

import kotlinx.serialization.Serializable

/**
 * The travel token a trip was made with.
 *
 * @property name Optional name of the token.
 * @property icon Optional icon of the token.
 */
@Serializable
public data class PassengerTripTravelTokenModel(
    public val name: String? = null,
    public val icon: PassengerTripIconModel? = null
)
