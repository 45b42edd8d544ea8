/*
 * Wraps a function as a lifecycle Observer that calls it with each changed value, and exposes that
 * function through FunctionAdapter so that equality and hashing follow the wrapped function.
 */
package app.dispatch2

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

/**
 * Observer that forwards every value to [functionDelegate]. All [variant] values behave alike.
 */
class FunctionObserver<T>(
    val variant: Int,
    val functionDelegate: (T) -> Unit
) : Observer<T>, FunctionAdapter {
    override fun getFunctionDelegate(): Function<*> = functionDelegate

    override fun onChanged(value: T) {
        functionDelegate.invoke(value)
    }

    /**
     * Ignores variant, so any observer adapter that wraps an equal function matches.
     */
    override fun equals(other: Any?) =
        other is Observer<*> &&
                other is FunctionAdapter &&
                functionDelegate == other.functionDelegate

    override fun hashCode() =
        functionDelegate.hashCode()
}
