package travel.ticketless.contactless

/**
 * Runs the captured task when posted (the contactless registration's timeout, posted after a
 * cancelled result). Both kinds behave the same.
 */
class TimeoutTask(val task: Runnable, val kind: Int) : Runnable {
    override fun run() {
        task.run()
    }
}
