package app.ticketinfo

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding

/** A ticket info row: its view is the TicketInfoItemView that the adapter fills. */
internal class TicketInfoHolder(view: View) : RecyclerView.ViewHolder(view) {
    val binding: ViewBinding = ViewBinding { view }
}
