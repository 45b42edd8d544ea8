package transport

/** Where the event transport keeps the events it has yet to send. */
interface EventStore
