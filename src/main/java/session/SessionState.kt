package session

/** The state of a session, as its holder hands it on. */
interface SessionState
