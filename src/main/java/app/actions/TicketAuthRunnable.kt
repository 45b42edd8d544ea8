package app.actions

import app.dispatch4.TicketRepository
import io.reactivex.rxjava3.functions.Action

/**
 * Run when the user signs out (app.dispatch4.TicketAuthFunction kind 0): removes the stored
 * ticket list from the user store of the repository in [target].
 */
class TicketAuthRunnable(@JvmField val kind: Int, @JvmField val target: Any?) : Action {
    override fun run() {
        (target as TicketRepository).userStore().remove("ticket_list_model")
    }
}
