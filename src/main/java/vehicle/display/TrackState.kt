package vehicle.display

import app.result.BasketResult
import co.zenbevo.android.lib.dvd.model.VehicleDisplayListModel
import co.zenbevo.android.lib.dvd.model.VehicleDisplayQuery
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.functions.Function
import java.util.Optional
import java.util.concurrent.TimeUnit
import settings.ActionDispatcher
import vehicle.source.VehicleDisplaySource

/**
 * Tracks the vehicles of one query for a session: while the session is not paused the display is
 * loaded from the source at once and then every trackingWindow milliseconds; a pause stops the
 * polling until the session resumes. Each load's outcome becomes the session's state
 * (settings.ActionDispatcher 15): the loaded list, or a failure keeping the list loaded before; a
 * failed load is skipped otherwise and the next tick tries again. The displayed items and the
 * selection are passed on as the session holds them.
 */
class TrackState(
    private val session: VehicleSessionLifecycle,
    private val source: VehicleDisplaySource,
    private val trackingWindow: Long,
) : Function<VehicleDisplayQuery, Observable<Triple<Optional<VehicleDisplayListModel>, List<VehicleDisplayListModel>, Optional<VehicleDisplayListModel>>>> {

    override fun apply(query: VehicleDisplayQuery): Observable<Triple<Optional<VehicleDisplayListModel>, List<VehicleDisplayListModel>, Optional<VehicleDisplayListModel>>> =
        session.isPaused.distinctUntilChanged().switchMap { paused ->
            if (paused) {
                Observable.never()
            } else {
                Observable.interval(0L, trackingWindow, TimeUnit.MILLISECONDS)
                    .concatMapMaybe {
                        source.loadDisplay(query, null, null, null)
                            .doOnSuccess { ActionDispatcher(15, session).invoke(BasketResult.AlertsLoading(it)) }
                            .doOnError { ActionDispatcher(15, session).invoke(BasketResult.ErrorState((session.state.value as BasketResult<*>?)?.data, it)) }
                            .toMaybe().onErrorComplete()
                    }
                    .map { model ->
                        Triple(
                            Optional.of(model),
                            session.displayedItems.value ?: emptyList(),
                            session.selectedVehicle.value ?: Optional.empty(),
                        )
                    }
            }
        }
}
