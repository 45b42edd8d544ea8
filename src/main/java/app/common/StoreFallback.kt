package app.common

import app.result.BasketResult.ErrorState
import app.transit.stops.StopListSync
import app.transit.stops.TransitStopRepository
import co.zenbevo.android.lib.transit_api.impl.room.ZenbeVoTransitRoomStore
import co.zenbevo.android.lib.transit_api.model.TransitStopListModel
import io.reactivex.rxjava3.core.SingleSource
import io.reactivex.rxjava3.functions.Function
import stopquery.MapBounds

/**
 * What the stop list of [sync] falls back to when the network fetch fails (kind 20): the stops the
 * local store holds for [area], as an ErrorState carrying the failure. When the store fails too,
 * the ErrorState carries no stops.
 */
class StoreFallback(
    val sync: StopListSync,
    val repository: TransitStopRepository,
    val area: MapBounds,
    val kind: Int,
) : Function<Throwable, SingleSource<Any>> {
    override fun apply(error: Throwable): SingleSource<Any> =
        (repository.store as ZenbeVoTransitRoomStore).findStopsWithin(area.toLocationBounds())
            .map { ErrorState(it, error) as Any }
            .onErrorReturnItem(ErrorState<TransitStopListModel>(null, error))
}
