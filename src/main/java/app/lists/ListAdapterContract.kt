package app.lists

import co.zenbevo.android.lib.reservations_api.model.ReservationModel
import io.reactivex.rxjava3.core.Observable

/**
 * What a reservations list asks of its adapter: the cancel taps of its rows, and whether rows
 * offer cancelling at all.
 */
interface ListAdapterContract {
    val cancelClicked: Observable<ReservationModel>
    var allowCancellation: Boolean
}
