package fallbacks

import io.reactivex.rxjava3.functions.Function

/** Kind 20: a failed account check answers that no account exists. */
class FallbackFunction(val kind: Int) : Function<Throwable, Boolean> {
    override fun apply(error: Throwable): Boolean = false
}
