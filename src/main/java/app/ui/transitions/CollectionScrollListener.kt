/*
 * On every scroll callback, posts a ScrollStateRunnable for the collection view to the recycler's
 * queue, so it runs after the current scroll pass instead of inside it.
 */
package app.ui.transitions

import androidx.recyclerview.widget.RecyclerView
import travel.ticketless.app.ui.views.HorizontalCollectionView

class CollectionScrollListener(
    val recyclerView: RecyclerView,
    val collectionView: HorizontalCollectionView
) : RecyclerView.OnScrollListener() {

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        val runnable = ScrollStateRunnable(collectionView, 1)
        this.recyclerView.post(runnable)
    }
}
