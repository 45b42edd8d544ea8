package app.tickets2

/**
 * When the ticket screen was last left (TicketActivity.onPause): [id] is fresh for each pause, so
 * onResume can tell whether the stored record is still its own; [timestamp] is the clock's millis.
 */
data class LastSeen(val id: String, val timestamp: Long)
