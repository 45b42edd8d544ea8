package search

import app.favourites.rows.LocatableItem

/** Where a search list page reads its rows: the results or history rows to show now. */
interface SearchItemSource {
    fun searchItems(): List<LocatableItem>
}
