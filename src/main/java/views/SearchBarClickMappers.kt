package views

import io.reactivex.rxjava3.functions.Function
import searchbar.SearchBarClicked
import searchbar.SearchBarCloseClicked

/** Maps a click on one of SearchBarView's views to the action it emits, selected by [kind]. */
class SearchBarClickMappers(val kind: Int) : Function<Unit, Any> {

    /** Kind 1 (the action button) closes the bar; the search button and the result open the search. */
    override fun apply(unit: Unit): Any {
        return when (kind) {
            1 -> SearchBarCloseClicked
            else -> SearchBarClicked
        }
    }

    companion object {
        @JvmField
        val SEARCH_BUTTON = SearchBarClickMappers(0)

        @JvmField
        val ACTION_BUTTON = SearchBarClickMappers(1)

        @JvmField
        val RESULT = SearchBarClickMappers(2)
    }
}
