package travel.ticketless.app.activities.stopCalls

import co.zenbevo.android.lib.dialog_manager.DialogAction
import co.zenbevo.android.lib.dialog_manager.DialogKind
import co.zenbevo.android.lib.dialog_manager.DialogResponse
import app.dialog.DialogManagerImpl
import app.stopcalls.StopCallsViewModel2
import travel.ticketless.app.R

/**
 * A bound function reference whose receiver must be a StopCallsActivity, because any other
 * receiver fails the cast in invoke.
 */
internal class PrepareSaveButtonAction(
    arity: Int,
    boundReceiver: Any?,
    owner: Class<*>,
    name: String,
    signature: String,
    flags: Int
) : () -> Unit {
    // A bound function reference: the call goes to this receiver. Kotlin sources cannot extend
    // FunctionReferenceImpl and a function type returning Unit together, so only the receiver is kept.
    private val receiver: Any? = boundReceiver

    /**
     * A false result means a trip is already saved. The overwrite dialog id must match the
     * "dialog:confirm_save_overwrite" key registered in StopCallsActivity, so that Button1 reaches
     * its overwrite action.
     */
    override fun invoke() {
        val activity = this.receiver as StopCallsActivity
        // save without overwriting; otherwise ask before overwriting the saved trip
        if (!(activity.viewModel as StopCallsViewModel2).updateSavedTrip(saveExistingTrip = false)) {
            (activity.dialogManager as DialogManagerImpl).showDialog(
                DialogKind.Error(
                    "dialog:confirm_save_overwrite",
                    activity.getString(R.string.stop_calls_overwrite_existing_trip_title),
                    DialogAction(
                        DialogResponse.Button1,
                        activity.getString(R.string.strings_overwrite_button_title)
                    ),
                    DialogAction(
                        DialogResponse.Cancel,
                        activity.getString(R.string.strings_cancel)
                    )
                )
            )
        }
    }
}
