package app.favourites.manage

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** A row of the manage-favourites list; [bind] shows one list item. */
abstract class ManageFavouritesViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    abstract fun bind(item: ListItem)
}
