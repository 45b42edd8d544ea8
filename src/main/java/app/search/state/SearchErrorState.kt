/*
 * Search state that holds the failure, possibly null, which ended a search.
 */
package app.search.state

data class SearchErrorState(val throwable: Throwable?) : SearchState() {

    override fun toString(): String = "Error(throwable=$throwable)"
}
