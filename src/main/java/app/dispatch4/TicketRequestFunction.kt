package app.dispatch4

import accountapi.AuthenticatedUser
import io.reactivex.rxjava3.core.Single

/**
 * Loads the session user's ticket list from the tickets API; TicketRepository passes it to the
 * account provider as the signed-in call of loadTickets (kind 1) and observeTickets (kind 0).
 */
class TicketRequestFunction(@JvmField val owner: TicketRepository, @JvmField val kind: Int) : (AuthenticatedUser) -> Single<Any> {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(session: AuthenticatedUser): Single<Any> =
        owner.cache.getTickets(session.token.getAuthorizationHeader(), session.account.id) as Single<Any>
}
