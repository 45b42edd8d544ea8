package app.result

/**
 * The state of a load: still loading ([LoadingState], maybe with the data held so far), loaded
 * ([AlertsLoading]) or failed ([ErrorState], maybe with the data held so far). [data] is the
 * payload each state carries.
 */
sealed class BasketResult<out T> {
    abstract val data: T?

    /** The payload, or null when the state carries none. */
    fun data(): T? = data

    val value: T? get() = data

    fun value(): T? = data

    fun getOrNull(): T? = data

    fun dataOrNull(): T? = data

    /** Maps the payload and keeps the state; a null payload skips the mapper. */
    fun <R> map(mapper: (T) -> R): BasketResult<R> = when (this) {
        is LoadingState -> LoadingState(data?.let(mapper))
        is AlertsLoading -> AlertsLoading(mapper(data))
        is ErrorState -> ErrorState(data?.let(mapper), error)
    }

    /** The three states seen as one type, whatever their payload. */
    sealed interface Outcome {
        val data: Any?

        val value: Any?

        fun dataOrNull(): Any?
    }

    data class LoadingState<out T>(override val data: T? = null) : BasketResult<T>(), Outcome

    data class AlertsLoading<out T>(override val data: T) : BasketResult<T>(), Outcome {
        /** The payload under the name purchase streams read it by (their data is the purchases). */
        val purchases: T get() = data
    }

    data class ErrorState<out T>(override val data: T? = null, val error: Throwable) : BasketResult<T>(), Outcome {
        val throwable: Throwable get() = error
    }
}

/**
 * Hands the payload of a loaded state to [consumer] and the error of a failed one to [failure]; a
 * loading state reaches neither.
 */
fun <T> BasketResult<T>.map(consumer: (T) -> Unit = {}, failure: (Throwable) -> Unit = {}) {
    when (this) {
        is BasketResult.AlertsLoading -> consumer(data)
        is BasketResult.ErrorState -> failure(error)
        is BasketResult.LoadingState -> Unit
    }
}
