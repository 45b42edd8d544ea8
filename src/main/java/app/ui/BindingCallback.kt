package app.ui

import androidx.viewbinding.ViewBinding
import app.lists.ItemsUpdatedCallback
import travel.ticketless.app.databinding.FragmentSearchResultsBinding

/**
 * Runs once a submitted list is applied, on the screen whose [binding] it holds; [kind] picks the screen:
 * 25, the search results page (app.search.ui.SearchResultsHandler), scrolls its results list back to the top,
 * as the select-node lists do after their rows change.
 */
class BindingCallback(val kind: Int, val binding: ViewBinding) : ItemsUpdatedCallback {
    override fun invoke(previous: List<*>?, current: List<*>?) {
        when (kind) {
            25 -> (binding as FragmentSearchResultsBinding).resultsList.scrollToPosition(0)
            else -> throw IllegalArgumentException("no list callback of kind $kind")
        }
    }
}
