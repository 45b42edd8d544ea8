package errors

import androidx.work.ListenableWorker.Result
import io.reactivex.rxjava3.functions.Function

/**
 * Turns a worker's error into its result. Kind 6 (the session refresh of
 * co.zenbevo.android.lib.sessions_api.impl.ZenbeVoSessionsWorker): a failed fetch fails the work,
 * as the other refresh workers' errors do.
 */
class ErrorResultMapper(val kind: Int) : Function<Throwable, Result> {
    override fun apply(error: Throwable): Result = Result.failure()
}
