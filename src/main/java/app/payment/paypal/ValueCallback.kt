package app.payment.paypal

import app.reserve2.ReserveViewModel
import co.zenbevo.android.lib.reservations_api.model.ReservableRouteModel
import co.zenbevo.android.lib.reservations_api.model.ReservableStopListModel
import io.reactivex.rxjava3.core.SingleSource
import io.reactivex.rxjava3.functions.Function

/**
 * A Single flat-map step picked by [kind] against its captured [target]. Kind 13 is the origin
 * stop query of the reservation flow (reserve SelectOriginFragment): the chosen route's stops, as
 * the reservations API answers for the route in its direction with no stop chosen yet, as the stop list the picker
 * reads (ReserveResultHandler 3).
 */
class ValueCallback(val kind: Int, val target: Any?) : Function<Any, SingleSource<Any>> {
    @Suppress("UNCHECKED_CAST")
    override fun apply(value: Any): SingleSource<Any> = when (kind) {
        13 -> {
            val viewModel = target as ReserveViewModel
            val route = value as ReservableRouteModel
            viewModel.repository.fetchAvailability(route, route.direction, null).map { ReservableStopListModel(it.stops) } as SingleSource<Any>
        }
        else -> throw IllegalArgumentException("No case $kind")
    }
}
