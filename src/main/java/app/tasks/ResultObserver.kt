package app.tasks

/** Told the result of a computation, or the exception it threw. */
interface ResultObserver {
    fun onResult(value: Any?)

    fun onError(error: Exception)
}
