package app.mapping

import app.result.BasketResult
import co.zenbevo.android.lib.reservations_api.model.ReservationListModel

/**
 * LiveData mappings; [kind] selects the behaviour. Kind 29: the load state of the upcoming
 * reservations (app.reservations2.ReservationsViewModel) as the reservations it holds, as the
 * reservation lists bind them (none while it holds no list).
 */
class DispatchingMapper(val kind: Int) : (Any?) -> Any? {
    override fun invoke(value: Any?): Any? = when (kind) {
        29 -> ((value as BasketResult<*>?)?.data as ReservationListModel?)?.items ?: emptyList<Any>()
        else -> throw IllegalArgumentException("DispatchingMapper: no mapping of kind $kind")
    }
}
