/*
 * Wires a child fragment to the target object when the fragment manager attaches it, with `kind`
 * choosing the wiring. Kind 0 sets the target dialog as the callback of `BaseDialogContent`
 * fragments. Kind 2 gives a `ReservationsListFragment` a listener built from the
 * `ReservationsFragment`. Any other kind except 1 hooks a `TicketListFragment` to the
 * `WalletFragment`. Fragments of other types are ignored, but a `target` of the wrong type for its
 * kind throws `ClassCastException`.
 */
package app.dialog

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentOnAttachListener
import app.reservations2.ReservationsFragmentCallback
import app.tickets3.TicketCounter
import app.tickets3.WalletFragmentAction2
import co.zenbevo.android.lib.dialog_manager.ZenbeVoDialog
import co.zenbevo.android.lib.dialog_manager.content.BaseDialogContent
import travel.ticketless.app.activities.main.reservations.ReservationsFragment
import travel.ticketless.app.activities.main.reservations.reservationsList.ReservationsListFragment
import travel.ticketless.app.activities.main.tickets.wallet.WalletFragment
import travel.ticketless.app.activities.main.tickets.wallet.ticketList.TicketListFragment

class DialogFragmentCallback(val kind: Int, val target: Any) : FragmentOnAttachListener {

    override fun onAttachFragment(fm: FragmentManager, f: Fragment) {
        when (kind) {
            0 -> if (f is BaseDialogContent<*>) {
                val dialog = target as ZenbeVoDialog
                f.dialogCallback = dialog
            }

            // Kind 1 (the dialog fragment navigator's own listener, whose members are private in
            // the served navigation library) stands in DialogFragmentCallbackCases.kt, out of the
            // build; nothing builds it.
            1 -> throw IllegalArgumentException("No case $kind")

            2 -> {
                val currentListFragment = f as? ReservationsListFragment
                if (currentListFragment != null) {
                    currentListFragment.listener = ReservationsFragmentCallback(target as ReservationsFragment, 6)
                    // Fires the scroll callback once at attach time, right after the listener is
                    // set, so the listener is notified before any user scroll.
                    currentListFragment.scrollListener.onScrollChanged()
                }
            }

            else -> {
                val ticketList = f as? TicketCounter
                if (ticketList != null) {
                    val action = WalletFragmentAction2(target as WalletFragment, 7)
                    // A `TicketCounter` that is not a `TicketListFragment` throws
                    // `ClassCastException` here.
                    val f2 = ticketList as TicketListFragment
                    f2.onFirstVisibleChanged = action
                    // Reports the position immediately, so the callback set just above runs once
                    // without waiting for a change.
                    f2.reportFirstVisiblePosition()
                }
            }
        }
    }
}
