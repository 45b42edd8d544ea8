package app.sessions

import app.result.Outcome
import co.zenbevo.android.lib.transit_api.model.StopCallModel
import io.reactivex.rxjava3.functions.Function
import java.time.ZonedDateTime

internal fun <T> Outcome<T>.repeatOnTick(tick: Long): Outcome<T> = this

/**
 * A null receiver throws NullPointerException.
 */
internal fun <T> Outcome<T>?.mapToText(text: String): Outcome<String> = this!!.map { text }

// Index of the last timing point already passed at the given time, or -1
internal fun Outcome<List<StopCallModel>?>.calculateStopCallIndex(currentTime: ZonedDateTime): Outcome<Int> {
    // A null list also gives -1, and stops without an arrive time never count as passed.
    val index = value?.indexOfLast {
        it.isTimingPoint && it.arriveTime?.isBefore(currentTime) == true
    } ?: -1
    return map { index }
}

/**
 * Maps each tick of the session timer to [state] (kind 0), so the state is emitted again on every
 * tick.
 */
class StopCallIndexMapper(private val state: Outcome<*>, private val kind: Int) : Function<Long, Outcome<*>> {
    override fun apply(tick: Long): Outcome<*> = state.repeatOnTick(tick)
}
