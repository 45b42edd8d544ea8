package reservations

import co.zenbevo.android.lib.reservations_api.model.ReservableTripModel

/** A holder of a reservable trip; TypedWrapper kind 17 maps it to its trip. */
interface ReservableTripSource {
    val model: ReservableTripModel
}
