package co.zenbevo.android.lib.reservations_api.model

import kotlinx.serialization.Serializable

/** The seats that can be reserved at a stop of a route in one direction (ReservationsApi.fetchAvailability). */
@Serializable
public class ReservableStopAvailabilityModel
