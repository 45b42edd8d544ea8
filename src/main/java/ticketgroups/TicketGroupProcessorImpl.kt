package ticketgroups

/**
 * Keeps the [pending] requests in the order they came and hands them, one per [processNext], to
 * [process].
 */
class TicketGroupProcessorImpl(private val process: (TicketGroupRequest) -> Unit) : TicketGroupProcessor {
    val pending: MutableList<TicketGroupRequest> = mutableListOf()

    /** Processes the oldest pending request, if there is one. */
    @Synchronized
    fun processNext() {
        if (pending.isEmpty()) return
        process(pending.removeAt(0))
    }
}
