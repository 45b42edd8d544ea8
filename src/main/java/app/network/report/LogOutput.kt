package app.network.report

/**
 * Where a logging receiver's messages go.
 */
interface LogOutput {
    /** The crash reporter's log, which Logger2 writes ERROR messages to. */
    object CrashReport : LogOutput {
        override fun toString() = "CrashReport"
    }
}
