package searching

import co.zenbevo.android.lib.search_api.impl.model.SearchItemModel

/** The user's search picks, as the home screen hands them on (to MainNavigator.onSearchItemSelected). */
fun interface RecentSearches {
    /** Hands on [item] as picked at [timeMillis] (epoch milliseconds). */
    fun add(item: SearchItemModel, timeMillis: Long)
}
