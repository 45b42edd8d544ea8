/*
 * Callback whose kind picks what it does with the value passed to it: 0 records an error, 1 merges
 * a loaded page into the cached trips, 2 turns a trip result into day groups for the screen, and
 * any other kind stores an authenticated load result as the active filter. It reads and writes the
 * view model's tripsSubject, viewState and activeFilter. Each branch casts value to the type it
 * expects, so a mismatched kind and value throws ClassCastException.
 */
package app.trip.history

import app.account.LoadResult
import app.result.BasketResult
import app.util2.ResultUtils
import co.zenbevo.android.lib.trips.models.PassengerTripListModel
import co.zenbevo.android.lib.trips.models.PassengerTripModel
import java.math.BigDecimal
import java.time.temporal.ChronoUnit

class TripsResultHandler(
    val viewModel: TripsViewModel,
    val kind: Int
) : Function1<Any?, Unit> {

    override fun invoke(value: Any?) {

        when (kind) {
            0 -> {
                val error2 = value as Throwable
                // The error state keeps the trips already held; nothing is emitted when the
                // subject has no value.
                viewModel.tripsSubject.value?.also {
                    viewModel.tripsSubject.onNext(BasketResult.ErrorState(it.value, error2))
                }
            }
            1 -> {
                var pageTrips: List<PassengerTripModel> = (value as PassengerTripListModel).trips
                val state = viewModel.tripsSubject.value
                if (state != null) {
                    //  If there's any currently cached trips then add any returned trips to the list
                    val cached = state.value as List<PassengerTripModel>?
                    if (cached != null) {
                        // Cached trips stay first and only page trips with unseen ids are
                        // appended, e.g. cached a,b plus page b,c gives a,b,c.
                        val newOnesOnly = pageTrips.filter { newOne -> cached.none { it.id == newOne.id } }
                        pageTrips = cached + newOnesOnly
                    }
                    viewModel.tripsSubject.onNext(BasketResult.AlertsLoading(pageTrips))
                }
            }
            2 -> {
                val e = value as BasketResult<*>
                viewModel.viewState.postValue(ViewState(
                    busy = e is BasketResult.LoadingState<*>,
                    items = (e.value as List<PassengerTripModel>?)?.groupBy { item -> item.departure.time.truncatedTo(ChronoUnit.DAYS) }?.mapKeys {
                        Group(
                            date = it.key,
                            total = Total(
                                currencyCode = it.value.firstNotNullOfOrNull { trip -> trip.fare?.total?.currency?.code },
                                value = it.value.fold(BigDecimal.valueOf(0)) { acc, item -> acc.add(item.fare?.total?.value ?: BigDecimal.ZERO) }
                            ),
                            trips = it.value,
                        )
                    }?.keys?.toList() ?: emptyList(),
                    error = ResultUtils.throwable(e)
                ))
            }
            else -> {
                val event = value as LoadResult
                // An unauthenticated result clears the filter rather than keeping the previous
                // one.
                viewModel.activeFilter = if (event.isAuthenticated()) {
                    event
                } else {
                    null
                }
            }
        }
    }

}
