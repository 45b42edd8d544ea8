package app.passengers

import android.view.View

/**
 * Holder for the divider rows the adapter places between passengers.
 */
class DividerViewHolder(view: View) : ItemViewHolder(view) {
    override fun bind(item: ListItem) {
        // A divider shows no item data.
    }
}
