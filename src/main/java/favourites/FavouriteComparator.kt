package favourites

import co.zenbevo.android.lib.favourites_api.model.FavouriteItemModel

/**
 * Orders favourite items by their sort order; items without one come after those with one, in
 * their given order.
 */
class FavouriteComparator(private val kind: Int) : Comparator<Any?> {
    override fun compare(a: Any?, b: Any?): Int {
        val first = (a as FavouriteItemModel).sortOrder
        val second = (b as FavouriteItemModel).sortOrder
        return when {
            first == null && second == null -> 0
            first == null -> 1
            second == null -> -1
            else -> first.compareTo(second)
        }
    }
}
