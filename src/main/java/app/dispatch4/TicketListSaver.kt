/*
 * Persists each TicketListModel it receives to the user store under the key ticket_list_model,
 * using TicketListSerializer; both kinds behave the same way.
 */
package app.dispatch4

import app.tickets.TicketListSerializer
import co.zenbevo.android.lib.models_common.tickets.TicketListModel
import io.reactivex.rxjava3.functions.Consumer

class TicketListSaver(@JvmField val owner: TicketRepository, @JvmField val kind: Int) : Consumer<Any> {

    override fun accept(value: Any) {
        when (kind) {
            0 -> {
                val ticketListModel = value as TicketListModel
                // The list is written only while the user is signed in; otherwise an
                // IllegalStateException goes to the caller and nothing is stored.
                when (owner.accountService.isSignedIn) {
                    true -> owner.userStore().put("ticket_list_model", ticketListModel, TicketListSerializer)
                    false -> throw IllegalStateException("user is signed out")
                }
            }
            else -> {
                val ticketListModel = value as TicketListModel
                when (owner.accountService.isSignedIn) {
                    true -> owner.userStore().put("ticket_list_model", ticketListModel, TicketListSerializer)
                    false -> throw IllegalStateException("user is signed out")
                }
            }
        }
    }
}
