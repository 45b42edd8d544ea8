/*
 * One class serves as three shared instances, picked by itemId. optionalSingle and
 * optionalSingleAlt turn an Optional into a Single. tripsRequestCombiner is the four-argument
 * function that ReserveViewModel passes to combineLatest. It takes the latest route, stops, times
 * and passenger list. It builds a TripsRequest only when all three selections are present and the
 * passenger counts add up to more than zero; otherwise it returns an empty Optional.
 */
package app.reserve2

import co.zenbevo.android.lib.reservations_api.model.ReservableRouteModel
import co.zenbevo.android.lib.reservations_api.model.ReservableStopModel
import co.zenbevo.android.lib.reservations_api.model.ReservationPassengerModel
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.functions.Function
import io.reactivex.rxjava3.functions.Function4
import io.reactivex.rxjava3.internal.operators.single.SingleNever
import java.time.ZonedDateTime
import java.util.Optional
import travel.ticketless.app.activities.reserve.TripsRequest

/**
 * Turns an optional into a single that never emits when empty, or combines the selected route,
 * stops, times and passengers into an optional trips request.
 */
class TripsRequestCombiner(val itemId: Int) : Function<Any, Any>, Function4<Any, Any, Any, Any, Any> {
    companion object {
        @JvmField
        val optionalSingle: TripsRequestCombiner = TripsRequestCombiner(0)

        @JvmField
        val optionalSingleAlt: TripsRequestCombiner = TripsRequestCombiner(1)

        @JvmField
        val tripsRequestCombiner: TripsRequestCombiner = TripsRequestCombiner(2)
    }

    /**
     * Both itemId branches call optionalSingleOf, and itemId 2 reaches the else branch too if
     * called this way.
     */
    override fun apply(optional: Any): Any {
        return when (itemId) {
            0 -> {
                optionalSingleOf(optional as Optional<Any>)
            }
            else -> {
                optionalSingleOf(optional as Optional<Any>)
            }
        }
    }

    override fun apply(t1: Any, t2: Any, t3: Any, t4: Any): Any {
        val routeOptional = t1 as Optional<Any>
        val stopsOptional = t2 as Optional<Any>
        val timesOptional = t3 as Optional<Any>
        val list = t4 as List<ReservationPassengerModel>

        // Any empty selection gives Optional.empty, so subscribers get an explicit empty value
        // rather than no emission.
        if (!routeOptional.isPresent || !stopsOptional.isPresent || !timesOptional.isPresent) {
            return Optional.empty<Any>()
        }

        // Counts 1 and 0 sum to 1 and pass; counts 0 and 0 sum to 0 and give an empty Optional.
        val hasPassengers = list.sumOf { it.count } > 0

        if (!hasPassengers) {
            return Optional.empty<Any>()
        }

        val reservableRouteModel = routeOptional.get() as ReservableRouteModel
        // The request's direction comes from the chosen route itself.
        val direction = reservableRouteModel.direction

        val stops = stopsOptional.get() as Pair<ReservableStopModel, ReservableStopModel>
        val firstStop = stops.first
        val lastStop = stops.second

        // The first time of the pair becomes the start time and the second becomes the end time.
        val times = timesOptional.get() as Pair<ZonedDateTime, ZonedDateTime>
        val firstTime = times.first

        return Optional.of(TripsRequest(reservableRouteModel, direction, firstStop, lastStop, firstTime, times.second, list))
    }

    private fun optionalSingleOf(optional: Optional<Any>): Single<*> {
        // An empty Optional maps to a Single that never emits, succeeds or fails, so anything
        // waiting on it gets nothing; a present value is emitted once.
        return if (optional.isPresent) Single.just(optional.get()) else SingleNever.INSTANCE
    }
}
