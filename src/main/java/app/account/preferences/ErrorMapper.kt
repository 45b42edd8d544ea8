package app.account.preferences

import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.functions.Function
import androidx.work.ListenableWorker

// An illegal state stops retrying, any other error asks for a retry
val ErrorMapper = Function<Throwable, Single<ListenableWorker.Result>> { t ->
    Single.just(
        when (t) {
            is IllegalStateException -> ListenableWorker.Result.failure()
            else -> ListenableWorker.Result.retry()
        }
    )
}
