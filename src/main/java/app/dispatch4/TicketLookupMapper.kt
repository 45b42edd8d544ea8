package app.dispatch4

import accountapi.AuthenticatedUser

class TicketLookupMapper(@JvmField val owner: TicketRepository, @JvmField val ticketId: String, @JvmField val kind: Int) : (AuthenticatedUser) -> Any? {

    /**
     * Kind 0 deletes the ticket (a Completable) and other kinds fetch it (a Single), both scoped
     * to the session user's account.
     */
    override fun invoke(session: AuthenticatedUser): Any? {
        return when (kind) {
            0 -> owner.cache.removeTicket(session.token.getAuthorizationHeader(), session.account.id, ticketId)
            else -> owner.cache.findTicket(session.token.getAuthorizationHeader(), session.account.id, ticketId)
        }
    }
}
