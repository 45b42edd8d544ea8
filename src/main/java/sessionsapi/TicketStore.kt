package sessionsapi

import state.Outcome

/** Where the session states are published, keyed by session type. */
interface TicketStore {
    /**
     * Puts outcome under type in map and emits a copy of map; with always set, a loaded outcome is
     * also cached.
     */
    fun publishState(map: MutableMap<String, Outcome>, outcome: Outcome, type: String, always: Boolean)
}
