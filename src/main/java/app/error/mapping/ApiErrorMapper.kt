/*
 * Maps a failure to a Completable as an RxJava Function: one wrapped API status is swallowed and
 * every other error is passed on unchanged.
 */
package app.error.mapping

import com.google.android.gms.common.api.ApiException
import com.google.android.gms.common.api.Status
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.functions.Function
import io.reactivex.rxjava3.internal.operators.completable.CompletableEmpty
import java.util.concurrent.ExecutionException

object ApiErrorMapper : Function<Throwable, Completable> {
    override fun apply(cause: Throwable): Completable {
        if (cause is ExecutionException) {
            val t: Throwable? = cause.cause
            if (t is ApiException) {
                val status: Status = t.status
                val statusCode: Int = status.statusCode
                when (statusCode) {
                    // Only an ExecutionException whose cause is an ApiException with status code
                    // 17 completes normally; status code 8, a bare ApiException, or a null cause
                    // all fall through to the error below.
                    17 -> return CompletableEmpty.INSTANCE
                }
            }
        }
        return Completable.error(cause)
    }
}
