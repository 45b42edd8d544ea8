package app.dispatch4

import app.account.UserSession

class TicketLookupMapper(@JvmField val owner: TicketRepository, @JvmField val ticketId: String, @JvmField val kind: Int) : (UserSession) -> Any? {

    /**
     * Kind 0 looks the ticket up and other kinds remove it, both scoped to the session user's id.
     */
    override fun invoke(session: UserSession): Any? {
        return when (kind) {
            0 -> owner.cache.findTicket(session.user.id(), ticketId)
            else -> owner.cache.removeTicket(session.user.id(), ticketId)
        }
    }
}
