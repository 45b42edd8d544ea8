package app.dispatch

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Holder for route list rows; subclasses render one ListItem in bind.
 */
abstract class BaseRouteViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    abstract fun bind(item: ListItem)
}
