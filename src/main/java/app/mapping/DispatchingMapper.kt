package app.mapping

import app.result.BasketResult

/**
 * LiveData mappings; [kind] selects the behaviour. Kind 29: the load state of the upcoming
 * reservations (app.reservations2.ReservationsViewModel) as the reservation lists bind it: their
 * controller (ResultObserver 6) reads every list's load state, so it passes unchanged.
 */
class DispatchingMapper(val kind: Int) : (Any?) -> Any? {
    override fun invoke(value: Any?): Any? = when (kind) {
        29 -> value as BasketResult<*>
        else -> throw IllegalArgumentException("DispatchingMapper: no mapping of kind $kind")
    }
}
