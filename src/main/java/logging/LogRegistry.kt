package logging

/**
 * The log receivers the application registers at start-up. Callers hold this object's lock while
 * they change or read the list.
 */
object LogRegistry {
    val receivers: MutableList<LogEntry> = ArrayList()
}
