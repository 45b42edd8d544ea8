/*
 * Maps a reservation list to a BasketResult according to kind: LIST_RESULT (0) and REFRESH_RESULT
 * (1) both wrap it as AlertsLoading, while EMPTY_RESULT (2), like any other kind, wraps it as
 * LoadingState.
 */
package app.reservations

import app.result.BasketResult

import co.zenbevo.android.lib.reservations_api.model.ReservationListModel

import io.reactivex.rxjava3.functions.Function

class ReservationListMapper(val kind: Int): Function<ReservationListModel, BasketResult<ReservationListModel>> {
    companion object {
        val LIST_RESULT = ReservationListMapper(0)
        val REFRESH_RESULT = ReservationListMapper(1)
        val EMPTY_RESULT = ReservationListMapper(2)
    }

    override fun apply(reservations: ReservationListModel): BasketResult<ReservationListModel>
    {
        return when (kind) {
            0 -> BasketResult.AlertsLoading(reservations)
            1 -> BasketResult.AlertsLoading(reservations)
            else -> BasketResult.LoadingState(reservations)
        }
    }
}
