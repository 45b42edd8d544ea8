/*
 * An RxJava Function that converts Room transit data to API models through extension functions
 * scoped to store, choosing by mode: a stop view, an Optional value, or a list of route rows.
 */
package app.transit2

import app.dispatch.LambdaDispatcher
import app.map.MappingFunction
import app.transit.model.TransitRouteModelRoom
import app.transit.model.TransitStopModelRoomView
import co.zenbevo.android.lib.transit_api.impl.room.ZenbeVoTransitRoomStore
import io.reactivex.rxjava3.functions.Function
import java.util.Optional

class ModelMapper(@JvmField val store: ZenbeVoTransitRoomStore,
                  @JvmField val mode: Int) : Function<Any, Any> {

    override fun apply(response: Any): Any = when (mode) {
        0 -> with(store) { (response as TransitStopModelRoomView).toStopModel() }
        // Optional.map leaves an empty Optional empty and hands only a present value to the
        // mapping function.
        1 -> (response as Optional<Any?>).map(MappingFunction(13, LambdaDispatcher(26, store)))
        else -> (response as List<TransitRouteModelRoom>)
            .map { with(store) { it.convertToRouteModel() } }
    }
}
