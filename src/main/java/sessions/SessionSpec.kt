package sessions

import co.zenbevo.android.lib.sessions_api.models.SessionListModel

/**
 * Describes one kind of session: its type name (the key of its state, cache entry and refresh
 * worker), how often it is refreshed, and how its session list maps to the state handed out.
 */
interface SessionSpec {
    val type: String

    /** The refresh interval of the session's periodic worker, in hours. */
    fun refreshInterval(): Long

    fun mapSessions(model: SessionListModel): Any
}
