package evdevel

import co.zenbevo.android.lib.reservations_api.model.ReservableStopModel
import io.reactivex.rxjava3.functions.Consumer
import travel.ticketless.app.activities.reserve.stops.EvdeVelFragment

class StopsConsumer(
    private val fragment: EvdeVelFragment,
    private val kind: Int,
): Consumer<Any> {
    /**
     * kind 0 expects a ReservableStopModel, any other kind a Unit; other inputs, null
     * included, throw on the cast.
     */
    override fun accept(any: Any) {
        when (kind) {
            0 -> {
                any as ReservableStopModel
                fragment.onStopSelected(any)
            }
            else -> {
                any as Unit
                fragment.observeStops()
            }
        }
    }
}
