package app.dispatch4

import accountapi.AuthenticatedUser

class TicketClearMapper(@JvmField val owner: TicketRepository, @JvmField val ticketIds: List<String>, @JvmField val recipientEmail: String, @JvmField val kind: Int) : (AuthenticatedUser) -> Any? {

    /**
     * Sends the session user's tickets with the given ids to the recipient's email address.
     */
    public override fun invoke(session: AuthenticatedUser): Any? {
        return when (kind) {
            0 -> this.owner.cache.shareTickets(session.token.getAuthorizationHeader(), session.account.id, recipientEmail, ticketIds)
            else -> this.owner.cache.shareTickets(session.token.getAuthorizationHeader(), session.account.id, recipientEmail, ticketIds)
        }
    }
}
