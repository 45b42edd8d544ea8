package errors

import androidx.work.ListenableWorker.Result
import io.reactivex.rxjava3.functions.Function

/**
 * Turns the icon download's error into the work's result (ZenbeVoIconWorker): the work fails, as
 * the other refresh workers' errors do.
 */
class WorkErrorHandler : Function<Throwable, Result> {
    override fun apply(error: Throwable): Result = Result.failure()
}
