package app.operatorlist

import androidx.recyclerview.widget.AsyncListDiffer
import app.favourites.manage.ListItem
import app.favourites.manage.ManageFavouritesAdapter

class ListChangeListener(val adapter: ManageFavouritesAdapter) : AsyncListDiffer.ListListener<ListItem> {
    /** Passes each change of the rows on to the adapter's list updates, as the previous rows and the current ones. */
    override fun onCurrentListChanged(previousList: List<ListItem>, currentList: List<ListItem>) {
        adapter.listSubject.onNext(previousList to currentList)
    }
}
