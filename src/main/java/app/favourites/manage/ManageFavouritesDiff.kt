package app.favourites.manage

import androidx.recyclerview.widget.DiffUtil

/** Diffs manage-favourites rows: the same row by id, unchanged by equality. */
object ManageFavouritesDiff {
    @JvmField
    val ITEM_CALLBACK: DiffUtil.ItemCallback<ListItem> = object : DiffUtil.ItemCallback<ListItem>() {
        override fun areItemsTheSame(oldItem: ListItem, newItem: ListItem): Boolean = oldItem.id == newItem.id

        @android.annotation.SuppressLint("DiffUtilEquals")
        override fun areContentsTheSame(oldItem: ListItem, newItem: ListItem): Boolean = oldItem == newItem
    }
}
