package app.futures

/** Told how a future ended: with its value, or with the error it failed with. */
interface ErrorListener {
    fun onSuccess(t: Any?)

    fun onError(e: Throwable)
}
