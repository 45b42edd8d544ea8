package app.operatorlist

import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import app.favourites.manage.FavouriteViewHolder
import app.favourites.manage.ManageFavouritesAdapter

/**
 * Only FavouriteViewHolder rows can be dragged, and no row can be swiped.
 */
class SwipeDragCallback(val callback: ManageFavouritesAdapter) : ItemTouchHelper.Callback() {
    /**
     * function used to indicate to the caller what dragging and swiping is allowed for the specified item
     *
     * @param recyclerView used to get the current
     * @param viewHolder ViewHolder that is currently being targeted
     */
    override fun getMovementFlags(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder): Int {
        // favourites can be dragged in every direction and are never swiped
        return if (viewHolder is FavouriteViewHolder) {
            makeMovementFlags(
                ItemTouchHelper.UP or ItemTouchHelper.DOWN or ItemTouchHelper.START or ItemTouchHelper.END,
                0
            )
        } else {
            // Zero flags block both dragging and swiping for every other holder.
            0
        }
    }

    override fun onMove(
        recyclerView: RecyclerView,
        viewHolder: RecyclerView.ViewHolder,
        target: RecyclerView.ViewHolder
    ): Boolean {
        // Returning false tells ItemTouchHelper the move was not applied, so onMoved is never
        // called and the adapter order is not changed here.
        return false
    }

    /**
     * The swipe flags are always 0, so ItemTouchHelper never starts a swipe.
     */
    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
    }

    /**
     * Function used to reset the view state once a drag has been completed
     *
     * @param recyclerView The target holder that will be used drag
     * @param viewHolder finished viewHolder
     */
    override fun clearView(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder) {
        super.clearView(recyclerView, viewHolder)
        // super resets translation and elevation but not alpha, so full opacity is restored here
        // for a view that was dimmed.
        viewHolder.itemView.alpha = 1f
    }
}
