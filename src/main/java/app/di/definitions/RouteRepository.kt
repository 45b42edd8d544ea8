package app.di.definitions

import co.zenbevo.android.lib.models_common.tickets.TicketListModel
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single

/**
 * The ticket repository as screens, widgets and notification workers use it (TicketRepository).
 */
interface RouteRepository {
    /** Latest ticket state; replays the most recent one to new subscribers. */
    val state: Observable<Any>

    /** The ticket results as they change, open-ended: the cached tickets first, then the freshly loaded ones. */
    fun observeTickets(): Observable<*>

    fun refresh()

    /** The stored ticket list, or null when none is stored. */
    fun getTicketList(): TicketListModel?

    fun fetchTicket(ticketId: String): Single<Any>

    fun shareTickets(recipientEmail: String, ticketIds: List<String>): Completable

    fun deleteTicket(ticketId: String): Completable
}
