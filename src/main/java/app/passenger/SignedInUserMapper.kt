package app.passenger

import app.result.LoadResult
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.functions.Function

val SignedInUserMapper = Function<LoadResult<Any>, Single<Any>> {
    // A failed load is treated as signed out and surfaces as an error.
    when (it.isSuccess) {
        true -> Single.just(it.value)
        false -> Single.error(IllegalStateException("User is signed out."))
    }
}
