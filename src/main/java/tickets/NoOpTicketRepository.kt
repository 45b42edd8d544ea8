package tickets

import app.di.definitions.RouteRepository
import app.di.definitions.RouteRepositoryImpl
import co.zenbevo.android.lib.models_common.tickets.TicketListModel
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single

/**
 * The ticket repository when the client has tickets turned off (app.di.definitions.SingleDefinition
 * 2): every operation fails with UnsupportedOperationException, so callers always get an error
 * signal and never data.
 */
class NoOpTicketRepository : RouteRepository, RouteRepositoryImpl {

    override val state: Observable<Any>
        get() = Observable.error(UnsupportedOperationException())

    override fun observeTickets(): Observable<*> = Observable.error<Any>(UnsupportedOperationException())

    override fun refresh() {
    }

    override fun getTicketList(): TicketListModel? = null

    override fun fetchTicket(ticketId: String): Single<Any> = Single.error(UnsupportedOperationException())

    override fun shareTickets(recipientEmail: String, ticketIds: List<String>): Completable =
        Completable.error(UnsupportedOperationException())

    override fun deleteTicket(ticketId: String): Completable = Completable.error(UnsupportedOperationException())

    override fun loadTickets(): Single<Any> = Single.error(UnsupportedOperationException())
}
