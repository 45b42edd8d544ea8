package evdevel

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import travel.ticketless.app.activities.reserve.stops.EvdeVelAdapter

/**
 * A holder of the stops list, bound with its row and the row's place in the segment.
 */
abstract class BaseStopViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    abstract fun bind(item: StopListItem, type: EvdeVelAdapter.StopSegmentType)
}
