/*
 * Turns an upstream value into an ErrorState that carries the stored error, and kind picks the
 * shape. Kinds 0 and 1 pair a stop list or a reservation list with the error, and any other kind
 * returns an error-only state wrapped in Optional.
 */
package app.transit.stops

import co.zenbevo.android.lib.reservations_api.model.ReservationListModel
import co.zenbevo.android.lib.transit_api.model.TransitStopListModel
import kotlin.Unit
import io.reactivex.rxjava3.functions.Function
import java.util.Optional
import state.ErrorState

class ErrorWrapFunction(
    val error: Throwable,
    val kind: Int
) : Function<Any, Any> {
    override fun apply(t: Any): Any {
        return when (this.kind) {
            0 -> {
                val value = t as TransitStopListModel;
                val e = this.error;
                ErrorState<Any>(value, e)
            }
            1 -> {
                val value = t as ReservationListModel;
                val e = this.error;
                ErrorState<Any>(value, e)
            }
            else -> {
                // The Unit input is only checked by the cast, and the result holds no value.
                val unit = t as Unit;
                val e = this.error;
                val errorState = ErrorState<Any>(error = e)
                Optional.of(errorState)
            }
        }
    }
}
