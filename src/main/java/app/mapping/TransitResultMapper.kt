package app.mapping

import co.zenbevo.android.lib.transit_api.impl.room.ZenbeVoTransitRoomStore
import io.reactivex.rxjava3.functions.Function
import app.transit.model.TransitStopModelRoomView

/**
 * Rx functions over the transit store's rows; kind 26 turns the stop rows of a query into stops
 * through the store in [target] (app.favourites.FavouritesSync).
 */
class TransitResultMapper(@JvmField val kind: Int, @JvmField val target: Any?) : Function<Any, Any> {
    @Suppress("UNCHECKED_CAST")
    override fun apply(value: Any): Any = when (kind) {
        26 -> with(target as ZenbeVoTransitRoomStore) { (value as List<TransitStopModelRoomView>).map { it.toStopModel() } }
        else -> throw UnsupportedOperationException("apply in kind $kind")
    }
}
