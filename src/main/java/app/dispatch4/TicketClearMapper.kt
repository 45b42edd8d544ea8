package app.dispatch4

import app.account.UserSession

class TicketClearMapper(@JvmField val owner: TicketRepository, @JvmField val kind: Int) : (UserSession) -> Any? {

    /**
     * Clears the session user's stored tickets, passing null as the second argument.
     */
    public override fun invoke(session: UserSession): Any? {
        return when (kind) {
            0 -> this.owner.cache.clearTickets(session.user.id(), null)
            else -> this.owner.cache.clearTickets(session.user.id(), null)
        }
    }
}
