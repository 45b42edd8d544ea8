package stops

import app.outcome.Outcome
import io.reactivex.rxjava3.functions.Function
import java.util.Optional

/**
 * Reduces a stops feed update to its data (empty when it holds none), so that repeated states of
 * the same data can be dropped (TaskDispatcher kind 15).
 */
class StopsFeedMapper : Function<Outcome<Any?>, Optional<Any>> {
    override fun apply(update: Outcome<Any?>): Optional<Any> = Optional.ofNullable(update.data)

    companion object {
        @JvmField
        val INSTANCE = StopsFeedMapper()
    }
}
