package app.favourites

import app.logging.Logger2
import io.reactivex.rxjava3.functions.Consumer

/**
 * The steps of FavouritesManager.observeSyncState, chosen by kind: 1 logs a failed sync, 2 marks
 * the sync as running when it is subscribed, 3 and 4 mark it as finished on success or error.
 */
internal class SyncStateConsumer(private val owner: FavouritesManager, private val kind: Int) : Consumer<Any> {

    override fun accept(t: Any) {
        when (kind) {
            1 -> Logger2.error(FavouritesManager::class.java, "Favourites sync failed", t as Throwable)
            2 -> owner.isSyncing.onNext(true)
            else -> owner.isSyncing.onNext(false)
        }
    }
}
