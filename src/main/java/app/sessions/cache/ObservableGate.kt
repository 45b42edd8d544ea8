/*
 * Adapts values in Rx chains: test passes only false Booleans, and the type field chooses what
 * apply returns.
 */
package app.sessions.cache

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.functions.Function
import io.reactivex.rxjava3.functions.Predicate
import androidx.work.ListenableWorker

class ObservableGate(val type: Int) : Predicate<Any>,
    Function<Any, Any> {
    override fun test(value: Any): Boolean {
        val booleanValue = value as Boolean
        return !booleanValue
    }

    override fun apply(value: Any): Any {
        when (type) {
            1 -> {
                // Type 1 maps false to an error Observable and true to a one-item Observable of
                // Unit, so a following flatMap fails the stream when not authorised.
                return when (value as Boolean) {
                    false -> Observable.error<Unit>(IllegalStateException("User is not authorised!"))
                    true -> Observable.just(Unit)
                }
            }
            else -> {
                // Every type other than 1 needs a Unit input, or the cast throws
                // ClassCastException, and yields a WorkManager success result.
                value as Unit
                return ListenableWorker.Result.success()
            }
        }
    }

    companion object {
        @JvmField
        val NOT_AUTHORISED_CHECK = ObservableGate(0)
        @JvmField
        val AUTHORISED_CHECK = ObservableGate(1)
        @JvmField
        val CONVERT_CHECK = ObservableGate(2)
    }
}
