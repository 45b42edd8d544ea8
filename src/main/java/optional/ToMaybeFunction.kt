package optional

import io.reactivex.rxjava3.core.Maybe
import java.util.function.Function

/** Optional.map step: a present value becomes a Maybe of it. */
class ToMaybeFunction<T : Any> : Function<T, Maybe<T>> {
    override fun apply(value: T): Maybe<T> = Maybe.just(value)
}
