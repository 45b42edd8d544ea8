package sync

/**
 * A posted timeout and the handler it was posted to: TaskRunner kind 5 takes back the timeout
 * (a timeouts.TimeoutTask) from [handler] (an android.os.Handler) while its value is still pending.
 */
class FavouritesSyncContext(val task: Any, val handler: Any)
