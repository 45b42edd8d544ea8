package app.operatorlist

import androidx.recyclerview.widget.AsyncListDiffer
import app.favourites.manage.ManageFavouritesAdapter

class ListChangeListener(val adapter: ManageFavouritesAdapter) : AsyncListDiffer.ListListener<Any> {
    /**
     * List changes are ignored, so registering this listener changes nothing in the adapter.
     */
    override fun onCurrentListChanged(previousList: List<Any>, currentList: List<Any>) {
    }
}
