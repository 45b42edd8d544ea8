/*
 * Tells ListAdapter how a reservation list changed. Items match by id. Contents match only when
 * id, origin and destination stop ids, status, trip id and both scheduled times are all equal.
 */
package app.reservations.ui

import androidx.recyclerview.widget.DiffUtil

import co.zenbevo.android.lib.reservations_api.model.ReservationModel

object ReservationDiffCallback : DiffUtil.ItemCallback<Any>() {
    override fun areItemsTheSame(old: Any, new: Any): Boolean {
        return (old as ReservationModel).id == (new as ReservationModel).id
    }

    override fun areContentsTheSame(old: Any, new: Any): Boolean {
        val model = old as ReservationModel
        val model2 = new as ReservationModel
        // A change to any field left out of this comparison, on its own, doesn't rebind the row.
        return model.id == model2.id &&
            model.origin.stopId == model2.origin.stopId &&
            model.destination.stopId == model2.destination.stopId &&
            model.status == model2.status &&
            model.tripId == model2.tripId &&
            model.scheduledTripStartTime == model2.scheduledTripStartTime &&
            model.scheduledTripEndTime == model2.scheduledTripEndTime
    }
}
