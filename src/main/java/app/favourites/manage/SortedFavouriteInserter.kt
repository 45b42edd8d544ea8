package app.favourites.manage

import co.zenbevo.android.lib.favourites_api.model.FavouriteItemModel
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import io.reactivex.rxjava3.functions.Function
import com.google.android.gms.tasks.Continuation

/**
 * The list passed in is modified in place, and both kinds keep that same list.
 */
class SortedFavouriteInserter(
    kind: Int,
    items: MutableList<FavouriteItemModel>,
) : Function<FavouriteItemModel, List<FavouriteItemModel>>, Continuation<Any?, Any?> {
    private val favourites: MutableList<FavouriteItemModel>

    init {
        when (kind) {
            1 -> favourites = items
            else -> favourites = items
        }
    }

    /**
     * Inserts the model before the first favourite whose order is not lower than its own,
     * or at the end when there is none.
     */
    override fun apply(t: FavouriteItemModel): List<FavouriteItemModel> {
        // A null order counts as 0. With orders 1, 3, 5, an item with order 4 goes to index 2, and
        // one with order 6 goes to index 3.
        val index = favourites.indexOfFirst { (it.sortOrder ?: 0) >= (t.sortOrder ?: 0) }
        favourites.add(if (index >= 0) index else favourites.size, t)
        return favourites
    }

    override fun then(task: Task<Any?>): Any? {
        // A copy is returned, so later inserts leave the task result unchanged.
        val copy = ArrayList<FavouriteItemModel>()
        copy.addAll(favourites)
        return Tasks.forResult(copy)
    }
}
