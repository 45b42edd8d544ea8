package app.util

import app.favourites.rows.SearchResultsAdapter
import app.search.state.ListAdapter2

/** List helpers the search pages' handlers (app.search.ui) call. */
object AdapterUtils {
    /** Replaces the search adapter's rows with [items], as ListItemListener.setItems does. */
    @JvmStatic
    fun updateItems(adapter: ListAdapter2, items: List<Any?>) {
        @Suppress("UNCHECKED_CAST")
        (adapter as SearchResultsAdapter).submitItems(items as List<Any>)
    }
}
