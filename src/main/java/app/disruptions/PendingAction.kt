package app.disruptions

/** An action handed to [TaskRunner] kind 19, run when it performs it. */
fun interface PendingAction {
    fun perform()
}
