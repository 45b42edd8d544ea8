package searching

import co.zenbevo.android.lib.search_api.impl.model.SearchItemModel

/** The user's recent search picks, as the home screen records them. */
interface RecentSearches {
    /** Records [item] as picked at [timeMillis] (epoch milliseconds). */
    fun add(item: SearchItemModel, timeMillis: Long)
}
