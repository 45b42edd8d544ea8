package errors

/**
 * Turns an error into what an error view shows; null when the mapper has nothing to say about it.
 */
interface ErrorMapper {
    fun mapError(t: Throwable?): ErrorInfo?
}
