package app.network.report

/**
 * Where a registered log sink ([app.logging.LoggingReceiver]) sends messages; the sink is compared
 * and hashed by its output.
 */
interface LogOutput
