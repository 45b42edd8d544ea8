package dravovia

import co.zenbevo.android.lib.reservations_api.model.ReservationModel

/** A reservation's row, with whether it offers cancelling. */
data class ReservationRow(val reservation: ReservationModel, val cancellable: Boolean)
