package app.delegate

/**
 * The key under which TypedDelegate's map (the Set constructor, kind 0) holds the value of the
 * contents it is built from; only its class is used.
 */
class EventInfo
