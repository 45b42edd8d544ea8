package passengerselection

import co.zenbevo.android.lib.reservations_api.model.ReservationPassengerModel

/**
 * What the passenger picker (SelectPassengersFragment) hands on. ReserveActivity's scope binds it
 * to the activity's navigation binding (ReserveScopedDefinitions.PASSENGERS).
 */
interface PassengersCoordinator {
    fun savePassengers(passengers: List<ReservationPassengerModel>)
    fun onShowTripsUi()
}
