/*
 * Handles steps of the reservation cancel flow in the reservations list fragment, with kind
 * choosing the step. Kinds 1 and 4 cancel the reservation held by the fragment. Every other kind
 * clears it, and kinds 0 and 2 also update the dialog host.
 */
package dravovia

import co.zenbevo.android.lib.dialog_manager.DialogAction
import co.zenbevo.android.lib.dialog_manager.DialogKind
import co.zenbevo.android.lib.dialog_manager.DialogResponse
import app.alerts.ui.requireDialogHost
import travel.ticketless.app.R
import travel.ticketless.app.activities.main.reservations.reservationsList.ReservationsListFragment

class ReservationCancelCallback(
    private val fragment: ReservationsListFragment,
    private val kind: Int
) : () -> Any? {
    /**
     * Returns Unit, or null when kind 1 or 4 finds no reservation.
     */
    override fun invoke(): Any? {
        return when (kind) {
            0 -> {
                fragment.reservation = null
                // The success dialog's tag is built from the fragment's log tag plus
                // ":CANCEL_DONE", and its single action answers as Button1.
                fragment.requireDialogHost().showDialog(
                    DialogKind.Success(
                        "${fragment.getLogTag()}:CANCEL_DONE",
                        fragment.requireContext().getString(R.string.reservation_cancel_complete),
                        DialogAction(DialogResponse.Button1, fragment.requireContext().getString(2132017542)),
                        false
                    )
                )
                Unit
            }

            2 -> {
                fragment.reservation = null
                // Passes the dialog host a one-element list holding the confirm tag, after the
                // reservation has been cleared.
                fragment.requireDialogHost().onTagsChanged(listOf("${fragment.getLogTag()}:CANCEL_CONFIRM"))
                Unit
            }

            1, 4 -> {
                // Yields null when there is no reservation to cancel
                fragment.reservation?.let {
                    // Cancels the reservation that is still stored; unlike the other branches,
                    // this one does not clear the field itself.
                    fragment.cancelReservation(it)
                    Unit
                }
            }

            else -> {
                // Any other kind only clears the stored reservation and shows nothing.
                fragment.reservation = null
                Unit
            }
        }
    }
}
