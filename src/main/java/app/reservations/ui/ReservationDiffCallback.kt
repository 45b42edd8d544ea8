package app.reservations.ui

import androidx.recyclerview.widget.d_2

import co.zenbevo.android.lib.reservations_api.model.ReservationModel

/**
 * Every item must be a ReservationModel; any other type makes these casts throw
 * ClassCastException.
 */
object ReservationDiffCallback : d_2<Any>() {
    override fun b(old: Any, new: Any): Boolean {
        return (old as ReservationModel).id == (new as ReservationModel).id
    }

    override fun a(old: Any, new: Any): Boolean {
        val model = old as ReservationModel
        val model2 = new as ReservationModel
        // Regions are compared by id only, and fields not listed here never make two items with
        // the same values count as different.
        return model.id == model2.id &&
            model.fromRegion.id == model2.fromRegion.id &&
            model.toRegion.id == model2.toRegion.id &&
            model.status == model2.status &&
            model.reference == model2.reference &&
            model.startTime == model2.startTime &&
            model.endTime == model2.endTime
    }
}
