package tokenflow

import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.core.SingleSource
import io.reactivex.rxjava3.functions.Function

/** Maps a token answer for [request]; kind 15 hands on the answer with its request. */
class TokenResultMapper(val kind: Int, val request: Any) : Function<Any, SingleSource<Any>> {
    override fun apply(value: Any): SingleSource<Any> = when (kind) {
        15 -> Single.just(Pair(request, value))
        else -> throw IllegalArgumentException("TokenResultMapper kind $kind")
    }
}
