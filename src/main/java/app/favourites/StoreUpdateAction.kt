package app.favourites

import io.reactivex.rxjava3.functions.Action

/**
 * Runs when FavouritesManager has written a favourite change to the store; kind 1 (after updateFavourite) enqueues
 * the one-off favourites refresh, so the change, stored as not yet synced, reaches the server.
 */
internal class StoreUpdateAction(private val owner: FavouritesManager, private val kind: Int) : Action {

    override fun run() {
        when (kind) {
            1 -> (owner.refreshScheduler as FavouritesSyncWorker).enqueueRefresh()
            else -> throw IllegalArgumentException("StoreUpdateAction kind $kind")
        }
    }
}
