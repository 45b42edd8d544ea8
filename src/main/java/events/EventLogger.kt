package events

/** Records the app's analytics events. */
interface EventLogger
