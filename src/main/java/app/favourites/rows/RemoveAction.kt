/*
 * Action carrying a search history model; its equality and hashing come from that model alone.
 */
package app.favourites.rows

import co.zenbevo.android.lib.search_api.impl.model.SearchHistoryItemModel

data class RemoveAction(val model:SearchHistoryItemModel) : LocatableBase() {
    override fun toString(): String = "Remove(model=$model)"
}
