package datacollection

import android.os.Bundle

/**
 * What the reserve search form (DataCollectionFragment) hands on: its taps and the results its
 * pickers post back. ReserveActivity's scope binds it to the activity's navigation binding
 * (ReserveScopedDefinitions.DATA_COLLECTION).
 */
interface DataCollectionCoordinator {
    fun onFragmentResult(result: Bundle)
    fun onTimeMachineEnabled()
    fun requestTripIfAdded()
    fun onStopsTapped()
    fun onSelectDate()
    fun onSelectTime()
    fun onChangeModeTapped()
    fun onShowTripsUi()
}
