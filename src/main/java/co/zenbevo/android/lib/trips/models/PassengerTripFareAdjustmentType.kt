package co.zenbevo.android.lib.trips.models

import kotlinx.serialization.Serializable

/** The kind of change applied to a trip's fare (written from PassengerTripFareAdjustmentModel). */
@Serializable
public enum class PassengerTripFareAdjustmentType {
    Discount,
    Cap,
    Surcharge
}
