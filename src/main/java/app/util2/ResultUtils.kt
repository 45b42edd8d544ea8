/*
 * Reads the error, a state name or mapped data out of an Outcome, and attaches suppressed
 * exceptions by reflection; the object exposes these as static aliases. The whens match three
 * cases with no else, so a new Outcome case stops them compiling.
 */
package app.util2

import app.outcome.AlertsLoading
import app.outcome.ErrorState
import app.outcome.LoadingState
import app.outcome.Outcome

val Outcome<*>.throwable: Throwable?
    get() = when (this) {
        is LoadingState -> null
        is AlertsLoading -> null
        is ErrorState -> throwable
    }

/**
 * AlertsLoading is the case reported as success.
 */
val Outcome<*>.stateName: String
    get() = when (this) {
        is LoadingState -> "loading"
        is AlertsLoading -> "success"
        is ErrorState -> "error"
    }

/**
 * For loading and error the mapper runs only on non-null data and null stays null; error keeps its
 * throwable, and the success case always calls the mapper.
 */
fun <T, R> Outcome<T>.mapResult(mapper: (T) -> R): Outcome<R> = when (this) {
    is LoadingState -> LoadingState(data?.let(mapper))
    is AlertsLoading -> AlertsLoading(mapper(data))
    is ErrorState -> ErrorState(data?.let(mapper), throwable)
}

fun Throwable.addSuppressedCompat(throwable: Throwable) {
    // Reflection failures of any kind are swallowed, leaving the throwable unattached.
    try {
        Throwable::class.java
                .getDeclaredMethod("addSuppressed", Throwable::class.java)
                .invoke(this, throwable)
    } catch (e: Exception) {
        // Ignore.
    }
}

/** The helpers above as static calls, under the names their callers use. */
object ResultUtils {
    /**
     * Every member only forwards; several names lead to the same call.
     */
    @JvmStatic
    fun <T, R> mapResult(outcome: Outcome<T>, mapper: (T) -> R): Outcome<R> = outcome.mapResult(mapper)

    @JvmStatic
    fun <T, R> map(outcome: Outcome<T>, mapper: (T) -> R): Outcome<R> = outcome.mapResult(mapper)

    @JvmStatic
    fun <T, R> mapSuccess(outcome: Outcome<T>, mapper: (T) -> R): Outcome<R> = outcome.mapResult(mapper)

    @JvmStatic
    fun getThrowable(outcome: Outcome<*>): Throwable? = outcome.throwable

    @JvmStatic
    fun errorOf(outcome: Outcome<*>): Throwable? = outcome.throwable

    @JvmStatic
    fun errorOrNull(outcome: Outcome<*>): Throwable? = outcome.throwable

    @JvmStatic
    fun mapThrowable(outcome: Outcome<*>): Throwable? = outcome.throwable

    @JvmStatic
    fun throwable(outcome: Outcome<*>): Throwable? = outcome.throwable

    @JvmStatic
    fun stateName(outcome: Outcome<*>): String = outcome.stateName

    @JvmStatic
    fun getStateName(outcome: Outcome<*>): String = outcome.stateName
}
