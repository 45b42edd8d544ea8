package app.events

/** An event waiting to be dispatched. */
class PendingEvent(val type: String, val payload: Any?)
