package travel.ticketless.app.activities.triphistory.composable

import androidx.compose.material.DropdownMenuItem
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import co.zenbevo.android.lib.trips.models.PassengerTripModel
import dispatch.DispatchItemContent
import dispatch.DispatchMenuClick

/**
 * A past trip's More menu entries, laid out as composables.IdleState's trip menu (its last kind) lays them out;
 * IdleState's other kinds name map layer and timetable classes that exist nowhere, so it stays out of the build.
 */
@Composable
internal fun TripHistoryMenuItems(menuChoice: Function2<*, *, *>, trip: PassengerTripModel, menuState: MutableState<*>) {
    DropdownMenuItem(
        onClick = remember(menuChoice, trip) {
            DispatchMenuClick(menuChoice, trip, menuState, 0)
        },
        content = DispatchItemContent.requestMap
    )

    if (trip.optionalDetails != null) {
        DropdownMenuItem(
            onClick = remember(menuChoice, trip) {
                DispatchMenuClick(menuChoice, trip, menuState, 1)
            },
            content = DispatchItemContent.createAlert
        )
    }

    DropdownMenuItem(
        onClick = remember(menuChoice, trip) {
            DispatchMenuClick(menuChoice, trip, menuState, 2)
        },
        content = DispatchItemContent.showQrCode
    )

    DropdownMenuItem(
        onClick = remember(menuChoice, trip) {
            DispatchMenuClick(menuChoice, trip, menuState, 3)
        },
        content = DispatchItemContent.deleteTrip
    )
}
