package app.account.preferences

import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.functions.Function
import work.RetryResult
import work.StopRetry

// An illegal state stops retrying, any other error asks for a retry
val ErrorMapper = Function<Throwable, Single<Any>> { t ->
    Single.just(
        when (t) {
            is IllegalStateException -> StopRetry()
            else -> RetryResult()
        }
    )
}
