package app.passengers

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * A row of the passenger list; bind shows the given item.
 */
abstract class ItemViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    abstract fun bind(item: ListItem)
}
