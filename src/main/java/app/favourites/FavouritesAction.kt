package app.favourites

import app.store.StoreRegistry
import co.zenbevo.android.lib.persistence.store.StoreManager
import io.reactivex.rxjava3.functions.Action

/**
 * Completion steps of FavouritesManager's syncs, chosen by kind: 2 runs once the stored favourites are wiped after
 * sign-out (FavouritesSyncFunction kind 0) and forgets the first-sync flag, so the next account to sign in starts
 * with a first sync again.
 */
internal class FavouritesAction(private val owner: FavouritesManager, private val kind: Int) : Action {

    override fun run() {
        when (kind) {
            2 -> (owner.continuation as StoreRegistry).getStore(StoreManager.StoreType.USER)
                .remove("key_first_sync_successful_1")
            else -> throw IllegalArgumentException("FavouritesAction kind $kind")
        }
    }
}
