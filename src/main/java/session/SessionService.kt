package session

/**
 * The session service as other components resolve it (a secondary type its definition is bound to).
 */
interface SessionService
