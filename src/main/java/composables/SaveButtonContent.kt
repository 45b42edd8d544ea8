package composables

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import app.stopcalls.StopCallsViewModel2
import common.ActionButton
import travel.ticketless.app.R
import travel.ticketless.app.activities.stopCalls.PrepareSaveButtonAction
import travel.ticketless.app.activities.stopCalls.StopCallsActivity

/**
 * The stop calls screen's save button: "Save" saves the trip through the activity's handleSaveTrip
 * (PrepareSaveButtonAction, which asks before overwriting another saved trip); once this trip is
 * the saved one it reads "Saved" and is disabled. Unsaved until the view model says otherwise.
 */
@Composable
fun SaveButtonContent(activity: StopCallsActivity) {
    val saved by (activity.viewModel as StopCallsViewModel2).savedTripLiveData.observeAsState(false)
    val onSave = remember(activity) {
        PrepareSaveButtonAction(0, activity, StopCallsActivity::class.java, "handleSaveTrip", "handleSaveTrip()V", 0)
    }
    ActionButton(Modifier, if (saved) R.string.label_leave_saved else R.string.button_save, !saved, onSave)
}
