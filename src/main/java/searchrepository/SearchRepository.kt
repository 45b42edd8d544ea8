package searchrepository

import co.zenbevo.android.lib.search_api.impl.model.SearchItemModel
import io.reactivex.rxjava3.core.Completable

/** The search history store: picked items are recorded in it and can be removed again. */
interface SearchRepository {
    fun deleteHistoryItem(item: SearchItemModel): Completable

    fun selectItem(item: SearchItemModel): Completable
}
