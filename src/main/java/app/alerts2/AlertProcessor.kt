package app.alerts2

/** Turns the data of a loaded alerts state into what its observers are given (TaskDispatcher kind 20). */
fun interface AlertProcessor {
    fun process(data: Any?): Any?
}
