package app.lists

import co.zenbevo.android.lib.reservations_api.model.ReservationModel
import io.reactivex.rxjava3.core.Observable
import java.time.format.DateTimeFormatter
import java.time.format.FormatStyle

/**
 * What a reservations list asks of its adapter: the cancel taps of its rows, and whether rows
 * offer cancelling at all.
 */
interface ListAdapterContract {
    val cancelClicked: Observable<ReservationModel>
    var allowCancellation: Boolean

    companion object {
        /** The day headers' date text. */
        val DAY_FORMATTER: DateTimeFormatter = DateTimeFormatter.ofLocalizedDate(FormatStyle.FULL)
    }
}
