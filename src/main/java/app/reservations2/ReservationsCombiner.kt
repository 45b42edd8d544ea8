/*
 * Combines a tick count with a reservations outcome by ignoring the ticks and returning the
 * outcome unchanged.
 */
package app.reservations2

import app.result.Outcome
import io.reactivex.rxjava3.functions.BiFunction

object ReservationsCombiner : BiFunction<kotlin.Long, Outcome<*>, Outcome<*>> {
    override fun apply(
        ticks: kotlin.Long,
        reservations: Outcome<*>,
    ): Outcome<*> = reservations
}
