package co.zenbevo.android.lib.trips.models

import kotlinx.serialization.Serializable

/** Whether a trip's fare is still an estimate or has been charged (written from PassengerTripFareModel). */
@Serializable
public enum class PassengerTripFareStatus {
    Estimated,
    Charged
}
