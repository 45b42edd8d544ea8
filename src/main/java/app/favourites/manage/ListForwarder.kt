/*
 * Routes a list by id: id 0 posts rows to the favourites LiveData, and any other id pushes models
 * into the items subject. The casts are unchecked, so the element types must match.
 */
package app.favourites.manage

import co.zenbevo.android.lib.favourites_api.model.FavouriteItemModel

class ListForwarder(
    private val viewModel: ManageFavouritesViewModel,
    private val id: Int
) : (List<*>) -> Unit {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(list: List<*>) {
        when (id) {
            0 -> viewModel.favouritesLiveData.postValue(list as List<ListItem>)
            1 -> viewModel.itemsSubject.onNext(list as List<FavouriteItemModel>)
            2 -> viewModel.itemsSubject.onNext(list as List<FavouriteItemModel>)
            else -> viewModel.itemsSubject.onNext(list as List<FavouriteItemModel>)
        }
    }
}
