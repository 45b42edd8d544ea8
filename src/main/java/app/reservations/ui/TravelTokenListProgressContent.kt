package app.reservations.ui

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import travel.ticketless.app.databinding.ListItemTicketReservationBinding

/** A row of [ReservationAdapter]: its reservation view, bound with the adapter's settings and clock. */
class TravelTokenListProgressContent(val adapter: ReservationAdapter, view: View) : RecyclerView.ViewHolder(view) {
    val binding: ListItemTicketReservationBinding = ListItemTicketReservationBinding.bind(view)
}
