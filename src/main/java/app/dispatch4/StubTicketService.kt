/*
 * Stands in for both ticket repository interfaces with methods that do no work. refresh and
 * getTicketList throw UnsupportedOperationException as soon as they are called. Each method that
 * returns a stream instead builds a new UnsupportedOperationException and passes it to a factory
 * on Observable, Single or Completable, so callers receive it through the returned stream.
 */
package app.dispatch4

import app.di.definitions.RouteRepository
import app.di.definitions.RouteRepositoryImpl
import app.tickets.state.ErrorState
import app.tickets.state.Outcome
import co.zenbevo.android.lib.models_common.tickets.TicketListModel
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single

class StubTicketService : RouteRepository, RouteRepositoryImpl {

    override fun observeTickets(): Observable<Outcome> {
        // Unlike the other methods, this one first wraps the exception in an ErrorState outcome.
        return Observable.u(ErrorState(throwable = UnsupportedOperationException()))
    }

    override fun fetchTickets(): Single<TicketListModel> {
        return Single.c(UnsupportedOperationException())
    }

    override fun refresh() {
        throw UnsupportedOperationException()
    }

    override fun getTicketList(): TicketListModel {
        throw UnsupportedOperationException()
    }

    override fun deleteTicket(ticketId: String): Completable {
        return Completable.e(UnsupportedOperationException())
    }

    override fun shareTickets(recipientEmail: String, ticketIds: List<String>): Completable {
        return Completable.e(UnsupportedOperationException())
    }

    override fun getTicket(ticketId: String): Single<StoredTicket> {
        return Single.c(UnsupportedOperationException())
    }
}
