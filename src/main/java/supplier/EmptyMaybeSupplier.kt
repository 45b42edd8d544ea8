package supplier

import io.reactivex.rxjava3.core.Maybe
import java.util.function.Supplier

/** Optional.orElseGet step: an absent value becomes an empty Maybe. */
class EmptyMaybeSupplier<T : Any> : Supplier<Maybe<T>> {
    override fun get(): Maybe<T> = Maybe.empty()
}
