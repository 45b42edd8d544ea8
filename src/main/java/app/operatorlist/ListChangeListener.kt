/*
 * Receives change notifications from the favourites list differ for a ManageFavouritesAdapter, and
 * does nothing when the list changes.
 */
package app.operatorlist

import androidx.recyclerview.widget.AsyncListDiffer
import app.favourites.manage.ListItem
import app.favourites.manage.ManageFavouritesAdapter

class ListChangeListener(val adapter: ManageFavouritesAdapter) : AsyncListDiffer.ListListener<ListItem> {
    override fun onCurrentListChanged(previousList: List<ListItem>, currentList: List<ListItem>) {
    }
}
