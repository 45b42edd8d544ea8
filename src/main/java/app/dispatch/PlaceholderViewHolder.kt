package app.dispatch

import android.view.View

/**
 * Row holder for placeholder items; bind leaves the inflated layout unchanged.
 */
class PlaceholderViewHolder(itemView: View) : BaseRouteViewHolder(itemView) {

    override fun bind(item: ListItem) {
        // Nothing to bind for this row type
    }
}
