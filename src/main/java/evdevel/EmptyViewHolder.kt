package evdevel

import android.view.View
import travel.ticketless.app.activities.reserve.stops.EvdeVelAdapter

/**
 * Holder for SPACER rows; bind does nothing, so the row shows only its inflated layout.
 */
internal class EmptyViewHolder(
    view: View,
) : BaseStopViewHolder(view) {

    /** No-op. **/
    override fun bind(item: StopListItem, type: EvdeVelAdapter.StopSegmentType) {}

}
