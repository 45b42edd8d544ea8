package logging

/**
 * The log receivers the application registers at start-up are [app.logging.Logger2]'s sinks.
 * Callers hold its lock while they change or read them.
 */
typealias LogRegistry = app.logging.Logger2
