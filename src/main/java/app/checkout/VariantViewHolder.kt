package app.checkout

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * A row of the product variants list; bind shows the item of its view type.
 */
abstract class VariantViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    abstract fun bind(item: ListItem)

    /** Shows or hides the row's details (expanded or collapsed). */
    abstract fun setDetailsVisible(visible: Boolean)
}
