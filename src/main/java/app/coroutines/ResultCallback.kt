package app.coroutines

/** Receives the result that completes a piece of work. */
fun interface ResultCallback {
    fun complete(result: Any?)
}
