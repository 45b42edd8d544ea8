package errors

/** Errors the merged case classes throw. */
object Errors {
    /**
     * The error for a collection that must be empty but holds an element (app.events.Dispatcher
     * checkEmpty): takes that element from [iterator] and names it.
     */
    @JvmStatic
    fun unexpectedElement(iterator: Iterator<*>): Throwable =
        IllegalStateException("Unexpected element: " + iterator.next())
}
