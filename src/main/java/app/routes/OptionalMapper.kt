/*
 * RxJava mapping that wraps a BasketResult in an Optional; the three shared instances differ only
 * in kind.
 */
package app.routes

import app.result.BasketResult
import io.reactivex.rxjava3.functions.Function
import java.util.Optional

class OptionalMapper(val kind: Int) : Function<BasketResult<*>, Optional<BasketResult<*>>> {

    /**
     * Every kind returns Optional.of(t), so the result is never empty.
     */
    override fun apply(t: BasketResult<*>): Optional<BasketResult<*>> = when (kind) {
        1 -> Optional.of(t)
        0 -> Optional.of(t)
        else -> Optional.of(t)
    }

    companion object {
        @JvmField
        val optionalOf = OptionalMapper(0)

        @JvmField
        val optionalOfAlt = OptionalMapper(1)

        @JvmField
        val optionalOfDefault = OptionalMapper(2)
    }
}
