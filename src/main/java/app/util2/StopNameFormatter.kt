package app.util2

import android.content.Context
import co.zenbevo.android.lib.reservations_api.model.ReservableStopModel
import travel.ticketless.app.R

/**
 * A reservable stop's name as the stop pickers show it: a stop with an indicator gets it in
 * brackets ("High Street (B)"), the way a reservation's stops are shown; otherwise the name alone.
 */
object StopNameFormatter {
    fun format(model: ReservableStopModel, context: Context): String =
        model.stopIndicator
            ?.takeIf { it.isNotBlank() }
            ?.let { indicator -> context.getString(R.string.stop_name, model.name, indicator) }
            ?: model.name
}
