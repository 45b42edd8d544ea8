package app.disruptions

/**
 * Runs one request at a time: a request that arrives while another is active waits as the pending
 * one, and [TaskRunner] kind 0 takes it up once the active request is done.
 */
internal class RequestProcessor {
    val lock = Any()

    var activeRequest: Runnable? = null

    var pendingRequest: Runnable? = null

    /** Makes [request] the active one and runs it. */
    fun process(request: Runnable) {
        activeRequest = request
        request.run()
    }
}
