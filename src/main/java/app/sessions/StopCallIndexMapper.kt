package app.sessions

import app.result.Outcome
import app.util2.map
import co.zenbevo.android.lib.transit_api.model.StopCallModel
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
